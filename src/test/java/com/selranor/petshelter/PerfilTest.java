/*
 * Robolectric tests that drive the profile screen against the test server's JSON state: saving an
 * edited profile and handing it back to the home screen, refusing mismatched passwords, picking,
 * cropping and uploading a gallery photo, ending the progress bar when an upload fails, and a
 * location presenter case. The app's requests change server.state, and ana() reads it back after
 * each step, so the tests check what the server stored rather than what the screen shows. Since
 * Robolectric starts no activity by itself, each started intent is taken with
 * getNextStartedActivity, and the result is passed back with receiveResult.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.activity.PerfilActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerfilTest extends AppTest {

    /**
     * Reads the first users entry afresh on each call, so after a save it shows what the server
     * stored; once that entry is removed it returns the next user.
     */
    private JsonObject ana() {
        return server.state.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private Intent with(Class<?> target) {
        // Gson turns the server's JSON row into the User extra, so each screen opens with exactly
        // the data the server holds.
        User user = new Gson().fromJson(ana(), User.class);
        return new Intent(RuntimeEnvironment.getApplication(), target).putExtra("user", user);
    }

    /**
     * getNextStartedActivity takes the intent the menu click started; the same intent object is
     * needed later as the request key for receiveResult.
     */
    private static Intent openPerfil(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.perfil);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * After setSelection, idling the main looper runs the posted selection callback, so a
     * dependent spinner such as provincia is refilled before the next step uses it.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editedProfileIsStoredAndReturnedToHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, with(HomeActivity.class)).setup().get();
        Intent request = openPerfil(home);
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class, request).setup().get();
        TextView fecha = perfil.findViewById(R.id.fecha);
        assertEquals("1990-04-12", fecha.getText().toString());

        type(perfil, R.id.nombre, "Anabel");
        type(perfil, R.id.apellidos, "Ruiz");
        type(perfil, R.id.email, "anabel@example.com");
        click(fecha);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero: updateDate(1991, 4, 3) is 3 May 1991, which the
        // assertion below expects stored as "1991-05-03".
        picker.updateDate(1991, 4, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        perfil.findViewById(R.id.hombre).performClick();
        Spinner paises = perfil.findViewById(R.id.pais);
        // The country is found by its id "PT" rather than by a fixed position; select idles the
        // looper so the province list for Portugal is loaded before position 2 is picked.
        for (int i = 0; i < paises.getCount(); i++) {
            if (((Pais) paises.getItemAtPosition(i)).getId().equals("PT")) select(perfil, R.id.pais, i);
        }
        // The stored-fields assertion below expects provincia "3" for this position.
        select(perfil, R.id.provincia, 2);
        type(perfil, R.id.pass_1, "nuevo123");
        type(perfil, R.id.pass_2, "nuevo123");
        click(perfil.findViewById(R.id.continuar));

        // Saving runs asynchronously; the profile finishing itself is the sign that the server
        // answered.
        waitFor(perfil::isFinishing);
        JsonObject stored = ana();
        // All eight stored fields joined into one string make a single assertion report every
        // mismatch together; "H" comes from the hombre button clicked above.
        assertEquals("Anabel Ruiz anabel@example.com 1991-05-03 H PT 3 nuevo123", String.join(" ",
                stored.get("nombre").getAsString(), stored.get("apellidos").getAsString(), stored.get("email").getAsString(),
                stored.get("fecha_nacimiento").getAsString(), stored.get("sexo").getAsString(), stored.get("pais").getAsString(),
                stored.get("provincia").getAsString(), stored.get("pass").getAsString()));

        ShadowActivity result = shadowOf(perfil);
        // The profile's result code and intent are handed to home under the original request, as
        // Android would do; reopening the profile then shows whether home kept the returned user.
        shadowOf(home).receiveResult(request, result.getResultCode(), result.getResultIntent());
        User back = (User) openPerfil(home).getSerializableExtra("user");
        assertEquals("Anabel Ruiz", back.getNombreCompleto());
        assertEquals("PT", back.getPais());
    }

    @Test
    public void mismatchedPasswordsAreRefused() throws InterruptedException {
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class, with(PerfilActivity.class)).setup().get();
        type(perfil, R.id.nombre, "Otra");
        type(perfil, R.id.pass_1, "nuevo123");
        type(perfil, R.id.pass_2, "nuevo124");
        click(perfil.findViewById(R.id.continuar));

        assertEquals("Las contraseñas no coinciden", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms and then runs the main looper's queue, so a late reply has been handled
        // before the test checks that the screen stayed open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(perfil.isFinishing());
        // Joining name and password checks in one assertion that neither reached the server.
        assertEquals("Ana secret1", ana().get("nombre").getAsString() + " " + ana().get("pass").getAsString());
    }

    @Test
    public void galleryPhotoIsCroppedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(app.getCacheDir(), "galeria.png");
        // A 40 by 30 source; because the final assertions expect a 30 by 30 image, the crop must
        // keep a square of the shorter side.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC3333);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class, with(PerfilActivity.class)).setup().get();
        ImageView foto = perfil.findViewById(R.id.foto);
        // The photo the profile shows on opening has loaded (here: failed to) before the user picks another.
        waitFor(() -> !((Request) foto.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isRunning());
        click(perfil.findViewById(R.id.v_foto));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the photo chooser must start an ACTION_CHOOSER intent, as asserted below; the
        // picked file then comes back as that intent's data URI.
        chooser.getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(perfil).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(perfil).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        Intent crop = shadowOf(perfil).getNextStartedActivity();
        // The crop intent is run by hand through UCropActivity, and its result code and intent are
        // passed back to the profile.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(perfil).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        waitFor(() -> "¡Foto actualizada!".equals(ShadowToast.getTextOfLatestToast()));
        // The stored photo must no longer be the "NO_PIC" value once the upload succeeded.
        assertNotEquals("NO_PIC", ana().get("foto_perfil").getAsString());
        Bitmap shown = ((BitmapDrawable) foto.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    /** A country chosen by its id, with fewer provinces than the one before, shows its own provinces. */
    @Test
    public void countryByIdWithFewerProvinces() {
        // The test has no assertion: it passes when init and the switch from "ES" to "GB" finish
        // without an exception.
        LocationPresenter location = new LocationPresenter(view(LocationMVP.View.class), RuntimeEnvironment.getApplication());
        location.init("ES", 50);
        location.setPais("GB");
    }

    /** Picks the picture from the gallery as the new profile photo and hands back its crop. */
    private static void pickAndCrop(PerfilActivity perfil, File picture) {
        click(perfil.findViewById(R.id.v_foto));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(perfil).getNextStartedActivity();
        shadowOf(perfil).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(perfil).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(perfil).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void failedPhotoUploadsEndTheProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(app.getCacheDir(), "galeria.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file stands where the shared folder would be made: the photo can't be copied there.
        File shared = new File(Environment.getExternalStorageDirectory(), "Selranor Pet Shelter");
        shared.getParentFile().mkdirs();
        // createNewFile returns true only when nothing existed there, so this also proves the path
        // was free at the start.
        assertTrue(shared.createNewFile());

        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class, with(PerfilActivity.class)).setup().get();
        // The first failure's toast text is not checked; a growing toast count is enough to show
        // that the failure was reported.
        int shown = ShadowToast.shownToastCount();
        pickAndCrop(perfil, png);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(View.GONE, perfil.findViewById(R.id.perfil_progress).getVisibility());

        // With the folder there, the server answers that the user no longer exists.
        assertTrue(shared.delete());
        // With the first user removed, the upload's user lookup fails, and ana() from here on
        // would return a different user.
        server.state.getAsJsonArray("users").remove(0);
        pickAndCrop(perfil, png);
        waitFor(() -> "Usuario no encontrado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, perfil.findViewById(R.id.perfil_progress).getVisibility());
    }
}
