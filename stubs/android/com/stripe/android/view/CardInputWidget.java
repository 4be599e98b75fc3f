// Stand-in for the Stripe Android SDK's com.stripe.android.view.CardInputWidget: three plain fields in a row.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Children, in order: card number, expiry "MM/YY", CVC. */
public class CardInputWidget extends LinearLayout {
    private static final Pattern EXPIRY = Pattern.compile("(\\d{1,2})\\s*/?\\s*(\\d{2})");

    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        number = field(context, "1234 1234 1234 1234", InputType.TYPE_CLASS_NUMBER, 23, 3f);
        expiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 5, 1.2f);
        cvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4, 1f);
    }

    private EditText field(Context context, String hint, int inputType, int maxLength, float weight) {
        EditText e = new EditText(context);
        e.setHint(hint);
        e.setContentDescription(hint);
        e.setInputType(inputType);
        e.setSingleLine(true);
        e.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(e, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return e;
    }

    /** Null while any field is incomplete; the returned card may still fail validateCard(). */
    public Card getCard() {
        String digits = number.getText().toString().replaceAll("[\\s-]", "");
        String code = cvc.getText().toString().trim();
        Matcher m = EXPIRY.matcher(expiry.getText().toString().trim());
        if (!digits.matches("\\d{12,19}") || !code.matches("\\d{3,4}") || !m.matches()) {
            return null;
        }
        return new Card(digits, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), code);
    }
}
