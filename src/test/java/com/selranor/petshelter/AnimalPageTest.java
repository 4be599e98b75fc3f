/*
 * Opens FichaAnimalActivity for an animal under Robolectric and checks, against the StubServer
 * from AppTest, what the sheet shows and what its buttons do: texts and gallery, the visit count,
 * favourites, contact messages, sponsorship payments through Stripe and sharing. open builds the
 * activity from an Animal holding only an id, so every shown value comes from the server, and
 * waits for the loading view to go. Effects on the server are checked by reading its tables with
 * AppTest.table and find, before and after an action. The last test drives FichaAnimalPresenter
 * directly with a proxy view and detaches it before the reply is handled.
 */
package com.selranor.petshelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cunoraz.tagview.TagView;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.like.LikeButton;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.mvp.interfaces.FichaAnimalMVP;
import com.selranor.petshelter.mvp.presenter.FichaAnimalPresenter;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;
import com.selranor.petshelter.views.activity.FichaProtectoraActivity;
import com.stripe.android.Stripe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests that add rows compare against counts read at their own start, so they hold whatever rows
 * the server already had.
 */
public class AnimalPageTest extends AppTest {

    private FichaAnimalActivity open(int id) {
        // Only the id is set; names, prices and pictures checked later are loaded by the activity
        // itself.
        Animal a = new Animal();
        a.setId(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FichaAnimalActivity.class);
        i.putExtra("animal", a);
        i.putExtra("user", HomeTest.ana());
        FichaAnimalActivity act = Robolectric.buildActivity(FichaAnimalActivity.class, i).setup().get();
        // The loading view R.id.cargando goes GONE once the animal has loaded; tests read the
        // views only after that.
        waitFor(() -> act.findViewById(R.id.cargando).getVisibility() == View.GONE);
        return act;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnimalWithGalleryTagsAndLinks() {
        // The visit count is read before the sheet opens, because opening it makes the server add
        // one.
        int visitas = find("animales", 1).getAsJsonObject("datos").get("visitas").getAsInt();
        FichaAnimalActivity act = open(1);
        assertEquals("Luna", text(act, R.id.nombre));
        assertEquals("Refugio Esperanza", text(act, R.id.nombre_protectora));
        assertEquals("150.0€", text(act, R.id.tasa));
        assertEquals("Normal", text(act, R.id.nvl_actividad));
        assertEquals(3, ((ViewPager) act.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(((TagView) act.findViewById(R.id.comportamiento)).getChildCount() > 0);
        // The visit is counted by a request that may finish after the sheet has loaded, so the
        // test waits for visitas + 1 instead of reading it once.
        waitFor(() -> find("animales", 1).getAsJsonObject("datos").get("visitas").getAsInt() == visitas + 1);

        // The donations link opens the URL held in R.string.funcionamiento_donaciones as the data
        // of the started intent.
        click(act.findViewById(R.id.v_donacion));
        assertEquals(act.getString(R.string.funcionamiento_donaciones), shadowOf(act).getNextStartedActivity().getDataString());
        click(act.findViewById(R.id.texto_tasa_adopcion));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shelter logo opens FichaProtectoraActivity for shelter id 1, the shelter of this
        // animal.
        click(act.findViewById(R.id.logo_protectora));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FichaProtectoraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((Protectora) next.getSerializableExtra("protectora")).getId());
    }

    @Test
    public void videoLinkOpensVideo() {
        FichaAnimalActivity act = open(2);
        View video = act.findViewById(R.id.video);
        // The video link is visible for animal 2, and a tap starts an intent with its video
        // address.
        assertEquals(View.VISIBLE, video.getVisibility());
        click(video);
        assertEquals("vnd.youtube:dQw4w9WgXcQ", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouriteToggledTwice() {
        FichaAnimalActivity act = open(1);
        LikeButton fav = act.findViewById(R.id.fav);
        // Animal 1 starts as a favourite of user 1, so the button turns liked once the server's
        // answer has been handled.
        waitFor(fav::isLiked);
        click(fav);
        // The first tap removes id 1 from the user's fav_animales on the server and the second
        // adds it back; the server's list is checked, not only the button.
        waitFor(() -> !favs().contains(new JsonPrimitive(1)));
        click(fav);
        waitFor(() -> favs().contains(new JsonPrimitive(1)));
        assertTrue(fav.isLiked());
    }

    /**
     * User 1's favourite animal ids, as stored in the server's users table.
     */
    private JsonArray favs() {
        return find("users", 1).getAsJsonArray("fav_animales");
    }

    @Test
    public void contactSendsMessageAndRefusesEmpty() {
        FichaAnimalActivity act = open(1);
        int antes = table("interesados").size();
        click(act.findViewById(R.id.contactar));
        Dialog d = ShadowDialog.getLatestDialog();
        // Sending with an empty field only shows a toast, and nothing reaches interesados.
        click(d.findViewById(R.id.enviar));
        assertEquals("Escribe un mensaje", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.mensaje)).setText("Me interesa Luna");
        click(d.findViewById(R.id.enviar));
        waitFor(() -> "¡Mensaje enviado!".equals(ShadowToast.getTextOfLatestToast()));
        // A sent message closes the dialog and adds one row to interesados, holding the text as
        // mensaje.
        assertFalse(d.isShowing());
        JsonArray l = table("interesados");
        assertEquals(antes + 1, l.size());
        assertEquals("Me interesa Luna", l.get(l.size() - 1).getAsJsonObject().get("mensaje").getAsString());
    }

    /**
     * The card fields are taken by position inside R.id.card (number, expiry 12/40, then 123), so
     * reordering those EditTexts breaks this helper; the dialog is returned so a test can check
     * that it closed.
     */
    private Dialog sponsor(FichaAnimalActivity act, String number) {
        click(act.findViewById(R.id.apadrinar));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.op2));
        ViewGroup card = d.findViewById(R.id.card);
        ((EditText) card.getChildAt(0)).setText(number);
        ((EditText) card.getChildAt(1)).setText("12/40");
        ((EditText) card.getChildAt(2)).setText("123");
        click(d.findViewById(R.id.btn_apadrinar));
        return d;
    }

    @Test
    public void sponsorRecordsSponsorshipAndPayment() {
        // approveForTest(true) lets the payment succeed; AppTest.stopServer sets it back to false
        // after every test.
        Stripe.approveForTest(true);
        FichaAnimalActivity act = open(1);
        Dialog d = sponsor(act, "4242424242424242");
        waitFor(() -> "¡Apadrinamiento realizado con éxito!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        JsonArray pagos = table("pagos");
        JsonObject pago = pagos.get(pagos.size() - 1).getAsJsonObject();
        // Option op2 gives a payment of tipo CA for 10.0, and a subscription row tied to animal 1.
        assertEquals("CA", pago.get("tipo").getAsString());
        assertEquals(10.0, pago.get("cantidad").getAsDouble(), 0.001);
        JsonArray sus = table("suscripciones");
        assertEquals(1, sus.get(sus.size() - 1).getAsJsonObject().get("id_animal").getAsInt());
    }

    @Test
    public void declinedCardRecordsNothing() {
        FichaAnimalActivity act = open(1);
        // approveForTest is not turned on here, so with the false that stopServer restores after
        // each test the same valid number is declined and the payment count stays as it was.
        int pagos = table("pagos").size();
        sponsor(act, "4242424242424242");
        waitFor(() -> "Your card was declined.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pagos, table("pagos").size());
    }

    @Test
    public void invalidCardRefusedBeforeAnyCall() {
        Stripe.approveForTest(true);
        FichaAnimalActivity act = open(1);
        int pagos = table("pagos").size();
        // The number differs from the accepted one only in its last digit and is refused at once:
        // the toast is there without waiting, and no payment row is added.
        sponsor(act, "4242424242424241");
        assertEquals("La tarjeta de crédito introducida es errónea", ShadowToast.getTextOfLatestToast());
        assertEquals(pagos, table("pagos").size());
    }

    @Test
    public void shareByTwitterWhatsAppAndFacebook() {
        FichaAnimalActivity act = open(1);
        click(act.findViewById(R.id.share));
        Dialog d = ShadowDialog.getLatestDialog();
        // Every way of sharing carries the animal's link, R.string.LINK_URL followed by its id 1.
        String link = act.getString(R.string.LINK_URL) + "1";
        click(d.findViewById(R.id.share_tw));
        Intent tw = shadowOf(act).getNextStartedActivity();
        // Twitter and WhatsApp get ACTION_SEND intents aimed at their packages, with the link at
        // the end of the text; Facebook goes through ShareDialog, whose last shared content URL is
        // the bare link.
        assertEquals(Intent.ACTION_SEND, tw.getAction());
        assertEquals("com.twitter.android", tw.getPackage());
        assertTrue(tw.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        click(d.findViewById(R.id.share_wa));
        Intent wa = shadowOf(act).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        assertTrue(wa.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        click(d.findViewById(R.id.share_fb));
        assertNotNull(ShareDialog.lastShared());
        assertEquals(link, ShareDialog.lastShared().getContentUrl().toString());
    }

    /** The sheet left before the server answers drops the answer. */
    @Test
    public void anAnswerAfterTheSheetIsLeftIsDropped() {
        Animal luna = new Animal();
        luna.setId(1);
        // The favourite check is sent and the view detached in one run, so the reply reaches a
        // presenter with no view; replyTo then handles that reply on the main looper, and the test
        // passes if nothing fails there.
        FichaAnimalPresenter presenter = new FichaAnimalPresenter(view(FichaAnimalMVP.View.class));
        replyTo(() -> { presenter.isFavByUser(luna, HomeTest.ana()); presenter.detachView(); });
    }
}
