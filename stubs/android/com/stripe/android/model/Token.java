// Stand-in for the Stripe Android SDK's com.stripe.android.model.Token.
package com.stripe.android.model;

public class Token {
    private final String id;

    /** Used by the stand-in Stripe class. */
    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
