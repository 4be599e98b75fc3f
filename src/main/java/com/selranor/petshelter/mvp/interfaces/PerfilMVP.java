/*
 * A view-only contract for the user profile. It shows picture progress, sets the picture by URL or
 * Uri, and reports an updated User.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.selranor.petshelter.models.User;

public interface PerfilMVP {
    interface View {

        void hidePicProgress();

        void showPicProgress();

        void updateUserPic(String url);

        Activity getActivity();

        void showToast(String msg);

        void setImageURI(Uri uri);

        Context getContext();

        void succesUpdate(User user);
    }
}
