/*
 * Opens HomeActivity for user 1, Ana, picks Mis donaciones from the menu and checks her payments
 * and subscriptions against the StubServer from AppTest. open selects the menu item and optionally
 * a tab, finds the RecyclerView of the wanted page fragment, either the fragment in R.id.contenido
 * or one of its child fragments, and waits until the list has laid out the expected rows. row and
 * text read views of a row that is on screen. The subscription tests change a row through its
 * amount dialog or a confirmation and then wait until the row shows the server's answer.
 */
package com.selranor.petshelter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.selranor.petshelter.views.fragment.donaciones.PagosFragment;
import com.selranor.petshelter.views.fragment.donaciones.SuscripcionesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Mis donaciones, opened from Home's menu for the seed's user Ana: her payments and subscriptions. */
@Config(qualifiers = "h1000dp")
public class DonacionesTest extends AppTest {

    /** Opens the screen on the given tab and waits for that page's list to show its rows. */
    static RecyclerView open(int menuItem, int tab, Class<? extends Fragment> page, int rows) {
        // Only id and nombre are set; the screens ask the server for the rest by id 1.
        User ana = new Gson().fromJson("{\"id\":1,\"nombre\":\"Ana\"}", User.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("user", ana)).setup().get();
        shadowOf(home).clickMenuItem(menuItem);
        frames();
        // A tab of 0 keeps the page the screen shows first.
        if (tab != 0) home.findViewById(tab).performClick();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            frames();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.contenido);
            // The page may be the shown fragment itself or a tab inside it, held by the shown
            // fragment's child manager; the one-element array carries the list out of the lambda.
            for (Fragment f : page.isInstance(shown) ? java.util.List.of(shown) : shown.getChildFragmentManager().getFragments())
                if (page.isInstance(f)) list[0] = f.getView().findViewById(R.id.lista);
            // getChildCount counts only laid-out row views, which is why the class runs on a
            // 1000dp-tall screen: every row has to fit for the count to match.
            return list[0] != null && list[0].getChildCount() == rows;
        });
        return list[0];
    }

    /** Lets the main looper's clock run, so layout passes and dialog animations happen. */
    static void frames() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row, id)).getText().toString();
    }

    static View row(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // need the row on screen.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void paymentsShowKindNameAmountAndDate() {
        RecyclerView list = open(R.id.donaciones, 0, PagosFragment.class, 4);
        assertEquals("Donación a Protectora Huellas", text(list, 0, R.id.descripcion));
        assertEquals("25.0€", text(list, 0, R.id.cantidad));
        assertEquals("2024-03-10", text(list, 0, R.id.fecha));
        assertEquals("Cuota mensual a Refugio Esperanza", text(list, 1, R.id.descripcion));
        assertEquals("Apadrinamiento de Toby", text(list, 3, R.id.descripcion));
    }

    @Test
    public void modifyingTheAmountUpdatesTheRow() {
        RecyclerView list = open(R.id.donaciones, R.id.tab_suscripciones, SuscripcionesFragment.class, 3);
        assertEquals("Refugio Esperanza", text(list, 1, R.id.descripcion));
        row(list, 1, R.id.modificar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Option op3 sets the amount to 20, which the row then shows as 20.0€ once the server has
        // saved it.
        dialog.findViewById(R.id.op3).performClick();
        frames();
        dialog.findViewById(R.id.btnDonar).performClick();

        // The row changes only after the server answers, so the test waits for it; by then the
        // dialog has closed.
        waitFor(() -> text(list, 1, R.id.cantidad).equals("20.0€"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyAmountIsRefused() {
        RecyclerView list = open(R.id.donaciones, R.id.tab_suscripciones, SuscripcionesFragment.class, 3);
        row(list, 2, R.id.modificar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The custom option with an empty field is refused with a toast, and row 2 keeps its
        // 10.0€.
        dialog.findViewById(R.id.op5).performClick();
        ((TextView) dialog.findViewById(R.id.custom_c)).setText("");
        frames();
        dialog.findViewById(R.id.btnDonar).performClick();
        frames();

        assertEquals("Al menos 1 €", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0€", text(list, 2, R.id.cantidad));
    }

    /** Taps a row's button, confirms, and waits until the row shows the given button. */
    static void confirm(RecyclerView list, int row, int button, int shows) {
        row(list, row, button).performClick();
        // The SweetAlert confirm button sends the change; the row's buttons swap only after the
        // answer arrives.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> { frames(); return row(list, row, shows).getVisibility() == View.VISIBLE; });
        // The tapped button is hidden once the other shows, so a row never offers both.
        assertEquals(View.GONE, row(list, row, button).getVisibility());
    }

    /** Cancelled rows show only "Reanudar"; restored ones are active again (two rows, so a row is redrawn in a cancelled one's views). */
    @Test
    public void cancelThenRestoreSubscriptions() {
        RecyclerView list = open(R.id.donaciones, R.id.tab_suscripciones, SuscripcionesFragment.class, 3);
        // Rows 2 then 1 are cancelled, then restored in the same order.
        confirm(list, 2, R.id.anular, R.id.reanudar);
        confirm(list, 1, R.id.anular, R.id.reanudar);
        // A cancelled row also hides its next payment date.
        assertEquals(View.GONE, row(list, 2, R.id.proximo_pago).getVisibility());
        confirm(list, 2, R.id.reanudar, R.id.modificar);
        confirm(list, 1, R.id.reanudar, R.id.modificar);
        assertEquals(View.VISIBLE, row(list, 1, R.id.anular).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.proximo_pago).getVisibility());
    }

    @Test
    public void theCustomOptionTakesTheAmountInItsField() {
        RecyclerView list = open(R.id.donaciones, R.id.tab_suscripciones, SuscripcionesFragment.class, 3);
        row(list, 1, R.id.modificar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.op5).performClick();
        frames();
        ((TextView) dialog.findViewById(R.id.custom_c)).setText("7");
        dialog.findViewById(R.id.op3).performClick();
        frames();
        dialog.findViewById(R.id.op5).performClick();
        frames();
        assertEquals("7.0€", ((TextView) dialog.findViewById(R.id.cantidad)).getText().toString());
        dialog.findViewById(R.id.btnDonar).performClick();

        waitFor(() -> text(list, 1, R.id.cantidad).equals("7.0€"));
    }
}
