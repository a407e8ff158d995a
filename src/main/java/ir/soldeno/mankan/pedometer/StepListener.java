/*
 * Callback contract for objects notified by the step detector.
 */
package ir.soldeno.mankan.pedometer;

public interface StepListener {
    void onStep();
    void passValue();
}
