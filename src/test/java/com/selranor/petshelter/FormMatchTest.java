/*
 * Drives FormMatchActivity under Robolectric: each test opens the questionnaire for a user passed
 * as the "user" extra, sets spinner positions and checkboxes, presses submit, then checks the
 * ResultsFragment that takes FormFragment's place in R.id.contenido. Every helper acts on the
 * shared activity field, so openForm must run first in each test, and each change is followed by
 * settle so listeners have updated visibility and the toolbar before anything is asserted. The
 * results grid is read through waitForGrid, while the server's JSON state is read to check what
 * was sent, or edited beforehand to change what the search returns.
 */
package com.selranor.petshelter;

import static com.selranor.petshelter.HomeTest.ana;
import static com.selranor.petshelter.AnimalListTest.names;
import static com.selranor.petshelter.AnimalListTest.settle;
import static com.selranor.petshelter.AnimalListTest.waitForGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;
import com.selranor.petshelter.views.activity.FormMatchActivity;
import com.selranor.petshelter.views.fragment.match.FormFragment;
import com.selranor.petshelter.views.fragment.match.ResultsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The matching questionnaire: answers, POST formulario, the results grid and its paging. */
public class FormMatchTest extends AppTest {

    /**
     * Set by openForm and read by every other helper; a second openForm replaces it, so later
     * helpers act on the newest activity.
     */
    private FormMatchActivity activity;

    /**
     * Opens the questionnaire for the user built by HomeTest.ana().
     */
    private void openForm() {
        openForm(ana());
    }

    /**
     * setup() takes the activity through create, start and resume. The assertion holds the
     * precondition of every test: the form, not the results, is the first fragment in
     * R.id.contenido.
     */
    private void openForm(User user) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FormMatchActivity.class).putExtra("user", user);
        activity = Robolectric.buildActivity(FormMatchActivity.class, i).setup().get();
        settle();
        assertTrue(current() instanceof FormFragment);
    }

    /**
     * Returns null until a fragment has been added to R.id.contenido.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contenido);
    }

    /**
     * Selection listeners run only after settle, so questions shown or hidden by an answer (p1 at
     * 1 shows the dog group, at 2 the cat group) are not visible to an assertion made before it.
     */
    private void answer(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        settle();
    }

    /**
     * Same as answer, for a checkbox; settle lets the checked-change listener run before the next
     * step.
     */
    private void check(int box, boolean checked) {
        ((CheckBox) activity.findViewById(box)).setChecked(checked);
        settle();
    }

    /** Sends the form and waits for the results screen. */
    private RecyclerView submit() {
        // The click leads to the results screen, which this test waits for below.
        activity.findViewById(R.id.submit_form).performClick();
        // Both conditions are needed: the fragment can already be ResultsFragment before
        // onCreateView has run, and then getView() is null and the lookup below would throw.
        waitFor(() -> current() instanceof ResultsFragment && current().getView() != null);
        settle();
        return current().getView().findViewById(R.id.lista);
    }

    /**
     * The toolbar subtitle is null until the results set it, so this returns null rather than
     * throwing.
     */
    private String subtitle() {
        CharSequence s = ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle();
        return s == null ? null : s.toString();
    }

    /**
     * Worked case: p1 at 1 shows vP14 and hides vP17, and p5 at 1 gives two alerts, joined with a
     * blank line, alerta_2 before alerta_1, so the order of the two strings is part of the check.
     */
    @Test
    public void dogsNearTheUserWithTheirAlerts() {
        openForm();
        answer(R.id.p1, 1); // a dog: the dog questions show
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vP14).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vP17).getVisibility());
        answer(R.id.p5, 1); // alone more than 8 hours: alerts 2 and 1
        RecyclerView grid = submit();

        // Ana's own place (Spain, Madrid) is the default: the adoptable dogs there.
        waitForGrid(grid, "Lola", "Rocky", "Luna");
        // Title and "3 resultados" both follow the three dogs listed just above.
        assertEquals("¡Estos son tus matches!", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("3 resultados", subtitle());
        View alerts = activity.findViewById(R.id.alert_view);
        assertEquals(View.VISIBLE, alerts.getVisibility());
        assertEquals(activity.getString(R.string.alerta_2) + "\n\n" + activity.getString(R.string.alerta_1),
                ((TextView) activity.findViewById(R.id.alert_text)).getText().toString());
        // Pressing the alert's button hides the whole box, not just its text.
        activity.findViewById(R.id.alert_btn).performClick();
        assertEquals(View.GONE, alerts.getVisibility());
    }

    /**
     * Two forms are opened in a row; the grid and the started screen must belong to the second
     * user, not to the first one.
     */
    @Test
    public void aSecondUserOpensTheResultsAsThemselves() {
        openForm(); // Ana first, then Luis signs in and answers
        openForm(new Gson().fromJson(OwnAnimalsTest.LUIS, User.class));
        answer(R.id.p1, 1);
        RecyclerView grid = submit();
        waitForGrid(grid, "Coco", "Max", "Toby");
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the tap's Intent off the queue, so it is read only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FichaAnimalActivity.class.getName(), started.getComponent().getClassName());
        // Id 2 is the id in the OwnAnimalsTest.LUIS JSON, i.e. the user of the second openForm.
        assertEquals(2, ((User) started.getSerializableExtra("user")).getId());
    }

    @Test
    public void anAnswerChangesTheResult() {
        openForm();
        answer(R.id.p1, 1);
        // Narrows the three dogs of the first test to two, so the subtitle drops from 3 to 2
        // resultados.
        check(R.id.size_2, true); // small dogs only
        RecyclerView grid = submit();
        waitForGrid(grid, "Lola", "Luna");
        assertEquals("2 resultados", subtitle());
        // No answer that raises an alert: no alert box.
        assertEquals(View.GONE, activity.findViewById(R.id.alert_view).getVisibility());
    }

    /**
     * p1 at 2 swaps the question groups: vP17 shows and vP14 is hidden, the mirror of the dog
     * case.
     */
    @Test
    public void catsFollowTheIllnessAnswer() {
        openForm();
        answer(R.id.p1, 2); // a cat: the cat questions show
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vP17).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vP14).getVisibility());
        // Widens the search beyond the user's own country before the illness answer is set.
        check(R.id.todos_paises, true);
        check(R.id.enf_1, true); // accepts feline leukaemia
        RecyclerView grid = submit();
        // Misi has leukaemia; Pelusa (FIV) stays out; Tom and Sombra are not listed.
        waitForGrid(grid, "Tom", "Simba", "Nala", "Misi");
        // The cat questions left unanswered raise no alert.
        assertEquals(View.GONE, activity.findViewById(R.id.alert_view).getVisibility());
    }

    /**
     * All countries gives eight dogs; the grid fetches the second page itself, and the single
     * entry in busquedas shows that paging adds no new search record.
     */
    @Test
    public void resultsPageThroughTheNextLinkToTheLast() {
        openForm();
        answer(R.id.p1, 1);
        check(R.id.todos_paises, true); // anywhere: 8 dogs, 6 a page
        RecyclerView grid = submit();
        assertEquals("8 resultados", subtitle());
        // The first page does not fill the screen: the grid asks for the next by GET.
        waitForGrid(grid, "Duna", "Lola", "Bruno", "Coco", "Max", "Toby", "Rocky", "Luna");
        // Scrolling to the last position (index 7) must not load more: the count stays at 8.
        grid.scrollToPosition(7);
        settle();
        assertEquals(8, names(grid).size());
        assertEquals(1, server.state.getAsJsonArray("busquedas").size());
    }

    @Test
    public void noMatchShowsNoResults() {
        openForm();
        answer(R.id.p1, 2);
        check(R.id.todos_paises, true);
        // No cat is listed any more.
        server.state.getAsJsonArray("animales").forEach(a -> {
            if (a.getAsJsonObject().get("especie").getAsInt() == 2) a.getAsJsonObject().addProperty("visible", false);
        });
        RecyclerView grid = submit();
        waitForGrid(grid);
        // An empty result changes the title instead of the subtitle and shows R.id.mensaje.
        assertEquals("Sin resultados", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mensaje).getVisibility());
    }

    @Test
    public void untickingAllSendsTheCountryAndProvinceShown() {
        openForm();
        answer(R.id.p1, 1);
        check(R.id.todos_paises, true);
        check(R.id.todos_paises, false);
        check(R.id.todas_provincias, true);
        check(R.id.todas_provincias, false);
        RecyclerView grid = submit();
        // The spinners still show Ana's place (Spain, Madrid): that is what is sent.
        JsonArray sent = table("busquedas");
        // The last entry in busquedas is the search just posted; its respuestas are checked as
        // country and province joined by a slash.
        JsonObject r = sent.get(sent.size() - 1).getAsJsonObject().getAsJsonObject("respuestas");
        assertEquals("ES/31", r.get("PAIS").getAsString() + "/" + r.get("PROVINCIA").getAsInt());
        waitForGrid(grid, "Lola", "Rocky", "Luna");
    }
}
