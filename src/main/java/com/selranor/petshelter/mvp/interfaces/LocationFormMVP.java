/*
 * A view-only contract for a location form that reports an updated User, shows toasts and exposes
 * a Context.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.content.Context;

import com.selranor.petshelter.models.User;

public interface LocationFormMVP {

    interface View {
        void succesUpdate(User user);

        void showToast(String msg);

        Context getContext();
    }
}
