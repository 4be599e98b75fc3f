/*
 * Shows the pets returned for a completed match form in a three-column grid that loads further
 * pages, along with a dismissible panel of alert texts. onCreateView binds the views, sets up the
 * toolbar and asks the presenter for the first page. The presenter answers through
 * setDataToRecyclerView, which builds a new adapter, sets titles for the results or no-results
 * case and fills the alert panel. When the adapter signals load-more, loadMore shows a placeholder
 * row and asks for the page named by next. addNewDataToRecyclerView then swaps the placeholder for
 * the new rows. Tapping a pet logs an analytics event and opens its detail screen.
 */
package com.selranor.petshelter.views.fragment.match;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AnimalAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.FormMatchMVP;
import com.selranor.petshelter.mvp.presenter.FormMatchPresenter;
import com.selranor.petshelter.utils.Dialog;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.OnLoadMoreListener;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.activity.FichaAnimalActivity;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends Fragment implements FormMatchMVP.View {

  private FirebaseAnalytics mFirebaseAnalytics;
  /**
   * Token for the next page, as last given by the presenter. An empty string means there is
   * nothing more to load, and it is also the value before the first response.
   */
  String next = "";

  @BindView(R.id.lista) RecyclerView recyclerView;
  @BindView(R.id.cargando) TextView cargando;
  @BindView(R.id.mensaje) TextView mensaje;
  @BindView(R.id.alert_text) TextView alertText;
  @BindView(R.id.alert_view) ConstraintLayout alertView;
  @BindView(R.id.alert_btn) TextView alertBtn;
  @BindView(R.id.toolbar) Toolbar toolbar;

  private AnimalAdapter adapter;
  private FormMatchMVP.Presenter presenter;
  private Dialog dialog;
  private Context mContext;
  private AlertDialog alert;

  private User mUser;

  /**
   * The user travels in the arguments Bundle, so User must be Serializable. The fragment must also
   * be created here, because onCreateView reads the argument back without a null check.
   */
  public static ResultsFragment newInstance(User user) {

    ResultsFragment fragment = new ResultsFragment();
    Bundle args = new Bundle();
    args.putSerializable("user", user);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.form_match_results_fragment, container, false);
    // Binding has to come before setSupportActionBar, because toolbar stays null until ButterKnife
    // fills it. The host activity must be an AppCompatActivity, or the casts below throw.
    ButterKnife.bind(this, rootView);

    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

    mContext = getContext();
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    mUser = (User) getArguments().getSerializable("user");
    // The presenter must exist before setupRecyclerView runs, since that method ends by asking the
    // presenter for the first page.
    presenter = FormMatchPresenter.getInstance(mContext, this, mUser);
    setupRecyclerView();

    if (toolbar != null) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
      toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_flecha));
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          getActivity().onBackPressed();
        }
      });
    }

    return rootView;
  }

  private void setupRecyclerView() {
    recyclerView.setHasFixedSize(true);
    if (getLayoutManager() != null) recyclerView.setLayoutManager(getLayoutManager());
    recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    presenter.setDataToRecyclerView();
  }

  /**
   * Protected so a subclass can return a different layout manager; setupRecyclerView skips setting
   * one when this returns null. Here it is three columns, scrolling vertically, not reversed.
   */
  protected RecyclerView.LayoutManager getLayoutManager() {
    return new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
  }

  @Override public void showDialog() {

  }

  @Override public void hideDialog() {

  }

  @Override public void showToast(String mensaje) {
    Toast.makeText(mContext, mensaje, Toast.LENGTH_SHORT).show();
  }

  @Override public void setDataToRecyclerView(List<Animal> animals, String next, int total) {
    this.next = next;
    // Each response builds a fresh adapter rather than updating the old one, so any paging state
    // held by the previous adapter is discarded.
    if (alert != null) alert.cancel();
    adapter = new AnimalAdapter(animals, recyclerView, recyclerItemClickListener);
    recyclerView.setAdapter(adapter);
    if (!animals.isEmpty()){
      toolbar.setTitle("¡Estos son tus matches!");
      // The subtitle uses total from the presenter rather than animals.size(); for a total of 42
      // it reads "42 resultados".
      toolbar.setSubtitle(total + " resultados");
      cargando.setVisibility(View.GONE);
    }else{
      toolbar.setTitle("Sin resultados");
      toolbar.setSubtitle("");
      mensaje.setText("No hay resultados\nque mostrar");
      mensaje.setVisibility(View.VISIBLE);
      cargando.setVisibility(View.GONE);
    }
    // Each alert key becomes a resource name, alerta_ plus the key, and the looked-up texts are
    // joined with blank lines. With keys a and b, whose texts are A and B, the loop yields
    // "A\n\nB\n\n". Each of the two trims below drops one trailing newline, leaving "A\n\nB".
    ArrayList<String> data = FormMatchResponses.getAlertas();
    String textoAlertas = "";
    Log.w("ALERTAS", data.toString());
    // With no alerts the panel keeps whatever visibility it had; this method only ever shows it,
    // and hiding is left to alertBtn.
    if (!data.isEmpty()) {
      for (String s : data) {
        textoAlertas += Recursos.getStringByName(mContext, "alerta_"+s) + "\n\n";
      }
      if (textoAlertas!=null){
        int n = textoAlertas.length();
        if (n > 0 && textoAlertas.charAt(n - 1)=='\n') textoAlertas = textoAlertas.substring(0, n - 1);
      }
      if (textoAlertas!=null){
        int nn = textoAlertas.length();
        if (nn > 0 && textoAlertas.charAt(nn - 1)=='\n') textoAlertas = textoAlertas.substring(0, nn - 1);
      }

      alertText.setText(textoAlertas);
      alertView.setVisibility(View.VISIBLE);
      alertBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          alertView.setVisibility(View.GONE);
        }
      });
    }

    // The listener is attached to the new adapter on every call, because the previous adapter and
    // its listener were replaced above.
    adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMore();
      }
    });
  }

  public void loadMore() {
    // An empty next ends paging, so the listener firing on the last page does nothing.
    if(!next.isEmpty()){
      // The placeholder is added through post, so the adapter change runs after the current scroll
      // or layout pass rather than during it, which RecyclerView does not allow.
      recyclerView.post(new Runnable() {
        @Override
        public void run() {
          adapter.addNullItem();
        }
      });
      presenter.getNextItems(next);
    }
  }

  @Override public void addNewDataToRecyclerView(List<Animal> list, String next) {
    // Removes the placeholder added by loadMore before appending the new rows, then marks loading
    // as finished through setLoaded. next is updated last, ready for the following call.
    adapter.removeLastItem();
    adapter.addItems(list);
    adapter.setLoaded();
    this.next = next;
  }

  /**
   * Created with the fragment, before onCreateView, but it reads mUser and adapter only when a row
   * is clicked, by which time both are set.
   */
  private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
    @Override
    public void onItemClick(int position) {
      Bundle bundle = new Bundle();
      // The analytics event select_animal carries the user id and the animal id as integers. The
      // same adapter item is then passed with the user to FichaAnimalActivity under the keys
      // animal and user.
      bundle.putInt("id_usuario", mUser.getId());
      bundle.putInt("id_animal", adapter.getItem(position).getId());
      mFirebaseAnalytics.logEvent("select_animal", bundle);
      Transition.init(getActivity(), FichaAnimalActivity.class, "animal", adapter.getItem(position), "user", mUser);
    }
  };
}
