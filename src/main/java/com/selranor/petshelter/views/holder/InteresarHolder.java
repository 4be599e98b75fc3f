/*
 * Sends a message and a phone number about an animal to its owner through AnimalInteractor, from a
 * dialog layout bound with ButterKnife. This object is the interactor's listener. Success shows a
 * toast and closes the dialog on the animal page's view. Failures, and errors passed to showError,
 * show their message.
 */
package com.selranor.petshelter.views.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.FichaAnimalMVP;

/**
 * Formulario de contacto con el propietario de un animal.
 */
public class InteresarHolder implements AnimalMVP.Interactor.OnContactFinishedListener {

    @BindView(R.id.telefono)
    EditText telefono;
    @BindView(R.id.mensaje)
    EditText mensaje;

    private FichaAnimalMVP.View mView;
    private Animal mAnimal;
    private User mUser;
    private AnimalInteractor interactor;

    public InteresarHolder(FichaAnimalMVP.View view, View root, Animal animal, User user) {
        // Binding comes first, so telefono and mensaje are set before any click can reach enviar.
        ButterKnife.bind(this, root);
        mView = view;
        mAnimal = animal;
        mUser = user;
        interactor = new AnimalInteractor();
    }

    /**
     * Llamada al servicio web para enviar el mensaje al propietario
     */
    @OnClick(R.id.enviar)
    public void enviar() {
        String msg = mensaje.getText().toString().trim();
        if (msg.isEmpty()) {
            // Only the message is required; the phone is sent trimmed, even when it is empty.
            Toast.makeText(mView.getContext(), "Escribe un mensaje", Toast.LENGTH_SHORT).show();
        } else {
            // El tipo indica si el animal es de una protectora (1) o de un particular (2)
            int tipo = mAnimal.isParticular() ? 2 : 1;
            interactor.contactar(this, mAnimal.getId(), mUser.getId(), tipo, telefono.getText().toString().trim(), msg);
        }
    }

    @Override
    public void onContactFinished(boolean resultado) {
        // The dialog is closed through the animal page's view, not by this holder.
        mView.showToast("¡Mensaje enviado!");
        mView.closeDialog();
    }

    @Override
    public void onFailure(Throwable t) {
        // The throwable's message is shown as it is.
        mView.showToast(t.getMessage());
    }

    @Override
    public void showError(String msg) {
        mView.showToast(msg);
    }
}
