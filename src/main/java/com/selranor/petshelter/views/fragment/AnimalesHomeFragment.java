/*
 * Shows a three-column grid of animals that a list presenter fills page by page, plus a filter
 * dialog whose choices stay in fragment fields between openings. onCreateView binds the views,
 * builds the grid and asks for the first page. The presenter answers through
 * setDataToRecyclerView, which replaces the adapter, through addNewDataToRecyclerView for each
 * further page, or through onResponseFailure. The next token drives paging: loadMore adds a
 * placeholder row and requests the page, and the page callback removes that row. Opening the
 * dialog creates a location presenter that fills the country and province spinners through setPais
 * and setProvincia. Most user actions are logged to analytics with the user's id.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AnimalAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.ListaAnimalesMVP;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.presenter.ListaAnimalesPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.OnLoadMoreListener;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;
import com.selranor.petshelter.views.activity.FormMatchActivity;

import java.util.List;

public class AnimalesHomeFragment extends Fragment implements ListaAnimalesMVP.View, LocationMVP.View {
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView((R.id.progress))
    ConstraintLayout progress;
    @BindView(R.id.loading)
    ConstraintLayout loading;
    @BindView(R.id.mensaje)
    TextView mensaje;
    @BindView(R.id.filtros)
    ConstraintLayout filtros;

    private ListaAnimalesMVP.Presenter presenter;
    private AnimalAdapter adapter;

    private LocationMVP.Presenter location;
    /**
     * These fields hold the saved filter: the three ints are spinner positions, pSexo is a code
     * ("D" means any), pPais is a country id ("--" means all countries) and pProvincia is a
     * province id (0 means all provinces).
     */
    private int pEspecie = 0;
    private int pEstado = 0;
    private int pSize = 0;
    private String pSexo = "D";
    private String pPais = "--";
    private int pProvincia = 0;

    /**
     * These fields mirror the two "all" checkboxes so that the next opening of the dialog shows
     * the same state.
     */
    private boolean allPaises = true;
    private boolean allProvincias = true;

    /**
     * A new holder is created each time the dialog opens; setPais and setProvincia always write to
     * the current one.
     */
    private FiltrosViewHolder holder;
    private AlertDialog alert;
    private ArrayAdapter<Pais> adapterPais;
    private ArrayAdapter<Provincia> adapterProvincia;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    private User mUser;

    /**
     * Holds the token for the next page; an empty string means no page remains, and loadMore
     * checks exactly that.
     */
    String next = "";

    /**
     * The user travels in the arguments Bundle and is read back in onCreateView, so User must be
     * Serializable.
     */
    public static AnimalesHomeFragment newInstance(User user) {
        AnimalesHomeFragment fragment = new AnimalesHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, v);
        mContext = getContext();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Selranor Pet Shelter");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("");
        setupRecyclerView();
        // mUser must be set before any click handler runs, because every analytics event reads its
        // id.
        mUser = (User) getArguments().getSerializable("user");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        presenter = new ListaAnimalesPresenter(getContext(), this);
        // The first page is delivered to setDataToRecyclerView.
        presenter.getListFromServer();
        return v;
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // A subclass that overrides getLayoutManager to return null leaves the grid without a
        // layout manager set here.
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // The grid has 3 columns and scrolls vertically.
        return new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
    }

    @OnClick(R.id.filtros)
    public void openFiltros(ConstraintLayout filtros) {
        Bundle bundle = new Bundle();
        bundle.putInt("id_usuario", mUser.getId());
        mFirebaseAnalytics.logEvent("ver_filtros", bundle);
        // Any earlier dialog is dismissed so only one filter dialog is open at a time.
        if (alert != null) alert.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.filtros_view, null);
        holder = new FiltrosViewHolder(v);
        holder.especie.setSelection(pEspecie);
        holder.estado.setSelection(pEstado);
        holder.size.setSelection(pSize);
        // Maps the sex code to a spinner position: "M" to 1, "H" to 2, anything else to 0. The
        // Filtrar handler applies the inverse mapping, so the two must change together.
        switch (pSexo) {
            case "M":
                holder.sexo.setSelection(1);
                break;
            case "H":
                holder.sexo.setSelection(2);
                break;
            default:
                holder.sexo.setSelection(0);
        }
        holder.allPaises.setChecked(allPaises);
        holder.allProvincias.setChecked(allProvincias);
        // This block only reveals rows when a restriction was saved; from then on the checkbox
        // listeners keep visibility in step.
        if (!allPaises) {
            holder.pais.setVisibility(View.VISIBLE);
            holder.vProvincia.setVisibility(View.VISIBLE);
        }
        if (!allProvincias) {
            holder.provincia.setVisibility(View.VISIBLE);
        }
        location = new LocationPresenter(this, getContext());
        // The location presenter starts from the saved country and province and calls back setPais
        // and setProvincia to fill the spinners.
        location.init(pPais, pProvincia);
        holder.allPaises.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.pais.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                holder.vProvincia.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        holder.allProvincias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.provincia.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        holder.pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Pais p = adapterPais.getItem(position);
                location.setPais(p);
                // pPais changes as soon as a country is picked, even if the dialog is then closed
                // without pressing Filtrar.
                pPais = p.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // pProvincia also changes on selection, before any filter is applied.
                pProvincia = adapterProvincia.getItem(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.filtrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pEspecie = holder.especie.getSelectedItemPosition();
                pEstado = holder.estado.getSelectedItemPosition();
                pSize = holder.size.getSelectedItemPosition();
                switch (holder.sexo.getSelectedItemPosition()) {
                    case 1:
                        pSexo = "M";
                        break;
                    case 2:
                        pSexo = "H";
                        break;
                    default:
                        pSexo = "D";
                }

                // A checked "all" box overrides whatever was picked in the spinner by resetting
                // the value to its no-restriction form.
                if (holder.allPaises.isChecked()) {
                    allPaises = true;
                    pPais = "--";
                } else
                    allPaises = false;

                if (holder.allProvincias.isChecked()) {
                    allProvincias = true;
                    pProvincia = 0;
                } else
                    allProvincias = false;

                Bundle bundle = new Bundle();
                bundle.putInt("id_usuario", mUser.getId());
                mFirebaseAnalytics.logEvent("aplicar_filtro", bundle);

                // Worked example: with especie at 2, estado at 0, size at 1, sexo at 1 and all
                // countries and provinces checked, the call is filtrar("--", 0, 2, 0, "M", 1). The
                // result comes back through setDataToRecyclerView, which closes the dialog.
                presenter.filtrar(pPais, pProvincia, pEspecie, pEstado, pSexo, pSize);
            }
        });
        holder.formMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id_usuario", mUser.getId());
                mFirebaseAnalytics.logEvent("btn_form_match_filtros", bundle);
                Transition.init(getActivity(), FormMatchActivity.class, "user", mUser);
            }
        });
        builder.setView(v);
        alert = builder.create();
        alert.show();
    }

    /**
     * The grid is hidden and the loading panel shown; hideProgress only shows the grid again, and
     * setDataToRecyclerView decides whether the panel stays visible.
     */
    @Override
    public void showProgress() {
        mensaje.setText("Cargando...");
        loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * A tapped animal is logged, then its detail screen opens with both the animal and the user.
     */
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
         @Override
         public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("id_usuario", mUser.getId());
            bundle.putInt("id_animal", adapter.getItem(position).getId());
            mFirebaseAnalytics.logEvent("select_animal", bundle);
             Transition.init(getActivity(), FichaAnimalActivity.class,  "animal", adapter.getItem(position), "user", mUser);
         }
    };

    @Override
    public void setDataToRecyclerView(List<Animal> list, String next) {
        this.next = next;
        if (alert != null)
            alert.cancel();
        adapter = new AnimalAdapter(list, recyclerView, recyclerItemClickListener);
        recyclerView.setAdapter(adapter);
        if (!list.isEmpty()) {
            loading.setVisibility(View.GONE);
        }
        else
            mensaje.setText("No hay resultados\nque mostrar");
        // The load-more listener has to be attached again because each call creates a new adapter.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    public void addNewDataToRecyclerView(List<Animal> list, String next) {
        // Removes the null placeholder that loadMore added before appending, so the new items
        // follow the real rows; setLoaded then lets the adapter ask for more.
        adapter.removeLastItem();
        adapter.addItems(list);
        adapter.setLoaded();
        this.next = next;
    }

    public void loadMore() {
        // When next is empty the last page has already arrived, so nothing is requested.
        if (!next.isEmpty()) {
            //add null , so the adapter will check view_type and show progress bar at bottom
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addNullItem();
                }
            });
            presenter.getNextItems(next);
        }
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        // A failed next page takes its loading row away; the user's next scroll, not the layout
        // that follows the removal, lets the grid ask for it again.
        if (adapter != null) {
            adapter.removeLastItem();
            // Captures the current adapter so that a later filter result, which installs a new
            // adapter, does not receive this late setLoaded.
            final AnimalAdapter failed = adapter;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy == 0) return;
                    failed.setLoaded();
                    // The listener removes itself, so each failure re-arms loading only once. If
                    // the first load fails, adapter is null and only the toast is shown.
                    rv.removeOnScrollListener(this);
                }
            });
        }
        showToast("Something went wrong... Error message: " + throwable.getMessage());
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenter from calling back into a destroyed fragment.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public String getPais() {
        return pPais;
    }

    @Override
    public void setPais(int select) {
        adapterPais = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, location.getPaises());
        holder.pais.setAdapter(adapterPais);
        holder.pais.setSelection(select);
    }

    @Override
    public void setProvincia(List<Provincia> list, int position) {
        adapterProvincia = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list);
        holder.provincia.setAdapter(adapterProvincia);
        holder.provincia.setSelection(position);
    }

    /**
     * Created once per dialog opening; its fields are filled by ButterKnife.bind from the inflated
     * filter view.
     */
    protected static class FiltrosViewHolder {
        @BindView(R.id.especie) Spinner especie;
        @BindView(R.id.pais) Spinner pais;
        @BindView(R.id.todos_paises) CheckBox allPaises;
        @BindView(R.id.v_provincia) ConstraintLayout vProvincia;
        @BindView(R.id.provincia) Spinner provincia;
        @BindView(R.id.todas_provincias) CheckBox allProvincias;
        @BindView(R.id.estado) Spinner estado;
        @BindView(R.id.sexo) Spinner sexo;
        @BindView(R.id.size) Spinner size;
        @BindView(R.id.filtrar) TextView filtrar;
        @BindView(R.id.form_match) TextView formMatch;

        FiltrosViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
