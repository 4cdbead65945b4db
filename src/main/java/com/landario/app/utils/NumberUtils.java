package com.landario.app.utils;

import java.math.BigDecimal;

/**
 * Shortens large counts, e.g. divide(12345, 10000) gives "1.2" (shown with "万").
 */
public class NumberUtils {

    /**
     * The quotient with one decimal, cut off rather than rounded; a zero decimal is dropped.
     */
    public static String divide(long number, long divisor) {
        BigDecimal result = new BigDecimal(number).divide(new BigDecimal(divisor), 1, BigDecimal.ROUND_DOWN);
        return result.stripTrailingZeros().toPlainString();
    }
}
