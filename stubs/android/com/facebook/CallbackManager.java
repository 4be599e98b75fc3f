// Stand-in for the Facebook SDK's com.facebook.CallbackManager: the stand-in login does not go through an Activity result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * The stand-in LoginManager starts no Activity, so there is never a Facebook result to route:
     * this always returns false and does nothing.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
