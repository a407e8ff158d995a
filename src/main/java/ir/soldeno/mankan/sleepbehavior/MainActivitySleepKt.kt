package ir.soldeno.mankan.sleepbehavior
