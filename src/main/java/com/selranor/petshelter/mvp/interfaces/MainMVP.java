/*
 * Pairs a presenter that checks the app version and runs prueba with a view that can start either
 * initGPC or initHome.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.content.Context;

public interface MainMVP {
    interface Presenter {
        void checkVersion();
        void prueba();
    }

    interface View{
        void initGPC();
        void initHome();
        void showToast(String msg);
        Context getContext();

    }
}
