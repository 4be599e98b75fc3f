/*
 * Supplies the pages of the donations pager, building a payments page or a subscriptions page for
 * the given user when the pager asks for one. The page count comes straight from numTabs. Pages
 * are produced only when the parent fragment is a DonacionesFragment.
 */
package com.selranor.petshelter.models.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.fragment.DonacionesFragment;
import com.selranor.petshelter.views.fragment.donaciones.PagosFragment;
import com.selranor.petshelter.views.fragment.donaciones.SuscripcionesFragment;

public class PagerDonacionesAdapter extends FragmentStatePagerAdapter {
    private int numTabs;
    private User user;
    private Fragment parent;

    public PagerDonacionesAdapter(@NonNull FragmentManager fm, Fragment parent, int numTabs, User user) {
        super(fm);
        this.numTabs = numTabs;
        this.user = user;
        this.parent = parent;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment item;

        // With any other parent, every page request throws, so this adapter works only under
        // DonacionesFragment.
        if (parent instanceof DonacionesFragment) {
            switch (position) {
                // default shares case 0, so every position except 1 yields a payments page; with
                // numTabs 3, position 2 would give a second PagosFragment.
                default:
                case 0:
                    item = PagosFragment.newInstance(user);
                    break;
                case 1:
                    item = SuscripcionesFragment.newInstance(user);
                    break;
            }
        } else throw new RuntimeException("Error en el fragmento seleccionado");
        return item;
    }

    @Override
    public int getCount() {
        // This is the caller's count, not the two cases handled above, so it decides how many
        // pages the pager asks for.
        return numTabs;
    }

}
