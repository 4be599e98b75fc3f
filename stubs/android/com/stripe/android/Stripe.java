// Stand-in for the Stripe Android SDK's com.stripe.android.Stripe: offline tokens, declined unless a test approves.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    private static final String TAG = "Stripe";
    private static boolean approve;
    private static int tokenCounter;

    private final Context context;
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: empty key");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key: a secret key was given");
        }
        this.context = context;
        this.publishableKey = publishableKey;
    }

    /** For tests: true makes createToken approve valid cards; false (the default) declines them. */
    public static synchronized void approveForTest(boolean approved) {
        approve = approved;
    }

    /** The answer comes on the main looper, after this call returns. */
    public void createToken(final Card card, final TokenCallback callback) {
        final boolean valid = card != null && card.validateCard();
        final String id;
        synchronized (Stripe.class) {
            id = valid && approve ? "tok_" + (++tokenCounter) : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    callback.onError(new Exception("Your card's details are invalid."));
                } else if (id == null) {
                    Log.i(TAG, "card declined");
                    callback.onError(new Exception("Your card was declined."));
                } else {
                    Log.i(TAG, "token " + id);
                    callback.onSuccess(new Token(id));
                }
            }
        });
    }
}
