package com.velnevio.xkkmtc.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic through BigDecimal, so 0.1-style binary errors do not show in rates.
 */
public final class DoubleUtils {

    /**
     * 除法精度
     */
    private static final int DIV_SCALE = 10;

    private DoubleUtils() {
    }

    /**
     * a / b to 10 decimals, half up: 3 / 4 gives 0.75.
     */
    public static Double divide(Double a, Double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * a * b rounded half up to scale decimals: 0.666666 * 100 with scale 2 gives 66.67.
     */
    public static Double mul(Double a, Double b, int scale) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
