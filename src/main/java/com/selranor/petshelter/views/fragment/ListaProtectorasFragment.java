/*
 * Shows the shelter list one page at a time and lets the user narrow it by country and province
 * through a dialog. onCreateView builds the list and asks the presenter for the first page. Each
 * later page is requested by scrolling to the end, using the stored next link. Replies arrive
 * through the ListaProtectorasMVP.View callbacks, which store the next link and clear the loading
 * flag. The filter dialog creates a LocationPresenter, and its LocationMVP.View callbacks fill the
 * two spinners. The dialog's button stores the chosen country and province in pPais and
 * pProvincia, then asks the presenter to filter; those fields persist, so each reopening starts
 * from the last applied filter.
 */
package com.selranor.petshelter.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.ProtectoraAdapter;
import com.selranor.petshelter.mvp.interfaces.ListaProtectorasMVP;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.presenter.ListaProtectorasPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.activity.FichaProtectoraActivity;

import java.util.List;

import static com.selranor.petshelter.utils.consts.Consts.ARG_PROTECTORA;
import static com.selranor.petshelter.utils.consts.Consts.ARG_USER;

/**
 * Lista de protectoras con paginación y filtro por país y provincia.
 */
public class ListaProtectorasFragment extends Fragment implements ListaProtectorasMVP.View, LocationMVP.View {

    private RecyclerView recyclerView;
    private ProgressBar progress;
    private TextView mensaje;

    private User mUser;
    private ProtectoraAdapter adapter;
    private ListaProtectorasMVP.Presenter presenter;
    private LocationPresenter location;
    /**
     * Link to the next page as given by the last reply; empty means there is no further page,
     * which disables the scroll trigger.
     */
    private String next = "";
    /**
     * Set when a page request goes out and cleared by each reply or failure, so fast scrolling
     * sends only one request per page.
     */
    private boolean loading = false;

    private AlertDialog alert;
    private Spinner vPais;
    private Spinner vProvincia;
    private ArrayAdapter<Pais> adapterPais;
    private ArrayAdapter<Provincia> adapterProvincia;
    private String pPais = "--";
    /**
     * Province id of the applied filter; 0 means no province filter.
     */
    private int pProvincia = 0;

    /**
     * The user travels in the fragment arguments, so it survives re-creation of the fragment and
     * is read back in onCreateView.
     */
    public static ListaProtectorasFragment newInstance(User user) {
        ListaProtectorasFragment fragment = new ListaProtectorasFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_protectoras_fragment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.protectoras);
        mUser = (User) getArguments().getSerializable(ARG_USER);

        recyclerView = view.findViewById(R.id.lista);
        progress = view.findViewById(R.id.progress_bar);
        mensaje = view.findViewById(R.id.mensaje);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Al llegar al final se pide la página siguiente, si la hay
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires once the last visible position reaches the last item, e.g. with 20 rows
                // when position 19 is on screen; the adapter null check covers scrolls before the
                // first page has been shown.
                if (!loading && !next.isEmpty() && adapter != null
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    presenter.getNextItems(next);
                }
            }
        });
        view.findViewById(R.id.filtros).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFiltros();
            }
        });

        presenter = new ListaProtectorasPresenter(getContext(), this);
        // The progress bar is shown before the first request; setDataToRecyclerView later shows
        // either the rows or the empty message.
        showProgress();
        presenter.getListFromServer();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached when the view is destroyed, since after this point the widgets this class
        // updates belong to a destroyed layout.
        presenter.detachView();
    }

    /**
     * Builds a fresh dialog on each call and re-binds vPais and vProvincia to it, so the spinner
     * callbacks act on the dialog that is showing.
     */
    private void openFiltros() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.filtros_protectoras, null);
        vPais = v.findViewById(R.id.pais);
        vProvincia = v.findViewById(R.id.provincia);
        final CheckBox allPaises = v.findViewById(R.id.todos_paises);
        final CheckBox allProvincias = v.findViewById(R.id.todas_provincias);
        // The initial state mirrors the applied filter: the province spinner shows only when both
        // a country and a province are set, and the all-provinces box is hidden while all
        // countries is checked.
        allPaises.setChecked(pPais.equals("--"));
        allProvincias.setChecked(pProvincia == 0);
        vPais.setVisibility(allPaises.isChecked() ? View.GONE : View.VISIBLE);
        vProvincia.setVisibility(allPaises.isChecked() || allProvincias.isChecked() ? View.GONE : View.VISIBLE);
        allProvincias.setVisibility(allPaises.isChecked() ? View.GONE : View.VISIBLE);

        location = new LocationPresenter(this, getContext());
        // Seeds the location presenter with the applied filter; the spinners are filled through
        // the setPais and setProvincia callbacks below.
        location.init(pPais, pProvincia);

        allPaises.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vPais.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                allProvincias.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // Unchecking all countries shows the province spinner again only if all provinces
                // is unchecked too.
                vProvincia.setVisibility(isChecked || allProvincias.isChecked() ? View.GONE : View.VISIBLE);
            }
        });
        allProvincias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vProvincia.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        vPais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each country choice is handed to the location presenter.
                location.setPais(adapterPais.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        v.findViewById(R.id.filtrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both boxes unchecked, the filter takes the ids of the selected spinner
                // items; checking all countries forces province 0 as well, even when all provinces
                // is unchecked.
                pPais = allPaises.isChecked() ? "--" : adapterPais.getItem(vPais.getSelectedItemPosition()).getId();
                pProvincia = allPaises.isChecked() || allProvincias.isChecked() ? 0
                        : adapterProvincia.getItem(vProvincia.getSelectedItemPosition()).getId();
                // Sin filtro de tipo
                presenter.filtrar(pPais, pProvincia, 0);
                // The alert field is assigned before the dialog is shown, and so before this
                // button can be pressed.
                alert.dismiss();
            }
        });
        builder.setView(v);
        alert = builder.create();
        alert.show();
    }

    @Override
    public void showProgress() {
        mensaje.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setDataToRecyclerView(List<Protectora> protectoraList, String nextUrl) {
        // Replaces the adapter rather than appending, so each call shows only the given list; a
        // tap builds a fresh Protectora holding just the tapped row's id before opening its page.
        next = nextUrl;
        loading = false;
        adapter = new ProtectoraAdapter(protectoraList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Protectora protectora = new Protectora();
                protectora.setId(adapter.getItem(position).getId());
                Transition.init(getActivity(), FichaProtectoraActivity.class, ARG_PROTECTORA, protectora, ARG_USER, mUser);
            }
        });
        recyclerView.setAdapter(adapter);
        // An empty result shows the message view instead of rows.
        mensaje.setVisibility(protectoraList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addNewDataToRecyclerView(List<Protectora> protectoraList, String nextUrl) {
        next = nextUrl;
        // Appends to the existing adapter; a first page must already have been shown, since the
        // adapter is created only in setDataToRecyclerView.
        adapter.addItems(protectoraList);
        loading = false;
    }

    @Override
    public void onResponseFailure(Throwable t) {
        // Clearing the flag lets the next scroll to the end retry the same next link.
        loading = false;
        showToast(t.getMessage());
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPais() {
        // Returns the applied country code, "--" when no country filter is set.
        return pPais;
    }

    @Override
    public void setPais(int select) {
        // Rebuilds the country adapter from the location presenter's list and selects the given
        // index; the filter button reads the chosen country from this adapter.
        adapterPais = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, location.getPaises());
        vPais.setAdapter(adapterPais);
        vPais.setSelection(select);
    }

    @Override
    public void setProvincia(List<Provincia> list, int position) {
        // The province adapter is replaced on each call, so the filter button reads from the list
        // supplied here last.
        adapterProvincia = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list);
        vProvincia.setAdapter(adapterProvincia);
        vProvincia.setSelection(position);
    }
}
