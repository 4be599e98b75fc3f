/*
 * Fetches the user's favourite shelters and lists them one per row. onCreateView binds the views,
 * shows the progress bar and asks the presenter by user id. Replies arrive through the
 * FavProtectorasMVP.View callbacks. The click listener field reads the tapped shelter from the
 * adapter set by setDataToRecyclerView and opens its page together with the user.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.ProtectoraAdapter;
import com.selranor.petshelter.mvp.interfaces.FavProtectorasMVP;
import com.selranor.petshelter.mvp.presenter.FavProtectoraPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.activity.FichaProtectoraActivity;

import java.util.List;

import static com.selranor.petshelter.utils.consts.Consts.ARG_PROTECTORA;
import static com.selranor.petshelter.utils.consts.Consts.ARG_USER;

/**
 * The shelters the user marked as favourite; a tap opens the shelter's page.
 */
public class FavProtectorasFragment extends Fragment implements FavProtectorasMVP.View {

    private ProtectoraAdapter adapter;
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private FavProtectorasMVP.Presenter presenter;
    private User mUser;

    /**
     * Looks up the adapter at click time, so it acts on the list shown most recently; no row can
     * be tapped before setDataToRecyclerView assigns it.
     */
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Passes the full Protectora from the adapter under ARG_PROTECTORA, with the user
            // under ARG_USER.
            Transition.init(getActivity(), FichaProtectoraActivity.class, ARG_PROTECTORA, adapter.getItem(position), ARG_USER, mUser);
        }
    };

    public static FavProtectorasFragment newInstance(User mUser) {
        FavProtectorasFragment fragment = new FavProtectorasFragment();
        Bundle args = new Bundle();
        // Stored under the literal "user" key, which onCreateView reads back; the shelter page
        // receives the user under ARG_USER instead.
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

        // Single-column vertical list, spaced by the item_decoration dimension.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        presenter = new FavProtectoraPresenter(this);
        showProgress();
        // Needs a non-null user argument; its id selects the favourites to load.
        presenter.getProtectoralListFromServer(mUser.getId());

        return view;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while loading; hideProgress reverses both.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToRecyclerView(List<Protectora> protectoras) {
        // A new adapter is created for each reply; the click listener above picks it up through
        // the field.
        adapter = new ProtectoraAdapter(protectoras, recyclerItemClickListener);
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
        presenter.detachView();
        // Detached before the superclass teardown.
        super.onDestroy();
    }
}
