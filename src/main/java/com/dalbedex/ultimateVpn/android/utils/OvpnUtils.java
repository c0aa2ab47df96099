/*
 * Formats large counts with unit prefixes for display.
 */
package com.dalbedex.ultimateVpn.android.utils;

import java.util.Locale;

public final class OvpnUtils {
    private OvpnUtils() {
    }

    /**
     * A count in readable units: 1000-based (k, M, G...) when si is set, else 1024-based (Ki, Mi, Gi...).
     */
    public static String humanReadableCount(long count, boolean si) {
        int unit = si ? 1000 : 1024;
        if (count < unit) {
            return Long.toString(count);
        }
        // Example: 1536 with si false gives unit 1024 and exp 1, since log 1536 / log 1024 ≈ 1.06.
        // The prefix is then Ki, giving "1.5 Ki".
        int exp = (int) (Math.log(count) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %s", count / Math.pow(unit, exp), prefix);
    }
}
