/*
 * Shows the user's sponsored animals in a three-column grid and acts as the view side of an
 * ApadrinadosMVP presenter. onCreateView reads the User from the arguments, configures the list,
 * creates the presenter and asks it for the list by user id. Results reach the screen through the
 * showProgress, hideProgress, setDataToRecyclerView, onResponseFailure and showToast callbacks.
 * Tapping a cell opens FichaAnimalActivity with that animal's id and the user, and the presenter
 * is detached in onDestroy.
 */
package com.selranor.petshelter.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.ApadrinadoAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.ApadrinadosMVP;
import com.selranor.petshelter.mvp.presenter.ApadrinadoPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;

import java.util.List;

public class ApadrinadosFragment extends Fragment implements ApadrinadosMVP.View {

    /**
     * Stays null until setDataToRecyclerView runs. The click listener reads it, and clicks can
     * only come from items that adapter has shown.
     */
    private ApadrinadoAdapter adapter;
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private ApadrinadosMVP.Presenter presenter;
    private User mUser;

    /**
     * Only the tapped item's animal id is copied into a new Animal, so the detail screen gets the
     * id and no other animal data from here.
     */
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            Animal animal = new Animal();

            animal.setId(adapter.getItem(position).getId_animal());

            Transition.init(getActivity(), FichaAnimalActivity.class, "animal", animal, "user", mUser);
        }
    };

    /**
     * The user is stored in the arguments Bundle as Serializable so it survives fragment
     * re-creation, and onCreateView reads it back under the same "user" key.
     */
    public static ApadrinadosFragment newInstance(User mUser) {
        ApadrinadosFragment fragment = new ApadrinadosFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the menu would not be cleared.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        // The @BindView fields stay null until this line runs, so it must come before
        // setupRecyclerView and the presenter calls.
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Mis Apadrinados");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");

        // Must be read before the presenter request, which needs the user's id.
        mUser = (User) getArguments().getSerializable("user");

        setupRecyclerView();

        presenter = new ApadrinadoPresenter(this);
        presenter.getListFromServer(mUser.getId());

        return view;
    }

    private void setupRecyclerView() {
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }

        // Adds spacing between grid cells, sized from R.dimen.item_decoration.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the shared menu, so the toolbar shows no options while this
        // fragment is visible.
        menu.clear();
    }

    @Override
    public void showProgress() {
        // The progress bar and the list are always toggled opposite each other; INVISIBLE keeps
        // the list's layout space, so the screen does not jump.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToRecyclerView(List<Apadrinado> apadrinadoList) {
        // Each result builds a new adapter, which replaces the previous list outright instead of
        // updating it.
        adapter = new ApadrinadoAdapter(apadrinadoList, recyclerItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        // If the throwable has no message, string concatenation shows it as "null".
        Toast.makeText(getActivity(), "Something went wrong... Error message: " + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String texto) {
        Toast.makeText(getContext(), texto, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from holding a reference to this
        // fragment after it is gone.
        presenter.detachView();
        super.onDestroy();
    }
}
