/*
 * Checks LoginActivity's flows against the test server: email sign-in, input checks made before
 * any call, registration through a dialog followed by LocationActivity, registering a known email,
 * password reset, and Facebook login with a test profile. Before each test
 * KeyStoreStandIn.install() gives an empty in-memory key store, which the kept password relies on;
 * after each test the Facebook test profile is cleared. Helpers wait for the next started activity
 * or for a given toast, since the server answers asynchronously.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.facebook.login.LoginManager;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.activity.LocationActivity;
import com.selranor.petshelter.views.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Reassigned by login and by the tests that build their own LoginActivity.
     */
    private LoginActivity activity;

    /**
     * Runs before each test so that no key from an earlier test is in the store.
     */
    @Before
    public void keyStore() {
        KeyStoreStandIn.install();
    }

    /**
     * Clears the profile set by the Facebook test so it is not seen by a later test.
     */
    @After
    public void signOut() throws Exception {
        LoginManager.setTestProfile(null);
    }

    /**
     * Builds a fresh activity on each call; input errors are shown synchronously, as the
     * validation test relies on.
     */
    private void login(String email, String pass) {
        activity = Robolectric.setupActivity(LoginActivity.class);
        activity.vEmail.setText(email);
        activity.vPass.setText(pass);
        click(activity.findViewById(R.id.login));
    }

    private Intent waitForNextActivity(Activity from) {
        // A one-element array lets the lambda keep what it found; getNextStartedActivity takes the
        // Intent off the queue, so it can only be read once.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Matches the exact text of the latest toast, not just that one was shown.
     */
    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void fill(android.view.View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * After the first sign-in the next LoginActivity must fill both fields back in, while the
     * saved preferences must not contain the password text.
     */
    @Test
    public void emailLoginOpensHomeAndTheNextStartOffersTheCredentials() {
        login("ana@example.com", "secret1");
        Intent home = waitForNextActivity(activity);
        assertEquals("Bienvenido Ana García López", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Ana", ((User) home.getSerializableExtra("user")).getNombre());
        // The password is kept, but not as plain text.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getAll().toString().contains("secret1"));

        // The password shown here is read back from the preferences with the key the first
        // activity kept in the store.
        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("ana@example.com", next.vEmail.getText().toString());
        assertEquals("secret1", next.vPass.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // A wrong password must show the server's message and start nothing.
        login("ana@example.com", "secret9");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void invalidEmailOrShortPasswordIsRefusedBeforeAnyCall() {
        // "ana@example" fails the email check, then a five-character password fails the minimum of
        // six; both toasts appear without waiting.
        login("ana@example", "secret1");
        assertEquals("No es un email válido", ShadowToast.getTextOfLatestToast());
        login("ana@example.com", "12345");
        assertEquals("La contraseña debe tener al menos 6 carácteres", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registrationAsksForLocationThenOpensHome() {
        // The registration form lives in a dialog, so its root view is reached through its button
        // before the fields are filled.
        activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity.findViewById(R.id.registrar));
        android.view.View form = ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_registro).getRootView();
        fill(form, R.id.nombre, "Rosa");
        fill(form, R.id.apellidos, "Martín");
        fill(form, R.id.email, "rosa@example.com");
        fill(form, R.id.pass_1, "secreto");
        fill(form, R.id.pass_2, "secreto");
        click(form.findViewById(R.id.btn_registro));
        Intent location = waitForNextActivity(activity);
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());

        // Index 1 of the sexo group becomes "M", and spinner position 30 becomes provincia 31; the
        // looper is idled so the selection callbacks run before the button is pressed.
        LocationActivity locationActivity = Robolectric.buildActivity(LocationActivity.class, location).setup().get();
        ((RadioButton) ((android.widget.RadioGroup) locationActivity.findViewById(R.id.sexo)).getChildAt(1)).setChecked(true);
        ((android.widget.Spinner) locationActivity.findViewById(R.id.provincia)).setSelection(30);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(locationActivity.findViewById(R.id.btn));
        waitFor(locationActivity::isFinishing);
        // The location screen finishes with result code 333.
        assertEquals(333, shadowOf(locationActivity).getResultCode());

        // The result is fed back by hand with 333 as both request and result code, which makes
        // LoginActivity open Home with the completed user.
        activity.onActivityResult(333, 333, shadowOf(locationActivity).getResultIntent());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        User user = (User) home.getSerializableExtra("user");
        assertEquals("M", user.getSexo());
        assertEquals(31, user.getProvincia());
    }

    @Test
    public void registeringAKnownEmailShowsTheServersMessage() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity.findViewById(R.id.registrar));
        android.view.View form = ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_registro).getRootView();
        fill(form, R.id.nombre, "Ana");
        fill(form, R.id.apellidos, "García");
        fill(form, R.id.email, "ana@example.com");
        fill(form, R.id.pass_1, "secreto");
        fill(form, R.id.pass_2, "secreto");
        click(form.findViewById(R.id.btn_registro));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ese email ya está registrado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetForKnownAndUnknownEmails() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity.findViewById(R.id.recuperar));
        android.view.View form = ShadowAlertDialog.getLatestDialog().findViewById(R.id.solicitar).getRootView();
        fill(form, R.id.email_acceso, "nadie@example.com");
        click(form.findViewById(R.id.solicitar));
        waitForToast("Ese email no se encuentra registrado");

        click(activity.findViewById(R.id.recuperar));
        form = ShadowAlertDialog.getLatestDialog().findViewById(R.id.solicitar).getRootView();
        fill(form, R.id.email_acceso, "ana@example.com");
        click(form.findViewById(R.id.solicitar));
        waitForToast("Se ha enviado una nueva contraseña a tu correo");
    }

    @Test
    public void facebookLoginOpensHomeForAKnownProfileAndLocationForANewOne() throws Exception {
        LoginManager.setTestProfile(new JSONObject("{\"id\":100200300400,\"first_name\":\"Pablo\",\"last_name\":\"Ruiz\","
                + "\"email\":\"pablo@example.com\",\"gender\":\"male\"}"));
        activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity.findViewById(R.id.login_fb));
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(activity).getComponent().getClassName());

        LoginManager.setTestProfile(new JSONObject("{\"id\":555,\"first_name\":\"Nuria\",\"last_name\":\"Gil\","
                + "\"email\":\"nuria@example.com\",\"gender\":\"female\"}"));
        activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity.findViewById(R.id.login_fb));
        assertEquals(LocationActivity.class.getName(), waitForNextActivity(activity).getComponent().getClassName());
    }
}
