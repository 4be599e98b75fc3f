/*
 * Shows the datos_activity layout and binds its texto view. ButterKnife.bind has to run after
 * setContentView because it looks up views in the inflated content; mContext simply holds the
 * activity itself.
 */
package com.selranor.petshelter.views.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;

public class DatosActivity extends AppCompatActivity {

    @BindView(R.id.texto) TextView texto;

    private Context mContext;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datos_activity);
        mContext = this;

        ButterKnife.bind(this);
    }


}
