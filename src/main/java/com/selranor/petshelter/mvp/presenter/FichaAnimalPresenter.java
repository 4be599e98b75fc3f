/*
 * Drives an animal detail screen through AnimalInteractor: it loads the animal, records a visit,
 * and checks or toggles the favourite state. It also builds share actions for Twitter, Facebook
 * and WhatsApp. Interactor replies come back on this presenter through its listener methods and
 * reach the view only while it is attached. Favourite taps are also logged to Firebase Analytics
 * with the user and animal ids.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.FichaAnimalMVP;
import com.selranor.petshelter.utils.consts.ResultCodes;

public class FichaAnimalPresenter implements FichaAnimalMVP.Presenter, AnimalMVP.Interactor.OnFinishedGetDataListener, AnimalMVP.Interactor.OnFavFinishedListener,
        AnimalMVP.Interactor.OnIsFavByUSerFinishedListener{

    private FichaAnimalMVP.View mView;

    private FirebaseAnalytics mFirebaseAnalytics;

    private AnimalInteractor animalInteractor;

    public FichaAnimalPresenter(FichaAnimalMVP.View mView){
        this.mView = mView;
        animalInteractor = new AnimalInteractor();
        // The view must already be able to supply a Context when the presenter is built.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mView.getContext());
    }

    @Override
    public void detachView() { mView = null; }

    @Override
    public void getAnimalData(Animal animal, User user) {
        // Makes two independent requests: the data load answers through onFinished or onFailure,
        // while visita takes no listener, so its result never reaches this presenter.
        animalInteractor.getAnimalData(this, animal.getId());
        animalInteractor.visita(animal.getId(), user.getId());
    }

    @Override
    public void addToFavList(Animal animal, User user) {
        Bundle params = new Bundle();
        // The event is logged before the interactor call, so it is recorded even if the request
        // then fails.
        params.putInt("id_usuario", user.getId());
        params.putInt("id_animal", animal.getId());
        mFirebaseAnalytics.logEvent("btn_favorito", params);

        // The reply to this call lands in onFavFinished.
        animalInteractor.addToFavList(this, animal.getId(), user.getId());
    }

    @Override
    public void isFavByUser(Animal animal, User user) {
        animalInteractor.isFavByUser(this, animal.getId(), user.getId());
    }

    @Override
    public void shareTwitter(Animal animal) {
        try {
            // Builds the link from the LINK_URL resource with the animal's short URL appended; a
            // failure here, such as a null activity, is also caught and shown as the Twitter
            // toast.
            String shareUrl = mView.getActivity().getString(R.string.LINK_URL) + animal.getUrl("short");

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");
            // Pinning the package makes startActivityForResult throw ActivityNotFoundException
            // when that app is missing, which the catch turns into a toast.
            share.setPackage("com.twitter.android");
            share.putExtra(Intent.EXTRA_TEXT,
                    "Adopta o apadrina a " + animal.getNombre() + " en Selranor Pet Shelter\n" +shareUrl);
            // SHARE_TW and SHARE_WA are the request codes the view receives back in its result callback.
            mView.startActivityForResult(share, ResultCodes.SHARE_TW);
        } catch (Exception e) {
            mView.showToast("¡Twitter no está instalado!");
        }
    }

    @Override
    public void shareFacebook(Animal animal) {
        String shareUrl = mView.getActivity().getString(R.string.LINK_URL) + animal.getUrl("short");
        ShareDialog shareDialog = new ShareDialog(mView.getActivity());

        // When canShow returns false, nothing is shown and no message is given.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    @Override
    public void shareWhatsApp(Animal animal) {
        try {
            String shareUrl = mView.getActivity().getString(R.string.LINK_URL) + animal.getUrl("short");

            Intent shaAct = new Intent();
            shaAct.setType("text/plain");
            shaAct.setPackage("com.whatsapp");
            shaAct.setAction(Intent.ACTION_SEND);
            shaAct.putExtra(Intent.EXTRA_TEXT,
                    "Adopta o apadrina a " + animal.getNombre() + " en Selranor Pet Shelter\n" +shareUrl);
            mView.startActivityForResult(shaAct, ResultCodes.SHARE_WA);
        } catch (Exception e) {
            mView.showToast("¡WhatsApp no está instalado!");
        }
    }

    @Override
    public void onFinished(Animal animal) {
        // This and the other callbacks drop results that arrive after detachView.
        if (mView != null) mView.showAnimal(animal);
    }

    @Override
    public void onFavFinished(boolean isFav, int numSeguidores) { }

    /**
     * Passes the favourite flag straight to the view.
     */
    @Override
    public void onIsFavFinished(boolean isFav) { if (mView != null) mView.setFav(isFav); }

    @Override
    public void showError(String error) { if (mView != null) mView.showToast(error); }

    @Override
    public void onFailure(Throwable t) {
        // Shows the Throwable's message after an "ERROR: " prefix; a null message appears as
        // "null".
        if (mView != null) mView.showToast("ERROR: " + t.getMessage());
    }
}
