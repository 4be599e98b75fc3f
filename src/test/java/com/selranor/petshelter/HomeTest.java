/*
 * Checks HomeActivity's start-up version check against the test server, and logout. ana() builds
 * the signed-in user from the JSON the server returns at sign-in and is also used by other test
 * classes; home() launches HomeActivity with that user as the "user" extra. server.setVersions
 * must be called before home(), since the check runs as the activity starts: with (1, 2) a toast
 * is shown, with (2, 2) the activity also finishes and opens a store page.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /** Ana, as the server hands her over at sign-in. */
    static User ana() {
        return new Gson().fromJson("{\"id\":1,\"nombre\":\"Ana\",\"apellidos\":\"García López\",\"email\":\"ana@example.com\","
                + "\"sexo\":\"M\",\"pais\":\"ES\",\"provincia\":31,\"foto_perfil\":\"NO_PIC\",\"datos\":{\"casos\":0}}", User.class);
    }

    /**
     * setup() runs the lifecycle through resume, which is when the version call these tests wait
     * on is made.
     */
    static HomeActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("user", ana());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void olderVersionShowsTheServersMessage() {
        server.setVersions(1, 2);
        home();
        // The check answers asynchronously, so the test waits for any toast before reading its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Hay una nueva versión disponible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsupportedVersionOpensTheStorePage() {
        server.setVersions(2, 2);
        HomeActivity home = home();
        // Waiting for isFinishing ensures the toast and the started Intent are both there before
        // they are read.
        waitFor(home::isFinishing);
        assertEquals("Es necesario actualizar la aplicación", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the URI is checked: the details path with the app's package id.
        assertTrue(store.getDataString().endsWith("details?id=com.selranor.petshelter"));
    }

    @Test
    public void unreachableServerShowsAConnectionError() throws Exception {
        // With the server stopped before the activity starts, the version call fails and the
        // connection-error toast is expected.
        server.stop();
        home();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Fallo al conectar con el servidor", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutGoesBackToLogin() {
        HomeActivity home = home();
        // The menu click is handled synchronously, so the started activity and finishing state are
        // checked at once.
        shadowOf(home).clickMenuItem(R.id.cerrar_sesion);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
