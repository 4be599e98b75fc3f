package com.selranor.petshelter.views.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.fragment.match.FormFragment;

/**
 * Hosts the matching questionnaire (FormFragment) in R.id.contenido; FormMatchPresenter swaps in
 * ResultsFragment there once the server answers. Its theme has no window action bar, since
 * ResultsFragment sets its own toolbar as the action bar.
 */
public class FormMatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_match_activity);
        User user = (User) getIntent().getExtras().getSerializable("user");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contenido, FormFragment.newInstance(user)).commit();
        }
    }
}
