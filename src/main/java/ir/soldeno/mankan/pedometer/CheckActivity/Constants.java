package ir.soldeno.mankan.pedometer.CheckActivity;

/**
 * Shared constants; DETECTION_INTERVAL_IN_MILLISECONDS is package-private, so only classes in this
 * package can read it.
 */
public class Constants {

    /** Interval between activity detection updates, in milliseconds.
     * We set this to 40 seconds.
     */

    static final long DETECTION_INTERVAL_IN_MILLISECONDS = 40_000L;

    public static final int CONFIDENCE = 70;

    /**
     * The Intent to broadcast the Detected Activity.
     */
    public static final String BROADCAST_DETECTED_ACTIVITY = "activity_intent";

}
