/*
 * Declares the contract between animal screens and the code that loads or changes animal records.
 * Each Interactor method returns void and takes a listener first, except visita, so results come
 * back through that listener and not as a return value. Most listeners pair one success method
 * with onFailure(Throwable) and showError(String), which keeps a thrown failure apart from an
 * error message. The two photo listeners offer onError only. List results carry a nextUrl that the
 * caller hands to getNextPage to fetch the following page.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;

import java.util.List;
import java.util.Map;

public interface AnimalMVP {
    interface Interactor {
        /**
         * Shared by getAnimalList and filtrar, so a full list and a filtered list arrive through
         * the same callback; nextUrl is the value to pass on to getNextPage.
         */
        interface OnFinishedListener {
            void onFinished(List<Animal> animalList, String nextUrl);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        /**
         * Kept apart from OnFinishedListener so a caller can tell a page fetched by getNextPage
         * from the first page of a list.
         */
        interface OnNextFinishedListener {
            void onNextFinished(List<Animal> animalList, String nextUrl);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        /**
         * Returns the addToFavList result together with numSeguidores, so a caller can refresh
         * both from a single callback.
         */
        interface OnFavFinishedListener {
            void onFavFinished(boolean resultado, int numSeguidores);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnIsFavByUSerFinishedListener {
            void onIsFavFinished(boolean resultado);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnDeleteFinishedListener {
            void onDeleteFinished(Animal animal);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnDeleteFotoFinishedListener {
            void onDeleteFotoFinished(boolean resultado);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnStoreFinishedListener {
            void onFinished(Animal animal);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnContactFinishedListener {
            void onContactFinished(boolean resultado);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnApadrinarFinishedListener {
            void onSuccesApadrinar(Apadrinado apadrinado);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnFinishedGetDataListener {
            void onFinished(Animal animal);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface onUpdateFinishedListener {
            void onUpdateFinished(Animal animal);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        /**
         * Passes the animal back with the boolean, so the caller knows which record updateEstado
         * acted on.
         */
        interface OnUpdateEstadoFinishedListener {
            void onUpdateFinished(Animal animal, boolean resultado);

            void onFailure(Throwable t);

            void showError(String msg);
        }


        /**
         * Unlike most listeners here, it has no onFailure or showError; every error arrives
         * through onError, and success reports fotosGuardadas as an int.
         */
        interface OnSavedFotosFinishedListener {
            void onSavedFotosPerfil(int fotosGuardadas);

            void onError(Throwable t);
        }

        interface OnUpdatedFotoPerfilFinishedListener {
            void onSuccesUpdateFotoPerfil(boolean resultado, String url);

            void onError(Throwable t);
        }

        void getAnimalList(OnFinishedListener onFinishedListener);

        /**
         * params maps string keys to string values; results reuse OnFinishedListener, so filtered
         * and unfiltered lists are handled the same way.
         */
        void filtrar(OnFinishedListener onFinishedListener, Map<String, String> params);

        /**
         * url is the nextUrl from an earlier onFinished or onNextFinished.
         */
        void getNextPage(OnNextFinishedListener onNextFinishedListener, String url);

        void getAnimalData(OnFinishedGetDataListener onFinishedGetDataListener, int id);

        /**
         * Uses the same listener type as getAnimalData, so both deliver a single Animal to
         * onFinished.
         */
        void getMiAnimalData(OnFinishedGetDataListener onFinishedGetDataListener, int id);

        void update(onUpdateFinishedListener onUpdateFinishedListener, AnimalPost animalPost);

        void guardar(OnStoreFinishedListener onStoreFinishedListener, AnimalPost animalPost);

        void contactar(OnContactFinishedListener onContactFinishedListener, int animalId, int userId, int tipo, String telefono, String mensaje);

        /**
         * The payment fields are plain parameters; a successful call yields an Apadrinado through
         * onSuccesApadrinar.
         */
        void apadrinar(OnApadrinarFinishedListener onApadrinarFinishedListener, int animalId, int userId, String token, int importe, String moneda, String idStripe);

        void addToFavList(OnFavFinishedListener onFavFinishedListener, int animalId, int userId);

        void isFavByUser(OnIsFavByUSerFinishedListener onIsFavByUSerFinishedListener, int animalId, int userId);

        void delete(OnDeleteFinishedListener onDeleteFinishedListener, Animal animal);

        void deleteFoto(OnDeleteFotoFinishedListener onDeleteFotoFinishedListener, Animal animal, String fotoRef);

        void updateEstado(OnUpdateEstadoFinishedListener onUpdateEstadoFinishedListener, Animal animal);

        /**
         * The only method with no listener, so the caller receives neither a result nor an error
         * from it.
         */
        void visita(int animalId, int userId);

        void updateFotoPerfil(OnUpdatedFotoPerfilFinishedListener onUpdatedFotoPerfilFinishedListener, AnimalPost animalPost);

        void saveFotos(OnSavedFotosFinishedListener onSavedFotosFinishedListener, AnimalPost animalPost);
    }
}
