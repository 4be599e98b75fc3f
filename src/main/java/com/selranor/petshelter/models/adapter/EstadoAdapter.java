/*
 * Shows a list of state names as rows with a tinted icon and reports taps to a
 * RecyclerItemClickListener. Both the tint color and the reported index depend on the list size.
 * With several entries they follow the position; with a single entry they are replaced by fixed
 * values.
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
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.List;

public class EstadoAdapter extends RecyclerView.Adapter<EstadoAdapter.EstadoHolder> {
    private RecyclerItemClickListener recyclerItemClickListener;
    private List<String> lista;
    private Context mContext;

    public EstadoAdapter(List<String> lista, RecyclerItemClickListener recyclerItemClickListener) {
        this.lista = lista;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @NonNull
    @Override
    public EstadoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        View vista = LayoutInflater.from(mContext)
                .inflate(R.layout.estado_item, parent, false);
        return new EstadoHolder(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull EstadoHolder holder, int position) {
        final String nombre = lista.get(position);
        // With several entries, color ids are 1-based: position 0 reads estado_1 and position 2
        // reads estado_3. A list with one entry uses id 7, so its only row is tinted with
        // estado_7.
        final int id = lista.size() > 1 ? position + 1 : 7;

        holder.estado.setText(nombre);
        // The color is applied as a filter over the icon drawable rather than replacing it.
        holder.icono.setColorFilter(Recursos.getColorByName(mContext, "estado_" + id));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the id rule above. With several entries the listener gets the 0-based
                // position; a single-entry list reports 6, which is one less than the id 7 used
                // for its color.
                recyclerItemClickListener.onItemClick(lista.size() > 1 ? position : 6);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public String getItem(int pos) {
        return lista.get(pos);
    }

    public class EstadoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.estado)
        TextView estado;
        @BindView(R.id.icono)
        ImageView icono;

        EstadoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
