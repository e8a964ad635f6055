package com.belnezo.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountFormatter {

    /**
     * An amount in cents as yuan with the given number of decimals, e.g. format(1234, 2) is
     * "12.34" and format(5, 2) is "0.05".
     */
    public static String format(int cents, int decimals) {
        return BigDecimal.valueOf(cents, 2).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
