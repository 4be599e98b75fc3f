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
import com.selranor.petshelter.models.adapter.PagerDonacionesAdapter;

/**
 * Two tabs: the user's payments and subscriptions.
 */
public class DonacionesFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_pagos)
    TextView tabPagos;
    @BindView(R.id.tab_suscripciones)
    TextView tabSuscripciones;
    private User mUser;

    public static DonacionesFragment newInstance(User mUser) {
        DonacionesFragment fragment = new DonacionesFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.donaciones_fragment, container, false);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Mis Donaciones");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");

        mUser = (User) getArguments().getSerializable("user");

        viewPager.setAdapter(new PagerDonacionesAdapter(getChildFragmentManager(), this, 2, mUser));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);

        return view;
    }

    @OnClick({R.id.tab_pagos, R.id.tab_suscripciones})
    public void openTab(TextView tab) {
        viewPager.setCurrentItem(tab.getId() == R.id.tab_pagos ? 0 : 1);
    }

    private void selectTab(int position) {
        tabPagos.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.blanco : R.color.gris));
        tabSuscripciones.setTextColor(ContextCompat.getColor(getContext(), position == 1 ? R.color.blanco : R.color.gris));
    }
}
