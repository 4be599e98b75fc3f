/*
 * Runs a sponsorship payment form for one animal. The user picks a currency, one of four preset
 * amounts or a custom amount, and enters card details. The shared state lives in total, moneda and
 * simbolo; the click handlers and the custom field's text watcher update them, and setInfoText
 * turns total into a text saying how long the amount lasts. attemptDonation checks the card and a
 * minimum of 1, asks Stripe for a card token, and sends it with the amount in cents to
 * AnimalInteractor. The listener callbacks close the progress dialog and report through the
 * FichaAnimalMVP view.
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
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.FichaAnimalMVP;
import com.selranor.petshelter.utils.DecimalDigitsInputFilter;
import com.selranor.petshelter.utils.Dialog;
import com.selranor.petshelter.utils.Recursos;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

public class ApadrinarHolder implements AnimalMVP.Interactor.OnApadrinarFinishedListener {

    @BindView(R.id.cantidad)
    TextView cantidad;
    @BindView(R.id.info_text)
    TextView info;
    @BindView(R.id.card)
    CardInputWidget cardInput;

    // Op 1
    @BindView(R.id.c1)
    TextView eur;
    @BindView(R.id.c2)
    TextView usd;
    @BindView(R.id.c3)
    TextView gbp;

    // Op 2
    @BindView(R.id.custom)
    LinearLayout custom;
    @BindView(R.id.custom_c)
    EditText custom_c;
    @BindView(R.id.op1)
    TextView op1;
    @BindView(R.id.op2)
    TextView op2;
    @BindView(R.id.op3)
    TextView op3;
    @BindView(R.id.op4)
    TextView op4;
    @BindView(R.id.op5)
    TextView op5;
    @BindView(R.id.simbolo)
    TextView otra_simbolo;

    private FichaAnimalMVP.View mView;
    private Context mContext;
    private Animal mAnimal;
    private User mUser;
    private AnimalInteractor interactor;
    private Dialog dialog;
    /**
     * Amount in units of the selected currency. moneda is the lowercase code sent to Stripe and
     * the interactor, and simbolo is stripped from preset labels and used in the minimum-amount
     * message.
     */
    private double total = 5;
    private String moneda = "eur";
    private String simbolo = "€";

    /**
     * Binding comes first so the views exist before setInfoText, which starts from the default
     * total of 5.
     */
    public ApadrinarHolder(FichaAnimalMVP.View view, Context context,
                           View root, Animal animal, User user) {
        ButterKnife.bind(this, root);
        mView = view;
        mContext = context;
        mAnimal = animal;
        mUser = user;
        interactor = new AnimalInteractor();
        dialog = new Dialog(mContext);
        setInfoText(total);
        custom_c.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
        custom_c.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as 0 instead of failing to parse. The amount label and the
                // info text refresh on every keystroke.
                total = s.toString().isEmpty() ? 0 : Double.parseDouble(s.toString());
                cantidad.setText(Recursos.getStringByName(mContext, "cantidad_" + moneda, total));
                setInfoText(total);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Llamada al servicio web para realizar el apadrinamiento
     */
    @OnClick(R.id.btn_apadrinar)
    public void attemptDonation() {
        // Progress is shown before any check, so every early exit below dismisses it.
        dialog.progress("Realizando apadrinamiento");
        Card card = cardInput.getCard();

        // A null card from the widget, or one that fails validation, leads to the error toast.
        if (card != null && card.validateCard()) {
            // Amounts below 1 are rejected before any token request, including the 0 of an empty
            // custom field.
            if (total < 1) {
                dialog.dismiss();
                Toast.makeText(mContext, "Al menos 1 " + simbolo, Toast.LENGTH_SHORT).show();
            } else {
                // The card carries the user's email as its name and moneda as its currency.
                card.setName(mUser.getEmail());
                card.setCurrency(moneda);
                // The Stripe client is built with the key read from the string resource
                // stripe_key.
                Stripe stripe = new Stripe(mContext, mContext.getString(R.string.stripe_key));
                stripe.createToken(card, new TokenCallback() {
                    @Override
                    public void onSuccess(Token token) {
                        dialog.progress("Realizando apadrinamiento...");
                        // Amount in cents, rounded to avoid floating point artefacts
                        int money = (int) Math.round(total * 100);
                        // The owner's Stripe id goes with the token id, cents and currency. The
                        // result comes back through onSuccesApadrinar, showError or onFailure, and
                        // each of them dismisses the dialog.
                        interactor.apadrinar(ApadrinarHolder.this, mAnimal.getId(), mUser.getId(), token.getId(), money, moneda, mAnimal.getPropietario().getIdStripe());
                    }

                    @Override
                    public void onError(Exception error) {
                        // When tokenizing fails, the dialog closes and the library's localized
                        // message is shown.
                        dialog.dismiss();
                        Toast.makeText(mContext, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                    }
                });
            }
        } else {
            dialog.dismiss();
            Toast.makeText(mContext, "La tarjeta de crédito introducida es errónea", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.c1, R.id.c2, R.id.c3})
    public void setCurrency(TextView view) {
        // The label must be a code and a symbol separated by a space; "USD $" gives moneda "usd"
        // and simbolo "$". A code other than eur, usd or gbp changes no highlight.
        moneda = view.getText().toString().split(" ")[0].toLowerCase();
        simbolo = view.getText().toString().split(" ")[1];
        switch (moneda) {
            case "eur":
                selectOption(eur);
                unselectOption(usd);
                unselectOption(gbp);
                break;
            case "usd":
                unselectOption(eur);
                selectOption(usd);
                unselectOption(gbp);
                break;
            case "gbp":
                unselectOption(eur);
                unselectOption(usd);
                selectOption(gbp);
                break;
        }
        // Preset labels are rewritten for the new currency. total keeps its number and is only
        // relabelled.
        setCantidades();
    }

    /**
     * op5 is not bound here; setCustom handles it.
     */
    @OnClick({R.id.op1, R.id.op2, R.id.op3, R.id.op4})
    public void setCantidad(TextView view) {
        // After the current symbol is removed, the rest of the label must parse as an integer, so
        // preset amounts are whole units.
        total = Integer.parseInt(view.getText().toString().replace(simbolo, ""));
        // Each branch highlights one preset, dims the others including op5, and hides the custom
        // field. selectOption also redraws the amount and info text from the new total.
        switch (view.getId()) {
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
        }
    }

    @OnClick(R.id.op5)
    public void setCustom() {
        // The custom option takes the amount in its field, as the TextWatcher does.
        total = custom_c.getText().toString().isEmpty() ? 0 : Double.parseDouble(custom_c.getText().toString());
        unselectOption(op1);
        unselectOption(op2);
        unselectOption(op3);
        unselectOption(op4);
        // total is read from the field before this call so that selectOption shows the custom
        // amount.
        selectOption(op5);
        // Focus is requested before the field is shown.
        custom_c.setFocusableInTouchMode(true);
        custom_c.requestFocus();
        custom.setVisibility(View.VISIBLE);
    }

    /**
     * The presets 5, 10, 20 and 50 are formatted through the currency's resource, such as
     * "cantidad_usd".
     */
    private void setCantidades() {
        op1.setText(Recursos.getStringByName(mContext, "cantidad_" + moneda, "5"));
        op2.setText(Recursos.getStringByName(mContext, "cantidad_" + moneda, "10"));
        op3.setText(Recursos.getStringByName(mContext, "cantidad_" + moneda, "20"));
        op4.setText(Recursos.getStringByName(mContext, "cantidad_" + moneda, "50"));
        otra_simbolo.setText(simbolo);
    }

    /**
     * 5 or less, including 0, gives "un día". 6 up to 10, such as 7.5, gives "una semana". Above
     * 10 up to 25 gives "dos semanas". Above 25 and below 50 gives "tres semanas"; 30, for
     * example, lands here. 50 or more gives "más de un mes".
     */
    private void setInfoText(Double cantidad) {
        String periodo = "semana";
        String prefijo = "";
        if (cantidad <= 5 || cantidad >= 50) {
            if (cantidad >= 50) prefijo = "más de ";
            if (cantidad >= 50) periodo = "mes";
            else periodo = "día";
            info.setText(Recursos.getStringByName(mContext, "info_cantidad", mAnimal.getNombre(), prefijo, "un", periodo));
        } else if (cantidad <= 10) {
            info.setText(Recursos.getStringByName(mContext, "info_cantidad", mAnimal.getNombre(), "", "una", "semana"));
        } else if (cantidad <= 25) {
            info.setText(Recursos.getStringByName(mContext, "info_cantidad", mAnimal.getNombre(), "", "dos", "semanas"));
        } else if (cantidad < 50) {
            info.setText(Recursos.getStringByName(mContext, "info_cantidad", mAnimal.getNombre(), "", "tres", "semanas"));
        }
    }

    /**
     * Highlighting also refreshes the amount label and info text from total, so callers set total
     * before calling it.
     */
    private void selectOption(TextView select) {
        select.setTextColor(ContextCompat.getColor(mContext, R.color.blanco));
        select.setBackground(ContextCompat.getDrawable(mContext, R.drawable.panel_azul));
        cantidad.setText(Recursos.getStringByName(mContext, "cantidad_" + moneda, total));
        setInfoText(total);
    }

    private void unselectOption(TextView select) {
        select.setTextColor(ContextCompat.getColor(mContext, R.color.gris));
        select.setBackground(ContextCompat.getDrawable(mContext, R.drawable.panel_bordered));
    }

    /**
     * On success the toast is shown, the progress dialog closes, and mView.closeDialog closes the
     * enclosing dialog.
     */
    @Override
    public void onSuccesApadrinar(Apadrinado apadrinado) {
        mView.showToast("¡Apadrinamiento realizado con éxito!");
        dialog.dismiss();
        mView.closeDialog();
    }

    @Override
    public void showError(String error) {
        dialog.dismiss();
        mView.showToast(error);
    }

    @Override
    public void onFailure(Throwable t) {
        dialog.dismiss();
        mView.showToast(t.getMessage());
    }
}
