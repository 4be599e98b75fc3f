/*
 * Drives a shelter detail screen through ProtectoraInteractor, with this presenter as every
 * listener. It loads the Protectora and records a visit, lists the shelter's animals, checks and
 * toggles the favourite state, builds share actions and submits donations. Because it implements
 * both a Protectora listener and a list listener, it has two onFinished overloads: one shows the
 * shelter and the other fills the animal list. Replies reach the view only while it is attached,
 * and failures show a toast and close the view's dialog.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.ProtectoraInteractor;
import com.selranor.petshelter.mvp.interfaces.FichaProtectoraMVP;
import com.selranor.petshelter.mvp.interfaces.ProtectoraMVP;
import com.selranor.petshelter.utils.consts.ResultCodes;

import java.util.List;

public class FichaProtectoraPresenter implements FichaProtectoraMVP.Presenter, ProtectoraMVP.Interactor.OnFinishedGetDataListener,
        ProtectoraMVP.Interactor.OnFavFinishedListener, ProtectoraMVP.Interactor.OnIsFavByUSerFinishedListener,
        ProtectoraMVP.Interactor.OnListFinishedListener<Animal>, ProtectoraMVP.Interactor.OnDonationFinishedListener {

    private FichaProtectoraMVP.View mView;

    private ProtectoraInteractor interactor;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FichaProtectoraPresenter(FichaProtectoraMVP.View mView){
        this.mView = mView;
        interactor = new ProtectoraInteractor();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mView.getContext());
    }

    @Override
    public void detachView() { mView = null; }

    @Override
    public void getProtectoraData(Protectora protectora, User user) {
        interactor.getProtectoraData(this, protectora.getId());
        // visita passes no listener, so its outcome is not reported here.
        interactor.visita(protectora.getId(), user.getId());
    }

    @Override
    public void getAnimales(Protectora protectora) {
        // getAnimales and getAnimalesFicha differ only in the interactor call; both results land
        // in onFinished(List<Animal>) and go to the same setAnimalesToList.
        interactor.getAnimalesList(this, protectora.getId());
    }

    @Override
    public void getAnimalesFicha(Protectora protectora) {
        interactor.getAnimalesFichaList(this, protectora.getId());
    }

    @Override
    public void addToFavList(Protectora protectora, User user) {
        Bundle params = new Bundle();
        params.putInt("id_usuario", user.getId());
        params.putInt("id_protectora", protectora.getId());
        // Uses its own event name and an id_protectora key, so shelter favourites are logged apart
        // from animal ones.
        mFirebaseAnalytics.logEvent("btn_favorito_p", params);

        interactor.addToFavList(this, protectora.getId(), user.getId());
    }

    @Override
    public void isFavByUser(Protectora protectora, User user) {
        interactor.isFavByUser(this, protectora.getId(), user.getId());
    }

    @Override
    public void shareTwitter(Protectora protectora) {
        try {
            // Builds the link from the MPS_URL resource followed by the shelter's "es" URL.
            String shareUrl = mView.getActivity().getString(R.string.MPS_URL) + protectora.getUrl("es");

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");
            share.setPackage("com.twitter.android");
            share.putExtra(Intent.EXTRA_TEXT,
                    "Adopta o apadrina a " + protectora.getNombre() + " en Selranor Pet Shelter\n" +shareUrl);
            mView.startActivityForResult(share, ResultCodes.SHARE_TW);
        } catch (Exception e) {
            // Here the exception's own message is shown instead of a fixed phrase about the
            // missing app.
            mView.showToast(e.getMessage());
        }
    }

    @Override
    public void shareFacebook(Protectora protectora) {
        String shareUrl = mView.getActivity().getString(R.string.MPS_URL) + protectora.getUrl("es");
        ShareDialog shareDialog = new ShareDialog(mView.getActivity());

        // If the dialog cannot show link content, the method returns without feedback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    @Override
    public void shareWhatsApp(Protectora protectora) {
        try {
            String shareUrl = mView.getActivity().getString(R.string.MPS_URL) + protectora.getUrl("es");

            Intent shaAct = new Intent();
            shaAct.setAction(Intent.ACTION_SEND);
            shaAct.putExtra(Intent.EXTRA_TEXT, "Adopta o apadrina a " + protectora.getNombre() + " en Selranor Pet Shelter\n" +shareUrl);
            shaAct.setType("text/plain");
            shaAct.setPackage("com.whatsapp");

            // A missing WhatsApp app makes this launch throw, which ends in the fixed toast below.
            mView.startActivityForResult(shaAct, ResultCodes.SHARE_WA);
        } catch (Exception e) {
            mView.showToast("¡WhatsApp no está instalado!");
        }
    }

    @Override
    public void onFinished(Protectora protectora) {
        if (mView != null) mView.showProtectora(protectora);
    }

    @Override
    public void onFavFinished(boolean isFav, int numSeguidores) { }

    @Override
    public void onIsFavFinished(boolean isFav) {
        if (mView != null) mView.setFav(isFav);
    }

    /**
     * This overload serves the animal-list listener and is told apart from onFinished(Protectora)
     * by its parameter type.
     */
    @Override
    public void onFinished(List<Animal> animales) { if (mView != null) mView.setAnimalesToList(animales); }

    @Override
    public void onDonateFinished() {
        // Hides progress before the success toast; with no view attached, the success is not shown
        // at all.
        if (mView != null) {
            mView.hideProgress();
            mView.showToast("Donación realizada con éxito");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Routes through showError, which shows a toast and closes the dialog when a view is
        // attached; closeDialog then runs a second time.
        showError(t.getMessage());
        if (mView != null) mView.closeDialog();
    }

    @Override
    public void showError(String error) {
        if (mView != null) {
            mView.showToast(error);
            // Both error paths close the view's dialog, so no open dialog is left behind once a
            // failure is shown.
            mView.closeDialog();
        }
    }

    @Override
    public void donar(int protectoraId, int userId, String token, int importe, String moneda, String idStripe, int tipo) {
        // Forwards all donation arguments unchanged; the reply is onDonateFinished on success, or
        // onFailure or showError otherwise.
        interactor.donar(this, protectoraId, userId, token, importe, moneda, idStripe, tipo);
    }
}
