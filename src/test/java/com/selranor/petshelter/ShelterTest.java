/*
 * Robolectric tests of a shelter's sheet and of the shelter list, with checks made on the server
 * tables and on the intents the app starts. open(id) gives the sheet a Protectora that holds only
 * an id and waits until the name appears, so every sheet test begins after the server's details
 * have arrived. The tests cover the visit count, the gallery and animal list, toggling a
 * favourite, sharing through three apps, a monthly donation, a contact message, list paging with a
 * country filter, and a presenter that is detached before its reply.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.like.LikeButton;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.adapter.ProtectoraAdapter;
import com.selranor.petshelter.mvp.interfaces.FichaProtectoraMVP;
import com.selranor.petshelter.mvp.presenter.FichaProtectoraPresenter;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;
import com.selranor.petshelter.views.activity.FichaProtectoraActivity;
import com.selranor.petshelter.views.activity.HomeActivity;
import com.stripe.android.Stripe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShelterTest extends AppTest {

    /**
     * Returns the newest row of a table, which is the row that the action under test created; on
     * an empty table the get(-1) throws.
     */
    private JsonObject last(String name) {
        JsonArray a = table(name);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private JsonArray favs() {
        // Reads the favourites afresh on each call, so a waitFor on it sees changes the app made
        // on the server.
        return find("users", 1).getAsJsonArray("fav_protectoras");
    }

    private FichaProtectoraActivity open(int id) {
        // Only the id is set, so the name shown later can only have come from the server's reply.
        Protectora p = new Protectora();
        p.setId(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FichaProtectoraActivity.class)
                .putExtra("protectora", p).putExtra("user", HomeTest.ana());
        FichaProtectoraActivity act = Robolectric.buildActivity(FichaProtectoraActivity.class, i).setup().get();
        waitFor(() -> ((TextView) act.findViewById(R.id.nombre)).length() > 0);
        return act;
    }

    @Test
    public void showsShelterGalleryAndAnimals() {
        // The visit count is read before opening, because opening the sheet must raise it by
        // exactly one.
        int visitas = find("protectoras", 1).getAsJsonObject("datos").get("visitas").getAsInt();
        FichaProtectoraActivity act = open(1);
        assertEquals("Refugio Esperanza", ((TextView) act.findViewById(R.id.nombre)).getText().toString());
        assertEquals(3, ((ViewPager) act.findViewById(R.id.pager)).getAdapter().getCount());
        RecyclerView lista = act.findViewById(R.id.lista);
        // Clicking needs a laid-out child, not just an adapter; the first row must open the
        // animal's sheet.
        waitFor(() -> lista.getAdapter() != null && lista.getChildCount() > 0);
        waitFor(() -> find("protectoras", 1).getAsJsonObject("datos").get("visitas").getAsInt() == visitas + 1);
        click(lista.getChildAt(0));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FichaAnimalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void favouriteToggles() {
        FichaProtectoraActivity act = open(1);
        LikeButton fav = act.findViewById(R.id.fav);
        // The heart turns liked once the sheet learns shelter 1 is a favourite; one click must
        // then remove id 1 from the stored list.
        waitFor(fav::isLiked);
        click(fav);
        waitFor(() -> !favs().contains(new JsonPrimitive(1)));
    }

    @Test
    public void sharesByTwitterWhatsAppAndFacebook() {
        FichaProtectoraActivity act = open(1);
        click(act.findViewById(R.id.share));
        Dialog d = ShadowDialog.getLatestDialog();
        // Every share must carry this link: the tweet text ends with it, the WhatsApp intent is an
        // ACTION_SEND aimed at its package, and the Facebook share's content URL is the link
        // itself.
        String link = act.getString(R.string.MPS_URL) + "protectoras/1";
        click(d.findViewById(R.id.share_tw));
        Intent tw = shadowOf(act).getNextStartedActivity();
        assertEquals("com.twitter.android", tw.getPackage());
        assertTrue(tw.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        click(d.findViewById(R.id.share_wa));
        Intent wa = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wa.getAction());
        assertEquals("com.whatsapp", wa.getPackage());
        click(d.findViewById(R.id.share_fb));
        assertEquals(link, ShareDialog.lastShared().getContentUrl().toString());
    }

    @Test
    public void monthlyDonationRecordsPaymentAndSubscription() {
        Stripe.approveForTest(true);
        FichaProtectoraActivity act = open(1);
        click(act.findViewById(R.id.donar));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.custom_c)).setText("12.5");
        click(d.findViewById(R.id.mensual));
        ViewGroup card = d.findViewById(R.id.card);
        ((EditText) card.getChildAt(0)).setText("4242424242424242");
        ((EditText) card.getChildAt(1)).setText("12/40");
        ((EditText) card.getChildAt(2)).setText("123");
        click(d.findViewById(R.id.btnDonar));
        waitFor(() -> "Donación realizada con éxito".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CM", last("pagos").get("tipo").getAsString());
        assertEquals(12.5, last("pagos").get("cantidad").getAsDouble(), 0.001);
        assertEquals("P", last("suscripciones").get("tipo").getAsString());
        assertEquals(1, last("suscripciones").get("id_protectora").getAsInt());
    }

    @Test
    public void contactSendsMessage() {
        FichaProtectoraActivity act = open(1);
        // The row count is taken before sending, so the check below proves exactly one message was
        // stored.
        int antes = table("contactos").size();
        click(act.findViewById(R.id.contactar));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.mensaje)).setText("¿Puedo ser voluntaria?");
        click(d.findViewById(R.id.enviar));
        waitFor(() -> "¡Mensaje enviado!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        assertEquals(antes + 1, table("contactos").size());
        assertEquals("¿Puedo ser voluntaria?", last("contactos").get("mensaje").getAsString());
    }

    @Test
    public void listPagesFiltersByCountryAndOpensShelter() {
        HomeActivity home = HomeTest.home();
        shadowOf(home).clickMenuItem(R.id.protectoras);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView lista = home.findViewById(R.id.lista);
        // First page: 6 of the 7 shelters; the end of the list asks for the next one
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() >= 6);
        // Scrolling to the last item of the first page makes the list request the next page, which
        // brings the seventh shelter.
        lista.scrollToPosition(lista.getAdapter().getItemCount() - 1);
        waitFor(() -> lista.getAdapter().getItemCount() == 7);

        click(home.findViewById(R.id.filtros));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.todos_paises));
        Spinner pais = d.findViewById(R.id.pais);
        for (int i = 0; i < pais.getCount(); i++)
            if (((Pais) pais.getItemAtPosition(i)).getId().equals("PT")) pais.setSelection(i);
        // Runs the country spinner's selection callback before the province checkbox is set, so
        // the checkbox applies to Portugal's provinces.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((CheckBox) d.findViewById(R.id.todas_provincias)).setChecked(true);
        click(d.findViewById(R.id.filtrar));
        waitFor(() -> lista.getAdapter().getItemCount() == 1);
        assertEquals("Abrigo Lisboa", ((ProtectoraAdapter) lista.getAdapter()).getItem(0).getNombre());
        waitFor(() -> lista.getChildCount() == 1);
        click(lista.getChildAt(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FichaProtectoraActivity.class.getName(), next.getComponent().getClassName());
        // The started sheet must receive the shelter that passed the filter, id 7, which came from
        // the second page.
        assertEquals(7, ((Protectora) next.getSerializableExtra("protectora")).getId());
    }

    /** The shelter's sheet left before the server answers drops the answer. */
    @Test
    public void anAnswerAfterTheSheetIsLeftIsDropped() {
        Protectora esperanza = new Protectora();
        esperanza.setId(1);
        FichaProtectoraPresenter presenter = new FichaProtectoraPresenter(view(FichaProtectoraMVP.View.class));
        // There is no assertion: the test passes when the presenter, detached right after it
        // asked, handles the answer replyTo delivers without throwing.
        replyTo(() -> { presenter.isFavByUser(esperanza, HomeTest.ana()); presenter.detachView(); });
    }
}
