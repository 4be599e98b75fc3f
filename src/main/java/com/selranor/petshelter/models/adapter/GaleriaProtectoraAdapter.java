/*
 * Feeds a ViewPager carousel with the photos of a Protectora, one page per photo. Each page is
 * inflated from ficha_imagen and its image view is bound into the adapter's vFoto field. Glide
 * then loads the page's URL into that view, showing a placeholder drawable first. The View is
 * added to the container and returned as its own key, and destroyItem takes it out again.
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
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.utils.GlideApp;

/**
 * Clase adaptador para el carrusel de fotos de la protectora
 */
public class GaleriaProtectoraAdapter extends PagerAdapter {
    private Context mContext;
    private Protectora protectora;
    /**
     * Overwritten each time a page is created, so it refers only to the latest page's image.
     */
    @BindView(R.id.image)
    @Nullable
    ImageView vFoto;


    /**
     * Constructor del adaptador del carrusel
     *
     * @param context    contexto
     * @param protectora modelo con la información de la protectora
     */
    public GaleriaProtectoraAdapter(Context context, Protectora protectora) {
        this.mContext = context;
        this.protectora = protectora;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        View vista = LayoutInflater.from(mContext)
                .inflate(R.layout.ficha_imagen, collection, false);
        // Must come before the Glide call so that vFoto holds this page's ImageView.
        ButterKnife.bind(this, vista);
        GlideApp.with(mContext)
                .load(protectora.getImgUrl(position))
                .centerCrop()
                .placeholder(R.drawable.perro)
                .into(vFoto);
        collection.addView(vista);
        return vista;
    }

    @Override
    public int getCount() {
        // The page count comes from getNumFotos, so getImgUrl receives positions from 0 to
        // getNumFotos minus 1.
        return protectora.getNumFotos();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Pages are keyed by the View itself, so the object returned by instantiateItem decides
        // the match.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state with the pager, and restoreState does nothing in
        // turn.
        return null;
    }
}
