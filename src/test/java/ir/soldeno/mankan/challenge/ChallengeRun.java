package ir.soldeno.mankan.challenge;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.service.M_service;

/** What the challenge tests share: the signed-in user and taps in the dialog a screen opened last. */
final class ChallengeRun {

    private ChallengeRun() {
    }

    /**
     * The signed-in user of AppRun, with the content provider Android creates before the app runs and
     * Robolectric leaves out (Picasso's, which Picasso.get() needs). Returns the uid.
     */
    static String user(Context context) throws Exception {
        AppRun.picasso();
        return AppRun.signedIn(context);
    }

    /** Lets the app's background service upload the new log rows, as it does once the app runs. */
    static void synced() {
        Robolectric.buildService(M_service.class).create().startCommand(0, 1);
        AppRun.settle(2000);
    }

    /** Taps a view of the dialog shown last. */
    static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The text of a view of the dialog shown last. */
    static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
