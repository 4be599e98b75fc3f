/*
 * Lists the animals owned by the user in a three-column grid and, on a tap, opens an AlertDialog
 * built around AnimalViewHolder; it acts as the view of a MisAnimalesMVP presenter. onCreateView
 * reads the User, configures the list and asks the presenter for that user's animals;
 * setDataToRecyclerView then installs the adapter. A tap stores the position and animal in fields
 * that reloadAnimal, updateRemovedItem and onActivityResult read later. Those three methods
 * therefore act on the most recently opened item and only make sense after a tap.
 */
package com.selranor.petshelter.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.selranor.petshelter.mvp.interfaces.MisAnimalesMVP;
import com.selranor.petshelter.mvp.presenter.MisAnimalesPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.consts.ResultCodes;
import com.selranor.petshelter.views.holder.AnimalViewHolder;

import java.util.List;

public class MisAnimalesFragment extends Fragment implements MisAnimalesMVP.View {

    private AnimalAdapter adapter;
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    private MisAnimalesMVP.Presenter presenter;
    private User mUser;
    private AlertDialog alert;
    /**
     * Index of the most recently opened animal; reloadAnimal, updateRemovedItem and
     * onActivityResult all act on this slot.
     */
    private int position;
    /**
     * Holds the holder for the dialog currently shown; each openAnimalView call replaces it.
     */
    private AnimalViewHolder holder;
    private Animal animal;

    // **************************************************************************************************** RecyclerViewItemClick
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // A fresh tap always opens the dialog with isRefresh false; only onActivityResult
            // reopens it with true.
            openAnimalView(position, adapter.getItem(position),false);
        }
    };


    /**
     * The user is passed in through the arguments Bundle under "user", and onCreateView reads it
     * back with that key.
     */
    public static MisAnimalesFragment newInstance(User mUser) {
        MisAnimalesFragment fragment = new MisAnimalesFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Mis Animales");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");

        // Must be read before the presenter request, which uses the user's id.
        mUser = (User) getArguments().getSerializable("user");

        setupRecyclerView();

        presenter = new MisAnimalesPresenter(this);
        presenter.getListFromServer(mUser.getId());

        return view;
    }

    @Override
    public void setupRecyclerView() {
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }

        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void updateList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateRemovedItem(Animal animal) {
        // Removes the item at the stored position, then notifies with the animal's own position.
        // The two values match for the opened animal because openAnimalView sets both; a full
        // refresh follows.
        adapter.removeItem(position);
        adapter.notifyItemRemoved(animal.getPosition());
        adapter.notifyDataSetChanged();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void showProgress() {
        // This fragment has no progress bar, so only the list is hidden while loading.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToRecyclerView(List<Animal> animalList) {
        // Stores the list size on the same User object that is later handed to each dialog's
        // holder.
        mUser.setCasos(animalList.size());

        adapter = new AnimalAdapter(animalList, recyclerItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        Toast.makeText(getActivity(), "Something went wrong... Error message: " + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String texto) {
        Toast.makeText(getContext(), texto, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeDialog(){
        // alert is null until the first dialog is opened, so this is a no-op before any tap.
        if(alert != null)
            alert.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }


    // ************************************************************************************************ openAnimalView
    private void openAnimalView(int position, Animal animal,boolean isRefresh) {

        // Stored so that reloadAnimal, updateRemovedItem and onActivityResult can refer back to
        // the same item.
        this.position = position;
        this.animal = animal;

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        // Inflated with no parent because the dialog supplies the container for the view.
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.animal_view, null);

        // The animal carries its own list index, so code handed the animal can locate its slot.
        // For example, tapping the third cell sets position 2.
        animal.setPosition(position);
        holder = new AnimalViewHolder(getActivity(), getContext(), myView, animal, mUser,isRefresh);
        // This fragment is handed to the holder through setPresenter.
        holder.setPresenter(this);

        builderSingle.setView(myView);

        // Kept in alert so that closeDialog and onActivityResult can cancel it later.
        alert = builderSingle.create();
        alert.show();
    }

    // ******************************************************************************************************* reloadAnimal
    @Override
    public void reloadAnimal(Animal animal) {
        // Replaces whatever item sits at the stored position, which is the most recently opened
        // one.
        adapter.replaceItem(position, animal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // MOD_ANIMAL and MOD_FOTOS_A both reopen the current animal's dialog in refresh mode
        if(requestCode == ResultCodes.MOD_ANIMAL){
            // The old dialog is cancelled before openAnimalView creates a new one, so only one
            // dialog stays on screen; it reuses the stored animal object.
            alert.cancel();
            openAnimalView(position, animal,true);
        }else if(requestCode == ResultCodes.MOD_FOTOS_A){
            alert.cancel();
            openAnimalView(position, animal,true);
        }
    }
}
