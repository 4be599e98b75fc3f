/*
 * Displays Foto objects in foto_item rows through Glide, choosing each image URL with the res
 * string given at construction. Every tap is forwarded by position to a RecyclerItemClickListener.
 * RecyclerView creates holders through onCreateViewHolder, which records the Context, and then
 * fills them in onBindViewHolder. removeItem edits the shared list and refreshes all rows.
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

public class FotoModAdapter extends RecyclerView.Adapter<FotoModAdapter.FotoHolder> {
    private List<Foto> lista;
    /**
     * Passed unchanged to Foto.getImgUrl for every row, so all photos in this adapter use the same
     * value.
     */
    private String res;
    private RecyclerItemClickListener recyclerItemClickListener;
    private Context mContext;

    public FotoModAdapter(String res,List<Foto> lista, RecyclerItemClickListener recyclerItemClickListener) {
        this.lista = lista;
        this.res = res;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public FotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before any bind, because binding only happens on holders created here.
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

        // Every photo is loaded here, including profile photos, and every row is made clickable.
        GlideApp.with(mContext)
                .load(foto.getImgUrl(res))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.foto);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from bind time, which stays current because removeItem
                // rebinds all rows.
                recyclerItemClickListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    public Foto getItem(int pos) {
        return lista.get(pos);
    }

    /**
     * Edits the list the caller supplied, by index; a bad index throws before notifyDataSetChanged
     * runs.
     */
    public void removeItem(int pos) {
        lista.remove(pos);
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
