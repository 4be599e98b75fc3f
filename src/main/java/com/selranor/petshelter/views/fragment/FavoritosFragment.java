package com.selranor.petshelter.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.PagerFavoritosAdapter;

/**
 * Two tabs: the user's favourite animals and favourite shelters.
 */
public class FavoritosFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_animales)
    TextView tabAnimales;
    @BindView(R.id.tab_protectoras)
    TextView tabProtectoras;
    private User mUser;

    public static FavoritosFragment newInstance(User mUser) {
        FavoritosFragment fragment = new FavoritosFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favoritos_fragment, container, false);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Mis Favoritos");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");

        mUser = (User) getArguments().getSerializable("user");

        viewPager.setAdapter(new PagerFavoritosAdapter(getChildFragmentManager(), this, 2, mUser));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);

        return view;
    }

    @OnClick({R.id.tab_animales, R.id.tab_protectoras})
    public void openTab(TextView tab) {
        viewPager.setCurrentItem(tab.getId() == R.id.tab_animales ? 0 : 1);
    }

    private void selectTab(int position) {
        tabAnimales.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.blanco : R.color.gris));
        tabProtectoras.setTextColor(ContextCompat.getColor(getContext(), position == 1 ? R.color.blanco : R.color.gris));
    }
}
