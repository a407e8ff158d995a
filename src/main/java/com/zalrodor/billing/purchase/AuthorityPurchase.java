/*
 * A purchase identified only by an authority string, set once in the constructor and read through
 * getAuthority.
 */
package com.zalrodor.billing.purchase;

@SuppressWarnings("all")
public class AuthorityPurchase extends Purchase {

    private final String authority;

    public AuthorityPurchase(String authority) {
        this.authority = authority;
    }

    public String getAuthority() {
        return authority;
    }
}
