package com.google.firebase.dynamiclinks;

/**
 * Stand-in for Firebase Dynamic Links, a link service that is not to be had here.
 */
public class FirebaseDynamicLinks {
    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
