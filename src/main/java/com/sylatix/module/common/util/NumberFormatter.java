/*
 * Formats numbers with exactly two decimals and at least one integer digit, so 3.14159 gives
 * "3.14", 5 gives "5.00" and 0.5 gives "0.50". Each call builds a new DecimalFormat that uses the
 * default locale's separators.
 */
package com.sylatix.module.common.util;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatTwoDecimals(double number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

    public static String formatTwoDecimals(float number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

    public static String formatTwoDecimals(int number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }
}
