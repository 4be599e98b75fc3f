/*
 * Supplies the pages of the favourites pager, building a favourite-animals page or a
 * favourite-shelters page for the given user when the pager asks for one. The page count comes
 * straight from numTabs. Pages are produced only when the parent fragment is a FavoritosFragment.
 */
package com.selranor.petshelter.models.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selranor.petshelter.models.User;
import com.selranor.petshelter.views.fragment.FavoritosFragment;
import com.selranor.petshelter.views.fragment.favoritos.FavAnimalesFragment;
import com.selranor.petshelter.views.fragment.favoritos.FavProtectorasFragment;

public class PagerFavoritosAdapter extends FragmentStatePagerAdapter {
    private int numTabs;
    private User user;
    private Fragment parent;

    public PagerFavoritosAdapter(@NonNull FragmentManager fm, Fragment parent, int numTabs, User user) {
        super(fm);
        this.numTabs = numTabs;
        this.user = user;
        this.parent = parent;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment item;
        
        // With any other parent, every page request throws, so this adapter works only under
        // FavoritosFragment.
        if (parent instanceof FavoritosFragment) {
            switch (position) {
                // default shares case 0, so every position except 1 yields an animals page; with
                // numTabs 3, position 2 would give a second FavAnimalesFragment.
                default:
                case 0:
                    item = FavAnimalesFragment.newInstance(user);
                    break;
                case 1:
                    item = FavProtectorasFragment.newInstance(user);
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
