package com.dranerio.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ZKBigDecimalUtil {
    /** v1 / v2 rounded half-up to two decimals: 2990 / 100 gives 29.9, 43200 / 86400 gives 0.5. */
    public static double div(Number v1, double v2) {
        return new BigDecimal(String.valueOf(v1))
                .divide(new BigDecimal(String.valueOf(v2)), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
