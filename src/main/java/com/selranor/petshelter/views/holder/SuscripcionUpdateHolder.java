/*
 * Shows the form for changing an existing subscription's amount: four preset amounts, a custom
 * entry field, and a button that hands the result to the presenter. The constructor binds the
 * views, copies the amount and currency from the Suscripcion, labels the presets from string
 * resources named "cantidad_" plus the lowercase currency code, and then calls initCantidad to
 * highlight the option that matches. The field total is the shared state. Preset clicks, the
 * custom option and the text watcher all overwrite it, and attemptUpdate reads it. selectOption
 * also rewrites the summary label from total, so every path sets total before selecting an option.
 */
package com.selranor.petshelter.views.holder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.mvp.interfaces.SuscripcionesMVP;
import com.selranor.petshelter.utils.DecimalDigitsInputFilter;
import com.selranor.petshelter.utils.Recursos;

public class SuscripcionUpdateHolder {
    private String moneda = "eur";
    private String simbolo = "€";
    /**
     * Placeholder values; the constructor replaces all three from the subscription before any view
     * reads them.
     */
    private double total = 5.0;

    @BindView(R.id.op1) TextView op1;
    @BindView(R.id.op2) TextView op2;
    @BindView(R.id.op3) TextView op3;
    @BindView(R.id.op4) TextView op4;
    @BindView(R.id.op5) TextView op5;
    @BindView(R.id.custom) LinearLayout custom;
    @BindView(R.id.custom_c) EditText custom_c;
    @BindView(R.id.simbolo) TextView otra_simbolo;
    @BindView(R.id.cantidad) TextView cantidad;
    @BindView(R.id.btnDonar) LinearLayout donar;
    @BindView(R.id.c1) TextView eur;
    @BindView(R.id.c2) TextView usd;
    @BindView(R.id.c3) TextView gbp;

    private Context mContext;
    private Suscripcion mSuscripcion;

    private SuscripcionesMVP.Presenter presenter;

    public SuscripcionUpdateHolder(Context context, View view, final SuscripcionesMVP.Presenter presenter, Suscripcion suscripcion) {
        ButterKnife.bind(this, view);
        this.mContext = context;
        this.mSuscripcion = suscripcion;
        this.presenter = presenter;

        // These three assignments must come before the labels and initCantidad, which read them; a
        // subscription in "USD" gives moneda "usd" and the resource name "cantidad_usd".
        total = suscripcion.getCantidad();
        simbolo = Recursos.getCurrencySymbol(suscripcion.getMoneda());
        moneda = suscripcion.getMoneda().toLowerCase();
        // The same resource is used for each preset, with the amounts 5, 10, 20 and 50 passed in.
        op1.setText(Recursos.getStringByName(mContext, "cantidad_"+this.moneda, 5));
        op2.setText(Recursos.getStringByName(mContext, "cantidad_"+this.moneda, 10));
        op3.setText(Recursos.getStringByName(mContext, "cantidad_"+this.moneda, 20));
        op4.setText(Recursos.getStringByName(mContext, "cantidad_"+this.moneda, 50));

        otra_simbolo.setText(this.simbolo);
        // This runs before the watcher is attached, so the setText in initCantidad's custom branch
        // does not re-parse total during construction.
        this.initCantidad();

        custom_c.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(7, 2)});
        custom_c.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field counts as 0, which attemptUpdate then rejects as under 1; typing
                // "12.5" sets total to 12.5 and refreshes the label.
                total = charSequence.toString().isEmpty() ? 0 : Double.parseDouble(charSequence.toString());
                cantidad.setText(Recursos.getStringByName(mContext, "cantidad_"+moneda, total));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.btnDonar)
    public void attemptUpdate() {
        // Any amount below 1, including 0 from an empty custom field, only shows a toast with the
        // currency symbol and never reaches the presenter.
        if (total < 1) {
            Toast.makeText(mContext, "Al menos 1 "+ Recursos.getCurrencySymbol(mSuscripcion.getMoneda()), Toast.LENGTH_SHORT).show();
        } else {
            // The caller's Suscripcion object is modified in place before it is passed on.
            mSuscripcion.setCantidad(total);
            presenter.updateSuscripcion(mSuscripcion);
        }
    }

    /**
     * Picks the highlighted option by exact comparison of the double total with 5, 10, 20 and 50;
     * any other amount, such as 7.5, takes the custom branch.
     */
    public void initCantidad() {
        if(total == 5) {
            selectOption(op1);
            unselectOption(op2);
            unselectOption(op3);
            unselectOption(op4);
            unselectOption(op5);
            custom.setVisibility(View.GONE);
        }else if(total == 10) {
            unselectOption(op1);
            selectOption(op2);
            unselectOption(op3);
            unselectOption(op4);
            unselectOption(op5);
            custom.setVisibility(View.GONE);
        } else if(total == 20) {
            unselectOption(op1);
            unselectOption(op2);
            selectOption(op3);
            unselectOption(op4);
            unselectOption(op5);
            custom.setVisibility(View.GONE);
    } else if(total == 50) {
            unselectOption(op1);
            unselectOption(op2);
            unselectOption(op3);
            selectOption(op4);
            unselectOption(op5);
            custom.setVisibility(View.GONE);
        } else {
            unselectOption(op1);
            unselectOption(op2);
            unselectOption(op3);
            unselectOption(op4);
            selectOption(op5);
            // String.valueOf writes a whole amount such as 12 as "12.0". When this runs after
            // construction, the watcher sees the change and re-parses total.
            custom_c.setText(String.valueOf(total));
            custom_c.setFocusableInTouchMode(true);
            custom_c.requestFocus();
            custom.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.op1, R.id.op2,R.id.op3,R.id.op4})
    public void setCantidad(TextView tv) {
        // Takes the amount from the tapped label with the currency symbol removed, so a label
        // "10€" with simbolo "€" gives 10. The remaining text must parse as an integer.
        total = Integer.parseInt(tv.getText().toString().replace(simbolo, ""));
        // The cases repeat initCantidad's layout for each preset and hide the custom field.
        // Whatever text is left in that field no longer affects total until it is edited or the
        // custom option is tapped again.
        switch (tv.getId()) {
            case R.id.op1:
                selectOption(op1);
                unselectOption(op2);
                unselectOption(op3);
                unselectOption(op4);
                unselectOption(op5);
                custom.setVisibility(View.GONE);
                break;
            case R.id.op2:
                unselectOption(op1);
                selectOption(op2);
                unselectOption(op3);
                unselectOption(op4);
                unselectOption(op5);
                custom.setVisibility(View.GONE);
                break;
            case R.id.op3:
                unselectOption(op1);
                unselectOption(op2);
                selectOption(op3);
                unselectOption(op4);
                unselectOption(op5);
                custom.setVisibility(View.GONE);
                break;
            case R.id.op4:
                unselectOption(op1);
                unselectOption(op2);
                unselectOption(op3);
                selectOption(op4);
                unselectOption(op5);
                custom.setVisibility(View.GONE);
                break;
            default: break;
        }

    }

    @OnClick(R.id.op5)
    public void setCustom() {
        // The custom option takes the amount in its field, as the TextWatcher does.
        total = custom_c.getText().toString().isEmpty() ? 0 : Double.parseDouble(custom_c.getText().toString());
        // total was set above, so the label that selectOption refreshes shows the custom amount.
        unselectOption(op1);
        unselectOption(op2);
        unselectOption(op3);
        unselectOption(op4);
        selectOption(op5);
        custom_c.setFocusableInTouchMode(true);
        custom_c.requestFocus();
        custom.setVisibility(View.VISIBLE);
    }

    /**
     * Besides restyling, this rewrites the summary label from the current total and currency.
     */
    private void selectOption(TextView op) {
        op.setTextColor(ContextCompat.getColor(mContext, R.color.blanco));
        op.setBackground(ContextCompat.getDrawable(mContext, R.drawable.panel_azul));
        cantidad.setText(Recursos.getStringByName(mContext, "cantidad_"+moneda, total));
    }

    /**
     * Restyles only; the summary label is left unchanged.
     */
    private void unselectOption(TextView op) {
        op.setTextColor(ContextCompat.getColor(mContext, R.color.gris));
        op.setBackground(ContextCompat.getDrawable(mContext, R.drawable.panel_bordered));
    }
}
