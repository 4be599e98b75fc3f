/*
 * A view-only contract for editing photos. It shows photo progress, the profile picture URL, the
 * Foto list and a boolean result for each change.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.app.Activity;
import android.net.Uri;

import com.selranor.petshelter.models.Foto;

import java.util.List;

public interface ModificarFotosMVP {
    interface View {

        void hidePicProgress();

        void showPicProgress();

        void updateProfilePic(String url);

        Activity getActivity();

        void showToast(String msg);

        void setImageURI(Uri uri);

        void setDataToRecyclerView(List<Foto> fotoList);

        void updateRecyclerView(boolean resultado);
    }
}
