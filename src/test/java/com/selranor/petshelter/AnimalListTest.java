/*
 * Drives HomeActivity under Robolectric against the StubServer that AppTest starts for each test,
 * and checks the animal grid: its first pages, paging on scroll, the filter dialog, the empty
 * result, the questionnaire link and recovery after a failed page. Each test first calls openHome,
 * which builds the activity for HomeTest.ana's user and waits until AnimalesHomeFragment's
 * RecyclerView has an adapter. Later checks read that adapter through names and compare it with
 * waitForGrid. settle advances the main looper's clock so layouts and posted runnables run, while
 * AppTest.waitFor repeats a check until the server's replies, posted to the main looper, have been
 * handled.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AnimalAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;
import com.selranor.petshelter.views.activity.FormMatchActivity;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.fragment.AnimalesHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The home grid, its paging and its filter dialog, against the stand-in server. */
public class AnimalListTest extends AppTest {

    /** Lets time pass on the main looper (layout frames, posted runnables) and on the clock. */
    static void settle() {
        // Five steps of 50 ms, 250 ms in all, give RecyclerView several frames to lay out and to
        // ask for its next page; a plain idle with no time passing would not run posts that are
        // delayed.
        for (int k = 0; k < 5; k++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Names in the grid, "…" for a loading row. */
    static List<String> names(RecyclerView rv) {
        // The cast assumes the grid's adapter is an AnimalAdapter; a null adapter gives an empty
        // list rather than a failure, because the loop condition checks it on each pass.
        AnimalAdapter adapter = (AnimalAdapter) rv.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Animal a = adapter.getItem(i);
            // A null item is the loading row the adapter appends while a page is on its way, so a
            // test can tell a row still loading from a named animal.
            l.add(a == null ? "…" : a.getNombre());
        }
        return l;
    }

    /** Waits until the grid shows exactly these names, letting the grid lay out between tries. */
    static void waitForGrid(RecyclerView rv, String... expected) {
        // The names are compared as a list, so the grid must show them in exactly this order with
        // no extra rows.
        List<String> want = Arrays.asList(expected);
        try {
            // Each try settles first, so the grid can lay out and ask for more pages before its
            // contents are read.
            waitFor(() -> {
                settle();
                return want.equals(names(rv));
            });
        } catch (AssertionError e) {
            // When waitFor times out, this assertion replaces its generic failure with one that
            // shows the expected and the actual names.
            assertEquals(want, names(rv));
        }
    }

    /**
     * Both fields are set by openHome, which each test calls before it uses them.
     */
    private HomeActivity home;
    private RecyclerView grid;

    private void openHome() {
        // The activity reads the logged-in user from the "user" extra; HomeTest.ana gives the user
        // whose id 1 and name Ana come back in the intents the screens start.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("user", HomeTest.ana());
        home = Robolectric.buildActivity(HomeActivity.class, i).setup().get();
        // The grid exists only after the home fragment is placed in R.id.contenido and its adapter
        // is set, which takes several looper passes; the && order matters, since each cast runs
        // only once the checks before it hold.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.contenido) instanceof AnimalesHomeFragment
                && home.findViewById(R.id.lista) != null
                && ((RecyclerView) home.findViewById(R.id.lista)).getAdapter() != null);
        grid = home.findViewById(R.id.lista);
    }

    /**
     * Opens the filter dialog and returns it; a dialog that is missing or not showing fails the
     * test here rather than later in findViewById.
     */
    private Dialog openFilters() {
        home.findViewById(R.id.filtros).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Settling after the selection lets any work the spinner's listener posts finish before the
     * next step reads the dialog.
     */
    private static void select(Dialog d, int spinner, int position) {
        ((Spinner) d.findViewById(spinner)).setSelection(position);
        settle();
    }

    @Test
    public void homeShowsTheNewestAnimalsAndATapOpensTheAnimal() {
        openHome();
        // The seed's 14 listed animals, newest first, 6 a page; the first page does not fill the
        // screen, so the grid asks for the second at once.
        waitForGrid(grid, "Duna", "Tom", "Lola", "Bruno", "Pelusa", "Coco", "Kira", "Max", "Simba", "Nala", "Toby", "Misi");
        // Once animals are listed the loading view is gone; it shows again when a filter finds
        // nothing, as the empty-filter test checks.
        assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
        // Checks the bound view as well as the adapter: row 0's nombre text must show the first
        // name.
        assertEquals("Duna", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nombre)).getText().toString());

        // Position 2 is Lola; the tap starts FichaAnimalActivity with that animal and the same
        // user, id 1, in its extras.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FichaAnimalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Lola", ((Animal) started.getSerializableExtra("animal")).getNombre());
        assertEquals(1, ((User) started.getSerializableExtra("user")).getId());
    }

    @Test
    public void scrollingFollowsTheNextLinkAndStopsAtTheLastPage() {
        openHome();
        waitForGrid(grid, "Duna", "Tom", "Lola", "Bruno", "Pelusa", "Coco", "Kira", "Max", "Simba", "Nala", "Toby", "Misi");

        // Scrolling to the last of the twelve loaded rows makes the grid follow the second page's
        // next link, and the third page brings Rocky and Luna: 6 + 6 + 2 = 14 rows.
        grid.scrollToPosition(11);
        waitForGrid(grid, "Duna", "Tom", "Lola", "Bruno", "Pelusa", "Coco", "Kira", "Max", "Simba", "Nala", "Toby", "Misi",
                "Rocky", "Luna");

        // Last page: no next link, so further scrolling adds no loading row and asks for nothing
        // (a request without a link would fail and show a toast).
        grid.scrollToPosition(13);
        settle();
        grid.scrollBy(0, 500);
        settle();
        // Still 14 rows: no loading row was appended and no further page arrived.
        assertEquals(14, names(grid).size());
        assertFalse(names(grid).contains("…"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersShowOnlyTheMatchingAnimals() {
        openHome();
        waitFor(() -> names(grid).size() >= 6);
        Dialog d = openFilters();
        select(d, R.id.especie, 2); // cats
        select(d, R.id.sexo, 2);    // females
        d.findViewById(R.id.filtrar).performClick();
        // Only the female cats are listed, in the same newest-first order they have in the
        // unfiltered grid.
        waitForGrid(grid, "Pelusa", "Nala", "Misi");
        // Applying the filter also closes the dialog.
        assertFalse(d.isShowing());

        // Reopened, the dialog shows the filter in force; Ocultos lists the hidden animals.
        d = openFilters();
        assertEquals(2, ((Spinner) d.findViewById(R.id.especie)).getSelectedItemPosition());
        // The reopened dialog keeps the last filter, so species and sex go back to position 0 by
        // hand before estado position 2 picks Ocultos.
        select(d, R.id.especie, 0);
        select(d, R.id.sexo, 0);
        select(d, R.id.estado, 2);
        d.findViewById(R.id.filtrar).performClick();
        // Trufa and Sombra are in none of the unfiltered pages; they are only listed through this
        // filter.
        waitForGrid(grid, "Trufa", "Sombra");
    }

    @Test
    public void filterByCountryAndProvince() {
        openHome();
        waitFor(() -> names(grid).size() >= 6);
        Dialog d = openFilters();
        ((CheckBox) d.findViewById(R.id.todos_paises)).setChecked(false);
        settle();
        Spinner pais = d.findViewById(R.id.pais);
        assertEquals(View.VISIBLE, pais.getVisibility());
        int pt = -1;
        // The country is found by its label rather than a fixed position; pt stays -1 if no label
        // matches.
        for (int i = 0; i < pais.getCount(); i++) if (pais.getItemAtPosition(i).toString().equals("Portugal")) pt = i;
        select(d, R.id.pais, pt);
        d.findViewById(R.id.filtrar).performClick();
        // Duna is the only listed animal in Portugal.
        waitForGrid(grid, "Duna");

        // Spain, province 8 (Barcelona), dogs.
        d = openFilters();
        // The reopened dialog still has the country choice from the last filter.
        assertFalse(((CheckBox) d.findViewById(R.id.todos_paises)).isChecked());
        pais = d.findViewById(R.id.pais);
        for (int i = 0; i < pais.getCount(); i++) if (pais.getItemAtPosition(i).toString().equals("España")) select(d, R.id.pais, i);
        ((CheckBox) d.findViewById(R.id.todas_provincias)).setChecked(false);
        // Position 7 is the eighth item in the list, the province 8 of the comment above.
        select(d, R.id.provincia, 7);
        // Position 1 of especie is dogs, next to position 2 for cats used in the other tests.
        select(d, R.id.especie, 1);
        d.findViewById(R.id.filtrar).performClick();
        waitForGrid(grid, "Coco", "Max", "Toby");

        // Madrid (31), dogs; then all countries, with Madrid still picked below it.
        d = openFilters();
        // Position 30 is the 31st item; country and species stay as the dialog kept them, so this
        // asks for dogs in Madrid.
        select(d, R.id.provincia, 30);
        d.findViewById(R.id.filtrar).performClick();
        waitForGrid(grid, "Lola", "Kira", "Rocky", "Luna");
        d = openFilters();
        ((CheckBox) d.findViewById(R.id.todos_paises)).setChecked(true);
        d.findViewById(R.id.filtrar).performClick();
        waitForGrid(grid, "Duna", "Lola", "Bruno", "Coco", "Kira", "Max", "Toby", "Rocky", "Luna");
    }

    @Test
    public void aFilterThatMatchesNothingShowsAnEmptyGrid() {
        openHome();
        waitFor(() -> names(grid).size() >= 6);
        Dialog d = openFilters();
        select(d, R.id.especie, 2); // cats
        select(d, R.id.size, 5);    // very big
        d.findViewById(R.id.filtrar).performClick();
        // No names means an empty grid; the loading area is visible again and carries the
        // no-results message instead.
        waitForGrid(grid);
        assertEquals(View.VISIBLE, home.findViewById(R.id.loading).getVisibility());
        assertEquals("No hay resultados\nque mostrar", ((TextView) home.findViewById(R.id.mensaje)).getText().toString());
    }

    @Test
    public void theQuestionnaireOpensFromTheFilters() {
        openHome();
        waitFor(() -> names(grid).size() >= 6);
        Dialog d = openFilters();
        // The questionnaire button in the filter dialog starts FormMatchActivity, passing on the
        // same user.
        d.findViewById(R.id.form_match).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FormMatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Ana", ((User) started.getSerializableExtra("user")).getNombre());
    }

    @Test
    public void aNextPageThatFailsIsAskedForOnTheNextScroll() {
        openHome();
        waitForGrid(grid, "Duna", "Tom", "Lola", "Bruno", "Pelusa", "Coco", "Kira", "Max", "Simba", "Nala", "Toby", "Misi");
        // The port is kept so a new server can take it again; AppTest's teardown stops whichever
        // server is in the field at the end.
        int port = server.port();
        server.stop(); // the network is gone
        // Reaching the end makes the grid request the second page's next link, which now fails.
        grid.scrollToPosition(11);
        waitFor(() -> { settle(); return ShadowToast.shownToastCount() > 0; });
        settle();
        // Exactly one toast: after settling again, the failed page has not been asked for a second
        // time without a new scroll.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(12, names(grid).size());
        // The loading row is removed after the failure, leaving the 12 names already loaded.
        assertFalse(names(grid).contains("…"));

        // The field is replaced, so stopServer stops this server at the end of the test.
        server = StubServer.start(port);
        // Scrolling up and back down gives the grid a new scroll event at the end, so it asks for
        // the same page again, which now arrives.
        grid.scrollBy(0, -100);
        settle();
        grid.scrollBy(0, 100);
        waitForGrid(grid, "Duna", "Tom", "Lola", "Bruno", "Pelusa", "Coco", "Kira", "Max", "Simba", "Nala", "Toby", "Misi",
                "Rocky", "Luna");
    }
}
