/*
 * Checks Mis favoritos and Mis apadrinados, opened from Home's menu through DonacionesTest.open,
 * and that a tap on a row starts the sheet of its animal or shelter. tap clicks a laid-out row and
 * reads the intent the hosting activity started, taking that activity from the list's Context. The
 * last test drives six list presenters directly, each with an AppTest.view proxy and user id 99,
 * detaching each one before replyTo handles the server's answer.
 */
package com.selranor.petshelter;

import static com.selranor.petshelter.DonacionesTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.ApadrinadosMVP;
import com.selranor.petshelter.mvp.interfaces.FavAnimalesMVP;
import com.selranor.petshelter.mvp.interfaces.FavProtectorasMVP;
import com.selranor.petshelter.mvp.interfaces.MisAnimalesMVP;
import com.selranor.petshelter.mvp.interfaces.PagosMVP;
import com.selranor.petshelter.mvp.interfaces.SuscripcionesMVP;
import com.selranor.petshelter.mvp.presenter.ApadrinadoPresenter;
import com.selranor.petshelter.mvp.presenter.FavAnimalPresenter;
import com.selranor.petshelter.mvp.presenter.FavProtectoraPresenter;
import com.selranor.petshelter.mvp.presenter.MisAnimalesPresenter;
import com.selranor.petshelter.mvp.presenter.PagoPresenter;
import com.selranor.petshelter.mvp.presenter.SuscripcionPresenter;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;
import com.selranor.petshelter.views.activity.FichaProtectoraActivity;
import com.selranor.petshelter.views.fragment.ApadrinadosFragment;
import com.selranor.petshelter.views.fragment.favoritos.FavAnimalesFragment;
import com.selranor.petshelter.views.fragment.favoritos.FavProtectorasFragment;

import org.junit.Test;

/** Mis favoritos and Mis apadrinados, opened from Home's menu for the seed's user Ana. */
public class FavoritosTest extends AppTest {

    /** Taps a row and returns the page it opens. */
    private static Intent tap(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The cast relies on the list's Context being the activity that hosts the fragment.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void favouriteAnimalOpensItsPage() {
        // Two favourite animals; the first row is Luna.
        RecyclerView list = open(R.id.favoritos, 0, FavAnimalesFragment.class, 2);
        Intent page = tap(list, 0);
        assertEquals(FichaAnimalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Luna", ((Animal) page.getSerializableExtra("animal")).getNombre());
    }

    @Test
    public void favouriteShelterOpensItsPage() {
        // The Protectoras tab holds a single shelter, id 1.
        RecyclerView list = open(R.id.favoritos, R.id.tab_protectoras, FavProtectorasFragment.class, 1);
        Intent page = tap(list, 0);
        assertEquals(FichaProtectoraActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, ((Protectora) page.getSerializableExtra("protectora")).getId());
    }

    @Test
    public void sponsoredAnimalOpensItsPage() {
        RecyclerView list = open(R.id.apadrinados, 0, ApadrinadosFragment.class, 2);
        // The second sponsored row is animal 1.
        Intent page = tap(list, 1);
        assertEquals(FichaAnimalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, ((Animal) page.getSerializableExtra("animal")).getId());
    }

    /** A user's lists left before the server's error (a user it doesn't know) arrives drop that error. */
    @Test
    public void anErrorAfterTheListIsLeftIsDropped() {
        FavAnimalPresenter animales = new FavAnimalPresenter(view(FavAnimalesMVP.View.class));
        // Each request and detach run together inside replyTo, so every presenter's answer is
        // handled on its own, in turn, with no view attached.
        replyTo(() -> { animales.getAnimalListFromServer(99); animales.detachView(); });
        FavProtectoraPresenter protectoras = new FavProtectoraPresenter(view(FavProtectorasMVP.View.class));
        replyTo(() -> { protectoras.getProtectoralListFromServer(99); protectoras.detachView(); });
        ApadrinadoPresenter apadrinados = new ApadrinadoPresenter(view(ApadrinadosMVP.View.class));
        replyTo(() -> { apadrinados.getListFromServer(99); apadrinados.detachView(); });
        MisAnimalesPresenter misAnimales = new MisAnimalesPresenter(view(MisAnimalesMVP.View.class));
        replyTo(() -> { misAnimales.getListFromServer(99); misAnimales.detachView(); });
        PagoPresenter pagos = new PagoPresenter(view(PagosMVP.View.class));
        replyTo(() -> { pagos.getPagosFromServer(99); pagos.detachView(); });
        SuscripcionPresenter suscripciones = new SuscripcionPresenter(view(SuscripcionesMVP.View.class));
        replyTo(() -> { suscripciones.getSuscripcionesFromServer(99); suscripciones.detachView(); });
    }
}
