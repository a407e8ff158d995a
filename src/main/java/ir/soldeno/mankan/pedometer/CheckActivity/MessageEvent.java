/*
 * Defines an event type whose constructor accepts a message string but stores nothing.
 */
package ir.soldeno.mankan.pedometer.CheckActivity;

@SuppressWarnings("unused")
public class MessageEvent {
    public MessageEvent(String message) {
    }
}
