/*
 * Feeds a ViewPager carousel with one page per photo of an Animal. instantiateItem inflates
 * ficha_imagen, binds its image view into the adapter's own vFoto field, starts a Glide load for
 * that page's URL and adds the page to the container. destroyItem removes the page again. Pages
 * are matched to their keys by comparing the returned View.
 */
package com.selranor.petshelter.models.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.utils.GlideApp;

/**
 * Clase adaptador para el carrusel de fotos del animal
 */
public class GaleriaAnimalAdapter extends PagerAdapter {
    private Context mContext;
    private Animal animal;
    /**
     * Rebound on each instantiateItem, so it points at the image of the most recently created
     * page.
     */
    @BindView(R.id.image)
    @Nullable
    ImageView vFoto;

    /**
     * Constructor del adaptador del carrusel
     * @param context contexto
     * @param animal modelo con la información del animal
     */
    public GaleriaAnimalAdapter(Context context, Animal animal) {
        this.mContext = context;
        this.animal = animal;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page View itself, so the cast recovers the
        // view to remove.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        View vista = LayoutInflater.from(mContext)
                .inflate(R.layout.ficha_imagen, collection, false);
        // Must run before the Glide call, which loads into whatever vFoto refers to at that
        // moment.
        ButterKnife.bind(this, vista);
        GlideApp.with(mContext)
                .load(animal.getImgUrl(position))
                .centerCrop()
                .into(vFoto);
        // The page is added to the container here, and the same View is returned as its key for
        // isViewFromObject to compare against.
        collection.addView(vista);
        return vista;
    }

    @Override
    public int getCount() {
        // One page per entry in the animal's photo list, so getImgUrl is called with indices from
        // 0 to size minus 1.
        return animal.getFotos().size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // No paging state is saved, so restoreState has nothing to read.
        return null;
    }
}
