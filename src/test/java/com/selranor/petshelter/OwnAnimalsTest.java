/*
 * Exercises a user's own animals as the LUIS user: the list opened from Home's menu, the dialog of
 * a tapped animal, state change, delete, the new-animal form and its photo screen, editing,
 * gallery changes, weight parsing and server errors. Home starts the sub-screens for a result with
 * request codes 111, 444 and 555, and the tests feed result code 101 back to Home to make it
 * refresh the dialog and the list. elegirFoto answers the photo picker with a real PNG written to
 * the cache, which is why graphics run in NATIVE mode. The home field is set by home() and read by
 * the menu helpers, so home() comes first in each test.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AnimalAdapter;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interfaces.NuevoAnimalMVP;
import com.selranor.petshelter.mvp.presenter.NuevoAnimalPresenter;
import com.selranor.petshelter.views.activity.FormularioActivity;
import com.selranor.petshelter.views.activity.FotosActivity;
import com.selranor.petshelter.views.activity.FotosModAnimalActivity;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.activity.ModificarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 6: a user's own animals, as Luis (id 2, owner of Coco and Pelusa in the seed) uses them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnAnimalsTest extends AppTest {

    /**
     * Also parsed by FormMatchTest as its second user.
     */
    static final String LUIS = "{\"id\":2,\"nombre\":\"Luis\",\"email\":\"luis@example.com\",\"sexo\":\"H\","
            + "\"pais\":\"ES\",\"provincia\":8,\"foto_perfil\":\"NO_PIC\",\"datos\":{\"casos\":2}}";

    private HomeActivity home;

    /**
     * Keeps the activity in the home field, which misAnimales and formulario read.
     */
    private HomeActivity home() {
        User user = new Gson().fromJson(LUIS, User.class);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("user", user)).setup().get();
        return home;
    }

    /** Opens "Mis animales" from Home's menu and waits for the grid. */
    private RecyclerView misAnimales(int count) {
        // Two waits: first until the grid and its adapter exist, then until it holds exactly count
        // items, so a wrong count makes the test wait rather than pass early.
        shadowOf(home).clickMenuItem(R.id.mis_animales);
        waitFor(() -> home.findViewById(R.id.lista) != null && ((RecyclerView) home.findViewById(R.id.lista)).getAdapter() != null);
        RecyclerView lista = home.findViewById(R.id.lista);
        waitFor(() -> lista.getAdapter().getItemCount() == count);
        return lista;
    }

    /** The activity started for a result; also taken off the queue of started activities. */
    private static IntentForResult started(Activity activity) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Without this second call the same Intent would still be queued and a later
        // getNextStartedActivity check would see it.
        shadowOf(activity).getNextStartedActivity();
        return started;
    }

    /**
     * Gives the view a size, 1080 wide and at most 1920 high, and lays it out; without layout a
     * RecyclerView binds no view holders and findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static void tap(RecyclerView lista, int position) {
        layout(lista);
        lista.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps an animal of the grid and returns its dialog (animal_view) once the animal's fetch is shown. */
    private Dialog abrir(RecyclerView lista, int position) {
        tap(lista, position);
        // The dialog opens at once, but its name stays empty until the animal's data arrives.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !((TextView) dialog.findViewById(R.id.nombre)).getText().toString().isEmpty());
        return dialog;
    }

    private static String texto(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Answers the gallery picker that the photo handler opened with a small PNG from the cache. */
    private void elegirFoto(Activity activity, int boton) throws Exception {
        // Permissions are granted first so the handler goes straight to its options dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(boton));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog opciones = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first option leads to the picker, which must be a chooser Intent.
        opciones.getListView().performItemClick(null, 0, 0);
        IntentForResult picker = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        // nanoTime keeps file names apart when one test picks several photos.
        File png = new File(activity.getCacheDir(), "foto" + System.nanoTime() + ".png");
        // A 40 by 30 image filled with one colour; the quality argument has no effect on PNG,
        // which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E9E4F);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri as data to the activity, as if the user had
        // chosen it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void listShowsOwnAnimalsAndTapOpensDialog() {
        home();
        RecyclerView lista = misAnimales(2);
        Dialog dialog = abrir(lista, 0);
        assertEquals("Pelusa", texto(dialog, R.id.nombre));
        assertEquals("En adopción", texto(dialog, R.id.estado));
    }

    @Test
    public void stateChangeIsStored() {
        home();
        RecyclerView lista = misAnimales(2);
        Dialog dialog = abrir(lista, 0);
        // The state list has six entries; tapping position 2 sets "Adoptado", which also shows a
        // SweetAlertDialog.
        click(dialog.findViewById(R.id.estado));
        RecyclerView estados = ShadowDialog.getLatestDialog().findViewById(R.id.lista);
        assertEquals(6, estados.getAdapter().getItemCount());
        tap(estados, 2);

        // reg_ad is true for "Adoptado": the congratulation shows.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Adoptado", texto(dialog, R.id.estado));
        // Reopened, the dialog shows the state the server now has.
        Dialog otra = abrir(lista, 0);
        waitFor(() -> texto(otra, R.id.estado).equals("Adoptado"));
    }

    @Test
    public void deleteRemovesAnimalFromList() {
        home();
        RecyclerView lista = misAnimales(2);
        click(abrir(lista, 0).findViewById(R.id.eliminar));
        SweetAlertDialog confirmar = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog's accepting action is on the button with the cancel_button id.
        click(confirmar.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));

        // Two items drop to one and the remaining one must be Coco.
        waitFor(() -> lista.getAdapter().getItemCount() == 1);
        assertEquals("¡Eliminado con exito!", ShadowToast.getTextOfLatestToast());
        assertEquals("Coco", ((AnimalAdapter) lista.getAdapter()).getItem(0).getNombre());
    }

    /**
     * Home's menu starts the new-animal form for request code 111, and the form is built from that
     * very Intent.
     */
    private FormularioActivity formulario() {
        shadowOf(home).clickMenuItem(R.id.dar_adopcion);
        IntentForResult started = started(home);
        assertEquals(111, started.requestCode);
        return Robolectric.buildActivity(FormularioActivity.class, started.intent).setup().get();
    }

    @Test
    public void formWithoutNameIsRejected() {
        home();
        FormularioActivity form = formulario();
        // An empty name is refused synchronously and nothing is started.
        click(form.findViewById(R.id.next_button));
        assertEquals("Debes introducir un nombre", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Fills the new animal form's required fields for Bimba. */
    private static void fillBimba(FormularioActivity form) {
        ((EditText) form.findViewById(R.id.nombre)).setText("Bimba");
        ((Spinner) form.findViewById(R.id.especie)).setSelection(2);
        ((Spinner) form.findViewById(R.id.estado)).setSelection(1);
        ((Spinner) form.findViewById(R.id.size)).setSelection(2);
        ((Spinner) form.findViewById(R.id.motivo)).setSelection(3);
        ((Spinner) form.findViewById(R.id.sexo)).setSelection(2);
        ((TextView) form.findViewById(R.id.fecha_nac)).setText("2021-04-10");
    }

    @Test
    public void newAnimalWithPhotosIsInList() throws Exception {
        home();
        FormularioActivity form = formulario();
        fillBimba(form);
        click(form.findViewById(R.id.next_button));

        Intent next = shadowOf(form).getNextStartedActivity();
        FotosActivity fotos = Robolectric.buildActivity(FotosActivity.class, next).setup().get();
        elegirFoto(fotos, R.id.foto_perfil);
        elegirFoto(fotos, R.id.add_foto);
        assertEquals(1, ((RecyclerView) fotos.findViewById(R.id.lista)).getAdapter().getItemCount());
        click(fotos.findViewById(R.id.guardar));

        // Saving finishes the photo screen and the form, and the list then holds three animals
        // with Bimba at position 0.
        waitFor(fotos::isFinishing);
        assertEquals("¡Bimba ya está en adopción!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        RecyclerView lista = misAnimales(3);
        assertEquals("Bimba", texto(abrir(lista, 0), R.id.nombre));
    }

    @Test
    public void editRefreshesDialogAndList() {
        home();
        RecyclerView lista = misAnimales(2);
        click(abrir(lista, 0).findViewById(R.id.modificar));
        IntentForResult started = started(home);
        assertEquals(444, started.requestCode);

        ModificarActivity mod = Robolectric.buildActivity(ModificarActivity.class, started.intent).setup().get();
        EditText nombre = mod.findViewById(R.id.nombre);
        waitFor(() -> nombre.getText().toString().equals("Pelusa"));
        nombre.setText("Pelusa Brava");
        ((TextView) mod.findViewById(R.id.fecha_nac)).setText("2019-02-03");
        ((Spinner) mod.findViewById(R.id.motivo)).setSelection(1);
        click(mod.findViewById(R.id.next_button));
        waitFor(mod::isFinishing);
        assertEquals(101, shadowOf(mod).getResultCode());

        // Passing result 101 back to Home must refresh both the open dialog and the list item.
        shadowOf(home).receiveResult(started.intent, 101, null);
        Dialog refrescado = ShadowDialog.getLatestDialog();
        waitFor(() -> texto(refrescado, R.id.nombre).equals("Pelusa Brava"));
        waitFor(() -> "Pelusa Brava".equals(((AnimalAdapter) lista.getAdapter()).getItem(0).getNombre()));
    }

    @Test
    public void photosAddDeleteAndProfile() throws Exception {
        home();
        RecyclerView lista = misAnimales(2);
        click(abrir(lista, 1).findViewById(R.id.fotos));
        IntentForResult started = started(home);
        assertEquals(555, started.requestCode);
        FotosModAnimalActivity fotos = Robolectric.buildActivity(FotosModAnimalActivity.class, started.intent).setup().get();
        RecyclerView galeria = fotos.findViewById(R.id.lista);
        assertEquals(0, galeria.getAdapter().getItemCount());

        elegirFoto(fotos, R.id.add_foto);
        waitFor(() -> "¡1 fotos actualizadas!".equals(ShadowToast.getTextOfLatestToast()));
        fotos.onBackPressed();

        // Back on the list, the dialog reopens with the animal as the server has it: one photo ref.
        shadowOf(home).receiveResult(started.intent, 101, null);
        waitFor(() -> ((AnimalAdapter) lista.getAdapter()).getItem(1).getGaleria().size() == 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fotos));
        fotos = Robolectric.buildActivity(FotosModAnimalActivity.class, started(home).intent).setup().get();
        galeria = fotos.findViewById(R.id.lista);
        assertEquals(1, galeria.getAdapter().getItemCount());

        tap(galeria, 0);
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        // galeria is reassigned above, so an effectively final copy is needed for the lambda.
        RecyclerView g = galeria;
        waitFor(() -> g.getAdapter().getItemCount() == 0);
        assertEquals("Foto eliminada", ShadowToast.getTextOfLatestToast());

        // Changing the profile photo is checked last, on the now empty gallery.
        elegirFoto(fotos, R.id.cambiar_perfil);
        waitFor(() -> "¡Foto actualizada!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The photos screen left while the new animal is being saved: the animal is stored and the answer dropped. */
    @Test
    public void savingAfterThePhotosScreenIsLeft() {
        // Built by hand with owner id 2, name, especie and sexo, then registered through the
        // presenter directly, with no activity.
        AnimalPost bimba = new AnimalPost();
        bimba.setIdParticular(2);
        bimba.setNombre("Bimba");
        bimba.setEspecie(2);
        bimba.setSexo("H");
        NuevoAnimalPresenter presenter = new NuevoAnimalPresenter(view(NuevoAnimalMVP.View.class));
        // attemptRegister and detachView run inside the same block, so the view is detached before
        // the reply is handled; only the server's table is checked afterwards.
        replyTo(() -> { presenter.attemptRegister(bimba); presenter.detachView(); });
        assertEquals("Bimba", table("animales").get(table("animales").size() - 1).getAsJsonObject().get("nombre").getAsString());
    }

    @Test
    public void newAnimalWeightMustBeANumber() {
        home();
        FormularioActivity form = formulario();
        fillBimba(form);
        ((EditText) form.findViewById(R.id.peso)).setText(".");
        click(form.findViewById(R.id.next_button));
        assertEquals("Debes introducir un peso válido", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // A decimal comma is a decimal point.
        ((EditText) form.findViewById(R.id.peso)).setText("4,5");
        click(form.findViewById(R.id.next_button));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(4.5, new Gson().toJsonTree(next.getSerializableExtra("animal")).getAsJsonObject().get("peso").getAsDouble(), 0);
    }

    @Test
    public void editedWeightMustBeANumber() {
        home();
        RecyclerView lista = misAnimales(2);
        click(abrir(lista, 0).findViewById(R.id.modificar));
        ModificarActivity mod = Robolectric.buildActivity(ModificarActivity.class, started(home).intent).setup().get();
        EditText nombre = mod.findViewById(R.id.nombre);
        waitFor(() -> nombre.getText().toString().equals("Pelusa"));
        ((TextView) mod.findViewById(R.id.fecha_nac)).setText("2019-02-03");
        ((Spinner) mod.findViewById(R.id.motivo)).setSelection(1);
        ((EditText) mod.findViewById(R.id.peso)).setText(".");
        click(mod.findViewById(R.id.next_button));
        assertEquals("Debes introducir un peso válido", ShadowToast.getTextOfLatestToast());
        assertFalse(mod.isFinishing());

        ((EditText) mod.findViewById(R.id.peso)).setText("4,5");
        click(mod.findViewById(R.id.next_button));
        waitFor(mod::isFinishing);
        assertEquals(4.5, find("animales", 10).get("peso").getAsDouble(), 0);
    }

    @Test
    public void photoErrorsFromTheServerAreShown() throws Exception {
        home();
        RecyclerView lista = misAnimales(2);
        int id = ((AnimalAdapter) lista.getAdapter()).getItem(1).getId();
        click(abrir(lista, 1).findViewById(R.id.fotos));
        FotosModAnimalActivity fotos = Robolectric.buildActivity(FotosModAnimalActivity.class, started(home).intent).setup().get();
        // Meanwhile the animal was removed on the server.
        table("animales").remove(find("animales", id));

        for (int boton : new int[]{R.id.add_foto, R.id.cambiar_perfil}) {
            // The toast count is taken before each pick, so the second identical message is still
            // detected as new.
            int shown = ShadowToast.shownToastCount();
            elegirFoto(fotos, boton);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Animal no encontrado", ShadowToast.getTextOfLatestToast());
            // After the error the progress indicator must be hidden again.
            assertEquals(View.GONE, fotos.findViewById(R.id.pic_progress).getVisibility());
        }
    }
}
