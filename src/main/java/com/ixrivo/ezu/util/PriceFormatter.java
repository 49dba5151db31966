/*
 * Formats a price to two decimals and prefixes it with a fixed sign character.
 */
package com.ixrivo.ezu.util;

import com.sylatix.module.common.util.NumberFormatter;

public class PriceFormatter {
    public static String formatPrice(float price) {
        return String.format("\uffe5%s", NumberFormatter.formatTwoDecimals(price));
    }
}
