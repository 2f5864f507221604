package net.zaldevel.core.bukkit.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Whole numbers with the Brazilian thousands separator: 1234567 gives "1.234.567".
 */
public class HelixDecimalFormat {

    public static String format(int value) {
        // A new formatter on every call, because DecimalFormat instances are not thread-safe;
        // negatives keep the sign, so -1500 gives "-1.500".
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(value);
    }
}
