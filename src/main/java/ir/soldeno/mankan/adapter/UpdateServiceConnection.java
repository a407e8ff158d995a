/*
 * Declares a public class with no fields or methods.
 */
package ir.soldeno.mankan.adapter;

public class UpdateServiceConnection {
}
