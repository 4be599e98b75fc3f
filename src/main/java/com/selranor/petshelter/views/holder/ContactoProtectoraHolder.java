/*
 * Binds a message box and a send button inside a dialog layout, and sends the typed message to a
 * shelter through ProtectoraInteractor. The shelter page's view receives the results. This object
 * is the interactor's listener: success shows a toast and closes the dialog, while failures and
 * errors show their message.
 */
package com.selranor.petshelter.views.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interactor.ProtectoraInteractor;
import com.selranor.petshelter.mvp.interfaces.FichaProtectoraMVP;
import com.selranor.petshelter.mvp.interfaces.ProtectoraMVP;

/**
 * Formulario de contacto con una protectora.
 */
public class ContactoProtectoraHolder implements ProtectoraMVP.Interactor.OnContactFinishedListener {

    @BindView(R.id.mensaje)
    EditText mensaje;

    private FichaProtectoraMVP.View mView;
    private Protectora mProtectora;
    private User mUser;
    private ProtectoraInteractor interactor;

    public ContactoProtectoraHolder(FichaProtectoraMVP.View view, View root, Protectora protectora, User user) {
        // Binding comes first, so mensaje is set before any click can reach enviar.
        ButterKnife.bind(this, root);
        mView = view;
        mProtectora = protectora;
        mUser = user;
        interactor = new ProtectoraInteractor();
    }

    @OnClick(R.id.enviar)
    public void enviar() {
        String msg = mensaje.getText().toString().trim();
        // A message of only spaces trims to empty and is rejected here, with no request sent.
        if (msg.isEmpty()) {
            Toast.makeText(mView.getContext(), "Escribe un mensaje", Toast.LENGTH_SHORT).show();
        } else {
            // La implementación recibe primero la protectora y después el usuario
            interactor.contactar(this, mProtectora.getId(), mUser.getId(), msg);
        }
    }

    @Override
    public void onContactFinished(boolean resultado) {
        // Confirms and closes the dialog through the shelter page's view.
        mView.showToast("¡Mensaje enviado!");
        mView.closeDialog();
    }

    @Override
    public void onFailure(Throwable t) {
        mView.showToast(t.getMessage());
    }

    @Override
    public void showError(String msg) {
        mView.showToast(msg);
    }
}
