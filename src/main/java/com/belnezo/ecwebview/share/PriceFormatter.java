/*
 * Converts integer cents to a decimal string, rounding half-up, so 1999 at scale 2 gives "19.99".
 */
package com.belnezo.ecwebview.share;

import java.math.BigDecimal;
import java.math.RoundingMode;

class PriceFormatter {
    static String formatPrice(int priceInCents, int scale) {
        return new BigDecimal(0.01 * priceInCents).setScale(scale, RoundingMode.HALF_UP).toString();
    }
}
