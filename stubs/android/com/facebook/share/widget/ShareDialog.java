// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: records and logs what would be shared.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static ShareLinkContent lastShared;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        synchronized (ShareDialog.class) {
            lastShared = content;
        }
        Log.i("ShareDialog", "share from " + activity + ": "
                + (content == null ? null : content.getContentUrl()));
    }

    /** For tests: the content of the latest show() call, or null. */
    public static synchronized ShareLinkContent lastShared() {
        return lastShared;
    }
}
