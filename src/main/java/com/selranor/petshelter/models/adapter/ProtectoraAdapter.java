/*
 * Shows a list of shelters in a RecyclerView, one protectora_item row per entry with its name and
 * logo. ButterKnife fills each holder's views. A tap reports the row's current adapter position to
 * the RecyclerItemClickListener, and the caller maps it back with getItem. The list passed in is
 * used as-is, so addItems grows the caller's list as well.
 */
package com.selranor.petshelter.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.List;

/**
 * Adaptador de la lista de protectoras: logo y nombre.
 */
public class ProtectoraAdapter extends RecyclerView.Adapter<ProtectoraAdapter.ProtectoraHolder> {
    /**
     * Held by reference, not copied. getItem, getItemCount and addItems all work on the caller's
     * list.
     */
    private List<Protectora> protectoras;
    private RecyclerItemClickListener recyclerItemClickListener;
    /**
     * Captured in onCreateViewHolder and used in onBindViewHolder. This works because RecyclerView
     * creates a holder before it binds it.
     */
    private Context mContext;

    public ProtectoraAdapter(List<Protectora> protectoras, RecyclerItemClickListener recyclerItemClickListener){
        this.protectoras = protectoras;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public ProtectoraHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.protectora_item, viewGroup, false);
        return new ProtectoraHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProtectoraHolder holder, int i) {
        Protectora protectora = protectoras.get(i);
        holder.nombre.setText(protectora.getNombre());
        Recursos.setFoto(mContext, protectora, holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when the tap happens instead of keeping the bound index i, so
                // rows that shifted report their current index.
                recyclerItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return protectoras.size();
    }

    public Protectora getItem(int pos) {
        return protectoras.get(pos);
    }

    public void addItems(List<Protectora> lista) {
        // The old size is the index where the new items start. With 10 rows and 5 new ones, the
        // range 10 to 14 is announced as inserted.
        int inicio = protectoras.size();
        protectoras.addAll(lista);
        notifyItemRangeInserted(inicio, lista.size());
    }

    public class ProtectoraHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.nombre)
        TextView nombre;

        /**
         * ButterKnife binds the logo and nombre fields from the inflated row before any bind call
         * uses them.
         */
        ProtectoraHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
