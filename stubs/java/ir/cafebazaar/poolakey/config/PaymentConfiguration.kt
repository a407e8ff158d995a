// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey.config

/** How purchases are checked on the device. */
class PaymentConfiguration(val localSecurityCheck: SecurityCheck)
