/*
 * Shows a list of Animal objects as rows with a photo, a name and a localized species, and reports
 * taps by position to a RecyclerItemClickListener. RecyclerView calls onCreateViewHolder to
 * inflate a row and build an EstadoHolder, whose fields ButterKnife fills. It then calls
 * onBindViewHolder to fill that holder from the list, reusing the Context captured at creation.
 * The list is kept by reference, so changes the caller makes to it show up on the next refresh.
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
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.List;

public class AdopcionConjuntaAdapter extends RecyclerView.Adapter<AdopcionConjuntaAdapter.EstadoHolder> {
    private RecyclerItemClickListener recyclerItemClickListener;
    private List<Animal> lista;
    private Context mContext;


    public AdopcionConjuntaAdapter(List<Animal> lista, RecyclerItemClickListener recyclerItemClickListener) {
        this.lista = lista;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @NonNull
    @Override
    public EstadoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which only runs on holders created here, so mContext is set
        // before any bind.
        this.mContext = parent.getContext();
        View vista = LayoutInflater.from(mContext)
                .inflate(R.layout.adopcion_conjunta_item, parent, false);
        return new EstadoHolder(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull EstadoHolder holder, int position) {
        final Animal animal = lista.get(position);

        Recursos.setFoto(mContext, animal, holder.foto);
        holder.nombre.setText(animal.getNombre());
        // The species label is looked up by resource name: a species value of 2 reads the string
        // named especie_2.
        holder.especie.setText(Recursos.getStringByName(mContext, "especie_" + animal.getEspecie()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound; a listener can pass it to
                // getItem to get the Animal.
                recyclerItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public Animal getItem(int pos) {
        return lista.get(pos);
    }

    public class EstadoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.foto)
        ImageView foto;
        @BindView(R.id.nombre)
        TextView nombre;
        @BindView(R.id.especie)
        TextView especie;

        EstadoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
