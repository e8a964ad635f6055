package com.belnezo.ecwebview.share;

import java.math.BigDecimal;
import java.math.RoundingMode;

class PriceFormatter {
    static String formatPrice(int priceInTen, int scale) {
        return new BigDecimal(0.01 * priceInTen).setScale(scale, RoundingMode.HALF_UP).toString();
    }
}
