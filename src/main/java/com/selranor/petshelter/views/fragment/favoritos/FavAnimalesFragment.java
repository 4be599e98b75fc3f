/*
 * Fetches the user's favourite animals and shows them in a grid. onCreateView binds the views with
 * ButterKnife, shows the progress bar and asks the presenter by user id. The presenter replies
 * through the FavAnimalesMVP.View callbacks. setDataToRecyclerView builds the adapter with the
 * shared click listener, which reads the tapped animal back from that same adapter.
 */
package com.selranor.petshelter.views.fragment.favoritos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AnimalAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.FavAnimalesMVP;
import com.selranor.petshelter.mvp.presenter.FavAnimalPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;

import java.util.List;

/**
 * The animals the user marked as favourite, in a three-column grid; a tap opens the animal's page.
 */
public class FavAnimalesFragment extends Fragment implements FavAnimalesMVP.View {

    private AnimalAdapter adapter;
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private FavAnimalesMVP.Presenter presenter;
    private User mUser;

    /**
     * Reads the adapter field at click time, so a tap opens the animal from the adapter set most
     * recently; rows exist only after setDataToRecyclerView has assigned it.
     */
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Passes the whole Animal from the adapter, along with the user, under the "animal"
            // and "user" keys.
            Transition.init(getActivity(), FichaAnimalActivity.class, "animal", adapter.getItem(position), "user", mUser);
        }
    };

    public static FavAnimalesFragment newInstance(User mUser) {
        FavAnimalesFragment fragment = new FavAnimalesFragment();
        Bundle args = new Bundle();
        // The "user" key must match the one read in onCreateView.
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        ButterKnife.bind(this, view);

        mUser = (User) getArguments().getSerializable("user");

        // Vertical grid with three spans; each item takes one span, since no span size lookup is
        // set.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        presenter = new FavAnimalPresenter(this);
        showProgress();
        // Needs a non-null user argument; its id selects whose favourites are loaded.
        presenter.getAnimalListFromServer(mUser.getId());

        return view;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The list is hidden with INVISIBLE, keeping its layout space while the bar shows.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToRecyclerView(List<Animal> animalList) {
        // Each reply replaces the adapter, and with it the list the click listener reads from.
        adapter = new AnimalAdapter(animalList, recyclerItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        // Failures show the throwable's message in a long toast.
        Toast.makeText(getActivity(), "Something went wrong... Error message: " + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String texto) {
        Toast.makeText(getContext(), texto, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Detached before the superclass teardown.
        presenter.detachView();
        super.onDestroy();
    }
}
