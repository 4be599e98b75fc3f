/*
 * Declares app-level interactor calls. checkVersion takes an int version and answers with
 * canContinue, needUpdate or showMessage. prueba sends an AnimalPost and can only answer with a
 * message.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.animal.AnimalPost;

public interface AppMVP {

    interface Interactor {

        interface OnCheckVersionFinishedListener {
            void showMessage(String message);

            void canContinue();

            void needUpdate();
        }

        interface OnPruebaFinishedListener {
            void showMessage(String message);
        }

        void checkVersion(OnCheckVersionFinishedListener onCheckVersionFinishedListener, int version);
        void prueba(OnPruebaFinishedListener onPruebaFinishedListener, AnimalPost animal);

    }
}
