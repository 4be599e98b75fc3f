/*
 * Shows the match questionnaire and sends its answers. Spinners are filled from string-array
 * resources, two groups of checkboxes sit beside them, and a Pais/Provincia picker is driven by a
 * LocationPresenter. On submit, every answer is packed into a FormMatchResponses and handed to the
 * FormMatchPresenter while a progress dialog is shown. Location is not read from the spinners at
 * submit time: their listeners and the two all-checkboxes keep rPais and rProvincia current, and
 * those fields are what is sent. The user must arrive through newInstance, because onCreateView
 * reads it back from the arguments and builds both presenters from it.
 */
package com.selranor.petshelter.views.fragment.match;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.FormMatchMVP;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.presenter.FormMatchPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.utils.Dialog;
import com.selranor.petshelter.utils.Recursos;

import java.util.List;

public class FormFragment extends Fragment implements FormMatchMVP.View, LocationMVP.View {
    private FormMatchMVP.Presenter presenter;
    private LocationMVP.Presenter location;
    /**
     * Null until showDialog runs, and replaced by a new Dialog on every call, so hideDialog only
     * dismisses the most recent one.
     */
    private Dialog dialog;

    private User mUser;
    private Context mContext;

    @BindView(R.id.info_view) ConstraintLayout infoView;
    @BindView(R.id.p1) Spinner p1;
    @BindView(R.id.p3) Spinner p3;
    @BindView(R.id.p4) Spinner p4;
    @BindView(R.id.p5) Spinner p5;
    @BindView(R.id.p6) Spinner p6;
    @BindView(R.id.p7) Spinner p7;
    @BindView(R.id.p8) Spinner p8;
    @BindView(R.id.p9) Spinner p9;
    @BindView(R.id.p10) Spinner p10;
    @BindView(R.id.p11) Spinner p11;
    @BindView(R.id.p12) Spinner p12;
    @BindView(R.id.p13) Spinner p13;
    @BindView(R.id.p15) Spinner p15;
    @BindView(R.id.p16) Spinner p16;
    /**
     * These five size boxes go to setP14 as a group rather than as one selected position.
     */
    @BindView(R.id.size_1) CheckBox s1;
    @BindView(R.id.size_2) CheckBox s2;
    @BindView(R.id.size_3) CheckBox s3;
    @BindView(R.id.size_4) CheckBox s4;
    @BindView(R.id.size_5) CheckBox s5;
    /**
     * Passed together to setP17, in the same way as the size boxes.
     */
    @BindView(R.id.enf_1) CheckBox enfermedad1;
    @BindView(R.id.enf_2) CheckBox enfermedad2;
    /**
     * Containers for questions 12 to 17. Only their visibility changes here, and only the p1
     * listener changes it.
     */
    @BindView(R.id.vP12) LinearLayout vP12;
    @BindView(R.id.vP13) LinearLayout vP13;
    @BindView(R.id.vP14) LinearLayout vP14;
    @BindView(R.id.vP15) LinearLayout vP15;
    @BindView(R.id.vP16) LinearLayout vP16;
    @BindView(R.id.vP17) LinearLayout vP17;
    @BindView(R.id.pais) Spinner pais;
    @BindView(R.id.provincia) Spinner provincia;
    @BindView(R.id.v_provincia) LinearLayout vProvincia;
    @BindView(R.id.todos_paises) CheckBox vAllPaises;
    @BindView(R.id.todas_provincias) CheckBox vAllProvincias;
    @BindView(R.id.alert_btn) TextView alertBtn;

    //variable to location
    private ArrayAdapter<Pais> adapterPais;
    private ArrayAdapter<Provincia> adapterProvincia;
    /**
     * Pais id sent on submit. It stays "--" until a Pais is selected, and it is set back to "--"
     * whenever vAllPaises is ticked.
     */
    private String rPais = "--";
    /**
     * Provincia id sent on submit. It is 0 until a Provincia is selected, and whenever either
     * all-checkbox is ticked.
     */
    private int rProvincia = 0;

    /**
     * The only way the user reaches the fragment: onCreateView reads it back from the "user"
     * argument, so a fragment built without this method has no arguments to read.
     */
    public static FormFragment newInstance(User user) {
        FormFragment fragment = new FormFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_match_fragment, container, false);
        // Must run before anything below touches a view field, since every @BindView field is null
        // until it does.
        ButterKnife.bind(this, view);

        mContext = getContext();
        mUser = (User) getArguments().getSerializable("user");
        presenter = FormMatchPresenter.getInstance(mContext, this, mUser);

        //se pregunta al presenter para que inicie la secuencia de obtener la localizacion
        location = new LocationPresenter(this, mContext); 
        // Starts from the user's stored Pais and Provincia. The pais and provincia spinners only
        // get adapters through the setPais and setProvincia callbacks, so their listeners cannot
        // fire before then.
        location.init(mUser.getPais(), mUser.getProvincia());

        // submitForm sends each spinner's selected position, not its text. The order of items in
        // these arrays therefore fixes what each stored answer means.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.resp_especie, R.layout.form_option);
        p1.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(mContext, R.array.resp_03, R.layout.form_option);
        p3.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(mContext, R.array.resp_04, R.layout.form_option);
        p4.setAdapter(adapter2);

        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(mContext, R.array.resp_05, R.layout.form_option);
        p5.setAdapter(adapter3);

        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(mContext, R.array.resp_06, R.layout.form_option);
        p6.setAdapter(adapter4);

        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(mContext, R.array.resp_07, R.layout.form_option);
        p7.setAdapter(adapter5);

        ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(mContext, R.array.resp_08, R.layout.form_option);
        p8.setAdapter(adapter6);

        ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(mContext, R.array.resp_si_no, R.layout.form_option);
        p9.setAdapter(adapter7);

        ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(mContext, R.array.resp_si_no, R.layout.form_option);
        p10.setAdapter(adapter8);

        ArrayAdapter<CharSequence> adapter9 = ArrayAdapter.createFromResource(mContext, R.array.resp_si_no, R.layout.form_option);
        p11.setAdapter(adapter9);

        ArrayAdapter<CharSequence> adapter10 = ArrayAdapter.createFromResource(mContext, R.array.resp_12, R.layout.form_option);
        p12.setAdapter(adapter10);

        ArrayAdapter<CharSequence> adapter11 = ArrayAdapter.createFromResource(mContext, R.array.resp_13, R.layout.form_option);
        p13.setAdapter(adapter11);

        ArrayAdapter<CharSequence> adapter12 = ArrayAdapter.createFromResource(mContext, R.array.resp_15, R.layout.form_option);
        p15.setAdapter(adapter12);

        ArrayAdapter<CharSequence> adapter13 = ArrayAdapter.createFromResource(mContext, R.array.resp_16, R.layout.form_option);
        p16.setAdapter(adapter13);


        //campos extra según la especie
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 shows blocks 12 to 15 and hides 16 and 17; position 2 does the
                // reverse. Any other position, such as 0, leaves visibility as it was. Answers in
                // hidden blocks are still read and sent by submitForm.
                if (position == 1) {
                    vP12.setVisibility(View.VISIBLE);
                    vP13.setVisibility(View.VISIBLE);
                    vP14.setVisibility(View.VISIBLE);
                    vP15.setVisibility(View.VISIBLE);
                    vP16.setVisibility(View.GONE);
                    vP17.setVisibility(View.GONE);
                } else if (position == 2) {
                    vP12.setVisibility(View.GONE);
                    vP13.setVisibility(View.GONE);
                    vP14.setVisibility(View.GONE);
                    vP15.setVisibility(View.GONE);
                    vP16.setVisibility(View.VISIBLE);
                    vP17.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires for programmatic selections as well as taps. It passes the chosen Pais to
                // the location presenter and records its id for submit.
                Pais pais = adapterPais.getItem(position);
                location.setPais(pais);
                rPais = pais.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads from adapterProvincia, so setProvincia must already have installed the
                // adapter for the list now shown.
                rProvincia = adapterProvincia.getItem(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        vAllPaises.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pais.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                vProvincia.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // Ticking sends no country and no province; unticking reads the spinners again,
                // since they fire no new selection.
                rPais = isChecked ? "--" : ((Pais) pais.getSelectedItem()).getId();
                // Example: unticking vAllPaises while vAllProvincias is still ticked restores
                // rPais from the spinner but keeps rProvincia at 0.
                rProvincia = isChecked || vAllProvincias.isChecked() ? 0 : ((Provincia) provincia.getSelectedItem()).getId();
            }
        });

        vAllProvincias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                provincia.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // As with the country, unticking reads the province spinner again.
                rProvincia = isChecked ? 0 : ((Provincia) provincia.getSelectedItem()).getId();
            }
        });

        alertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this fragment makes infoView visible again.
                infoView.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @OnClick(R.id.submit_form)
    public void submitForm() {
        // Each answer is the spinner's position, so a spinner left on its first item sends 0.
        // Location comes from rPais and rProvincia, not from the pais and provincia spinners.
        FormMatchResponses form = new FormMatchResponses(mUser.getId());
        form.setEspecie(p1.getSelectedItemPosition());
        form.setLocalizacion(rPais, rProvincia);
        form.setP03(p3.getSelectedItemPosition());
        form.setP04(p4.getSelectedItemPosition());
        form.setP05(p5.getSelectedItemPosition());
        form.setP06(p6.getSelectedItemPosition());
        form.setP07(p7.getSelectedItemPosition());
        form.setP08(p8.getSelectedItemPosition());
        form.setP09(p9.getSelectedItemPosition());
        form.setP10(p10.getSelectedItemPosition());
        form.setP11(p11.getSelectedItemPosition());
        form.setP12(p12.getSelectedItemPosition());
        form.setP13(p13.getSelectedItemPosition());
        form.setP14(s1, s2, s3, s4, s5);
        form.setP15(p15.getSelectedItemPosition());
        form.setP16(p16.getSelectedItemPosition());
        form.setP17(enfermedad1, enfermedad2);
        form.setAlertas();

        // Opened before the request is made; hideDialog is the matching call that closes it.
        showDialog();
        presenter.submitForm(form);
    }

    /**
     * Every id listed here has a case in the switch below. An id added to this list without a case
     * leaves the text as the consejo_view layout sets it.
     */
    @OnClick({R.id.consejo3, R.id.consejo4, R.id.consejo5, R.id.consejo6, R.id.consejo7, R.id.consejo11, R.id.consejo12, R.id.consejo13, R.id.consejo15, R.id.consejo16})
    public void showConsejo(ImageView btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.consejo_view, null);
        ConsejoView c = new ConsejoView();
        // Fills c.consejo through FormFragment$ConsejoView_ViewBinding, using the freshly inflated
        // popup view as the source.
        ButterKnife.bind(c, view);

        // Example: a tap on consejo11 sets the text to the string that Recursos.getStringByName
        // returns for "consejo_11".
        switch (btn.getId()) {
            case R.id.consejo3:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_3"));
                break;
            case R.id.consejo4:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_4"));
                break;
            case R.id.consejo5:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_5"));
                break;
            case R.id.consejo6:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_6"));
                break;
            case R.id.consejo7:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_7"));
                break;
            case R.id.consejo11:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_11"));
                break;
            case R.id.consejo12:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_12"));
                break;
            case R.id.consejo13:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_13"));
                break;
            case R.id.consejo15:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_15"));
                break;
            case R.id.consejo16:
                c.consejo.setText(Recursos.getStringByName(mContext, "consejo_16"));
                break;
        }

        builder.setView(view);
        builder.create().show();
    }

    /*********************** interface LocationMVP.View *************************/
    @Override
    public String getPais() {
        // Returns the Pais stored on the user, not the one currently selected in the spinner.
        return mUser.getPais();
    }

    @Override
    public void setPais(int position) {
        // Builds a new adapter from location.getPaises() on every call, and position indexes that
        // list. Because adapterPais is replaced here, the pais listener then reads from the new
        // list.
        adapterPais = new ArrayAdapter<> (mContext, android.R.layout.simple_list_item_1, location.getPaises());
        pais.setAdapter(adapterPais);
        pais.setSelection(position);
    }

    @Override
    public void setProvincia(List<Provincia> provincias, int position) {
        // Replaces the Provincia list. rProvincia keeps its old id until the provincia listener
        // fires for the new selection.
        adapterProvincia = new ArrayAdapter<> (mContext, android.R.layout.simple_list_item_1, provincias);
        provincia.setAdapter(adapterProvincia);
        provincia.setSelection(position);
    }
    /*********************** interface FormMatchMVP.View *************************/


    @Override
    public void addNewDataToRecyclerView(List<Animal> data, String nextUrl) {

    }

    @Override
    public void setDataToRecyclerView(List<Animal> data, String nextUrl, int total) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog() {
        dialog = new Dialog(mContext);
        dialog.progress("Buscando matches...");
    }

    @Override
    public void hideDialog() {
        // dialog is still null until showDialog has run, so this call needs showDialog first.
        dialog.dismiss();
    }

    /**
     * Holder for the TextView of the consejo popup. Its field is set only when showConsejo binds
     * it through FormFragment$ConsejoView_ViewBinding.
     */
    class ConsejoView {
        @BindView(R.id.consejo) TextView consejo;
    }
}
