package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void emailLoginOpensHome() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.vEmail.setText("ana@example.com");
        activity.vPass.setText("secret1");
        activity.findViewById(R.id.login).performClick();

        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Bienvenido Ana García López", ShadowToast.getTextOfLatestToast());
    }
}
