/*
 * Declares the contract for user-account screens: a Presenter and View pair for updating a
 * profile, and an Interactor whose methods take the caller as a listener and report back through
 * it instead of returning a value. A caller passes itself as the listener type that matches the
 * request, so one presenter can implement several listener interfaces. Each listener pairs a typed
 * success callback with onError for a Throwable and showError for an error given as text. This
 * lets a presenter tell a failed call apart from an error the interactor reports as a message.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface UserMVP {

    interface Presenter{
        /**
         * Takes the edited User; the view learns the outcome through succesUpdate or showToast.
         */
        void update(User user);
    }

    interface View{

        void succesUpdate(User user);

        void showToast(String message);

    }

    interface Interactor{

        /**
         * The outcome reaches the listener as onSuccesUpdate with a User, or through onError or
         * showError.
         */
        void update(OnUpdateFinishedListener listener, User user);

        void getFavList(OnFavListFinishedListener listener, int userId);

        void getProtectorasList(OnProtectorasListFinishedListener listener, int userId);

        void getPagos(OnPagosFinishedListener listener, int id);

        void getApadrinados(OnApadrinadosFinishedListener listener, int id);

        void getAnimales(OnAnimalesFinishedListener listener, int userID);

        void getSuscripciones(OnSuscripcionesFinishedListener listener, int id);

        /**
         * Update and cancel both take a Suscripcion and hand one back through their listener's
         * success callback.
         */
        void updateSuscripcion(OnUpdatedSuscriptionFinishedListener listener, Suscripcion subscription);

        void cancelSuscripcion(OnCanceledSuscriptionFinishedListener listener, Suscripcion subscription);

        void updateFotoPerfil(OnUpdatedFotoPerfilFinishedListener listener, User user);

        void resetPass(OnPassResetListener listener, String email);

        interface OnUpdateFinishedListener{

            void onError(Throwable t);

            void onSuccesUpdate(User usuario);

            void showError(String error);
        }

        interface OnFavListFinishedListener{

            void onError(Throwable t);

            void onSuccesFavList(List<Animal> list);

            void showError(String error);
        }


        interface OnProtectorasListFinishedListener{

            void onError(Throwable t);

            void onSuccesProtectorasList(List<Protectora> list);

            void showError(String error);
        }


        interface OnPagosFinishedListener{

            void onError(Throwable t);

            void onSuccesPagos(List<Pago> list);

            void showError(String error);
        }


        interface OnApadrinadosFinishedListener{

            void onError(Throwable t);

            void onSuccesApadrinados(List<Apadrinado> list);

            void showError(String error);
        }

        interface OnAnimalesFinishedListener{

            void onError(Throwable t);

            void onSuccesAnimales(List<Animal> list);

            void showError(String error);
        }

        interface OnSuscripcionesFinishedListener{

            void onError(Throwable t);

            void onSuccesSuscripciones(List<Suscripcion> list);

            void showError(String error);
        }

        interface OnUpdatedSuscriptionFinishedListener{

            void onError(Throwable t);

            void onSuccesUpdateSuscription(Suscripcion subscription);

            void showError(String error);
        }

        interface OnCanceledSuscriptionFinishedListener{

            void onError(Throwable t);

            void onSuccesCancelSuscription(Suscripcion subscription);

            void showError(String error);
        }

        interface OnUpdatedFotoPerfilFinishedListener{

            void onError(Throwable t);

            /**
             * Reports a status flag and an image string, not a User.
             */
            void onSuccesUpdateFotoPerfil(boolean status, String image);

            void showError(String error);
        }

        interface OnPassResetListener{

            void onError(Throwable t);

            /**
             * Reports only whether the reset succeeded; the email is not passed back.
             */
            void onPassReset(boolean status);

            /**
             * Unlike the other listeners, this showError carries no message, so any text shown
             * must come from the receiver.
             */
            void showError();
        }
    }

}
