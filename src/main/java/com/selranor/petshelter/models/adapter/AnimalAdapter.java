package com.selranor.petshelter.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.utils.OnLoadMoreListener;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of animals (photo and name). A null item stands for the loading row shown at the bottom
 * while the next page is fetched. Built with a RecyclerView, the adapter asks its
 * OnLoadMoreListener for more once the grid nears its end, and not again until setLoaded().
 */
public class AnimalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns one of these, and onCreateViewHolder picks the layout by it.
     */
    static final int VIEW_ITEM = 0;
    static final int VIEW_LOADING = 1;

    /** How many items before the end the next page is asked for (one row of the 3-column grid). */
    private static final int VISIBLE_THRESHOLD = 3;

    private final List<Animal> animals;
    private final RecyclerItemClickListener clickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    /** A list without paging (the user's own animals). */
    public AnimalAdapter(List<Animal> list, RecyclerItemClickListener listener) {
        // A passed list is kept and changed in place, so the caller sees added, removed and
        // loading rows. A null list becomes an empty one owned by the adapter.
        this.animals = list != null ? list : new ArrayList<Animal>();
        this.clickListener = listener;
    }

    /** A paged list: scrolling near the end of the RecyclerView calls the OnLoadMoreListener. */
    public AnimalAdapter(List<Animal> list, RecyclerView recyclerView, RecyclerItemClickListener listener) {
        this(list, listener);
        // The span lookup is set only for a grid; any other layout manager shows the loading row
        // as an ordinary item.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The loading row takes the whole width of the grid.
                    return position < animals.size() && animals.get(position) == null ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The fragments make a new adapter for each first page on the same RecyclerView:
                // an adapter that is no longer shown stops listening.
                if (rv.getAdapter() != AnimalAdapter.this) {
                    rv.removeOnScrollListener(this);
                    return;
                }
                // GridLayoutManager extends LinearLayoutManager, so grids pass this check. loading
                // is set before the listener is called, so the scroll events during one fetch ask
                // only once.
                if (loading || onLoadMoreListener == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                // With 30 items, a last visible position of 27 gives 27 + 3 >= 30 and asks for the
                // next page; 26 does not.
                if (last != RecyclerView.NO_POSITION && last + VISIBLE_THRESHOLD >= getItemCount()) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Lets the next scroll near the end ask for another page. */
    public void setLoaded() {
        loading = false;
    }

    public Animal getItem(int position) {
        return animals.get(position);
    }

    /** Appends the loading row. */
    public void addNullItem() {
        // The index notified is size - 1 after the add, the position of the new row.
        animals.add(null);
        notifyItemInserted(animals.size() - 1);
    }

    /** Removes the loading row at the end, if there is one. */
    public void removeLastItem() {
        int last = animals.size() - 1;
        // Only a null last item is removed, so a second call, or one on a list ending in an
        // animal, changes nothing.
        if (last >= 0 && animals.get(last) == null) {
            animals.remove(last);
            notifyItemRemoved(last);
        }
    }

    public void addItems(List<Animal> list) {
        // A null or empty page changes nothing and sends no notification.
        if (list == null || list.isEmpty()) return;
        // The start index is read before addAll, so it is the position of the first new item.
        int start = animals.size();
        animals.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Removes the item from the list only; the caller notifies the change. */
    public void removeItem(int position) {
        animals.remove(position);
    }

    public void replaceItem(int position, Animal animal) {
        animals.set(position, animal);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return animals.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_LOADING)
            return new LoadingHolder(inflater.inflate(R.layout.animal_loading_item, parent, false));
        return new AnimalHolder(inflater.inflate(R.layout.animal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof AnimalHolder)) return;
        final AnimalHolder h = (AnimalHolder) holder;
        Animal animal = animals.get(position);
        h.nombre.setText(animal.getNombre());
        Recursos.setFoto(h.itemView.getContext(), animal, h.foto);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because inserts and removals shift items
                // after binding. It is NO_POSITION while the item is being removed.
                int pos = h.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && clickListener != null) clickListener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return animals.size();
    }

    static class AnimalHolder extends RecyclerView.ViewHolder {
        final ImageView foto;
        final TextView nombre;

        AnimalHolder(@NonNull View itemView) {
            super(itemView);
            foto = itemView.findViewById(R.id.foto);
            nombre = itemView.findViewById(R.id.nombre);
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
