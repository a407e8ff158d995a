// Stand-in for firebase-auth (not served by any registry here): only the members this project calls.
package com.google.firebase.auth;

/** Firebase sign-in. The stand-in signs nobody in; the project only takes the instance. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
