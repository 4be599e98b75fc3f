/*
 * Lists sponsorships (Apadrinado) as rows with a photo, a name, the animal's state, the sponsored
 * amount and whether the subscription is active. Taps are forwarded by position to a
 * RecyclerItemClickListener. onCreateViewHolder inflates apadrinado_item and records the Context.
 * onBindViewHolder then fills an AnimalHolder from the list, using resource lookups by name
 * through Recursos.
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
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.List;

public class ApadrinadoAdapter extends RecyclerView.Adapter<ApadrinadoAdapter.AnimalHolder> {
    private List<Apadrinado> animales;
    private RecyclerItemClickListener recyclerItemClickListener;
    private Context mContext;

    public ApadrinadoAdapter(List<Apadrinado> animales, RecyclerItemClickListener recyclerItemClickListener) {
        this.animales = animales;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public AnimalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for binding; the local context below is the same object.
        this.mContext = parent.getContext();
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.apadrinado_item, parent, false);
        // Return a new holder instance
        return new AnimalHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull AnimalHolder holder, int position) {
        final Apadrinado apadrinado = animales.get(position);
        
        Recursos.setFoto(mContext, apadrinado, holder.foto);
        holder.nombre.setText(apadrinado.getNombre());
        
        // The string resource name is built from the currency in lower case, so a currency of EUR
        // selects cantidad_eur. The amount is passed to Recursos along with that name.
        holder.cantidad.setText(Recursos.getStringByName(mContext, "cantidad_" + apadrinado.getMoneda().toLowerCase(), apadrinado.getCantidad()));
        // The especie view, bound to id tipo, shows the animal's state. Its text and its color
        // both come from resources named estado_ plus the state value, for example estado_3.
        holder.especie.setText(Recursos.getStringByName(mContext, "estado_" + apadrinado.getEstado_animal()));
        holder.especie.setTextColor(Recursos.getColorByName(mContext, "estado_" + apadrinado.getEstado_animal()));

        // A true subscription state shows Activa on the estado_1 color, and a false one shows
        // ANULADA on the estado_2 color. This reuses the animal-state palette, so both color
        // resources must exist.
        String label = apadrinado.getEstado_suscripcion() ? "Activa" : "ANULADA";
        int color = apadrinado.getEstado_suscripcion() ? Recursos.getColorByName(mContext, "estado_1") : Recursos.getColorByName(mContext, "estado_2");
        
        holder.estado.setText(label);
        holder.estado.setBackgroundColor(color);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; getItem maps it back to the
                // Apadrinado.
                recyclerItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return animales.size();
    }

    public Apadrinado getItem(int pos) {
        return animales.get(pos);
    }

    public class AnimalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nombre)
        TextView nombre;
        @BindView(R.id.tipo)
        TextView especie;
        @BindView(R.id.estado)
        TextView estado;
        @BindView(R.id.cantidad)
        TextView cantidad;
        @BindView(R.id.foto)
        ImageView foto;

        AnimalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
