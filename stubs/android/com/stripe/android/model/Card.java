// Stand-in for the Stripe Android SDK's com.stripe.android.model.Card: card data with offline validation.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;
    private String name;
    private String currency;

    /** expYear may have 2 digits (e.g. 29 for 2029) or 4. */
    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number == null ? "" : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear < 100 ? 2000 + expYear : expYear;
        this.cvc = cvc == null ? "" : cvc.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** Number passes Luhn, expiry month 1-12 and not in the past, CVC of 3 or 4 digits. */
    public boolean validateCard() {
        return luhn(number) && validExpiry() && cvc.matches("\\d{3,4}");
    }

    private boolean validExpiry() {
        if (expMonth < 1 || expMonth > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        return expYear > year || (expYear == year && expMonth >= month);
    }

    private static boolean luhn(String digits) {
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
