package ir.soldeno.mankan.sleepbehavior

/**
 * Renaming this file points the app at a new, empty database.
 */
private const val DATABASE_NAME = "sleep_segments_database"
