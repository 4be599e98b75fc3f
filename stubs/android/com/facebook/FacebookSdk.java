// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: only the request-code check.
package com.facebook;

public final class FacebookSdk {
    /** The only request code the stand-in reserves for Facebook. */
    static final int REQUEST_CODE = 0xFB01;

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode == REQUEST_CODE;
    }
}
