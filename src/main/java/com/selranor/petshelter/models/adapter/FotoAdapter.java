/*
 * Shows a list of Foto objects as image rows loaded with Glide. Taps on ordinary photos go to a
 * RecyclerItemClickListener; profile photos are left blank and cannot be tapped.
 * onCreateViewHolder inflates foto_item and records the Context, and onBindViewHolder loads each
 * image from its path. removeItem changes the caller's list in place and refreshes every row.
 */
package com.selranor.petshelter.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Foto;
import com.selranor.petshelter.utils.GlideApp;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.List;

public class FotoAdapter extends RecyclerView.Adapter<FotoAdapter.FotoHolder> {
    private List<Foto> lista;
    private RecyclerItemClickListener recyclerItemClickListener;
    private Context mContext;

    public FotoAdapter(List<Foto> lista, RecyclerItemClickListener recyclerItemClickListener) {
        this.lista = lista;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public FotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.foto_item, parent, false);
        // Return a new holder instance
        return new FotoHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull FotoHolder holder, int position) {
        final Foto foto = lista.get(position);

        // Holders are recycled, so a profile-photo row clears the image and listener of an earlier
        // bind.
        if (!foto.isFotoPerfil()) {
            // Glide's request for this ImageView replaces any pending one from an earlier bind, so
            // a recycled holder does not end up with an older image. The cross-fade animates the
            // swap.
            GlideApp.with(mContext)
                    .load(foto.getPath())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.foto);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The full refresh in removeItem
                    // rebinds every row, so these positions stay in step after a removal.
                    recyclerItemClickListener.onItemClick(position);
                }
            });
        } else {
            // Cancels any load for this view and empties it.
            GlideApp.with(mContext).clear(holder.foto);
            holder.itemView.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    public Foto getItem(int pos) {
        return lista.get(pos);
    }

    /**
     * Removes by index, since pos is an int, from the same List passed to the constructor, so the
     * caller's collection shrinks too. An out-of-range index throws before any refresh.
     */
    public void removeItem(int pos) {
        lista.remove(pos);
        // A full notifyDataSetChanged makes every visible row rebind, which refreshes the
        // positions held by their click listeners.
        notifyDataSetChanged();
    }

    public class FotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.foto)
        ImageView foto;

        FotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
