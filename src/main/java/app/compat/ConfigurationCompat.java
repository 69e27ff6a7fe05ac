/*
 * Reads and writes a Configuration's locales as a LocaleListCompat, using the full locale list
 * from API 24 on and a single locale below it.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

public abstract class ConfigurationCompat {
    public static LocaleListCompat getAppLocales(Configuration configuration) {
        return (Build.VERSION.SDK_INT >= 24) ? LocaleListCompat.wrap(ConfigurationApi24.getLocales(configuration)) : LocaleListCompat.create(configuration.locale);
    }

    public static void setAppLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        // Below API 24 only the first locale is applied, and an empty list leaves the
        // configuration unchanged.
        if (Build.VERSION.SDK_INT >= 24) {
            ConfigurationApi24.setLocales(configuration, localeListCompat);
        } else if (!localeListCompat.isEmpty()) {
            configuration.setLocale(localeListCompat.get(0));
        }
    }

    static abstract class ConfigurationApi24 {
        static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
            // The cast holds when the compat list wraps a platform LocaleList, as lists built on
            // API 24 or later do.
            configuration.setLocales((LocaleList) localeListCompat.getLocaleList());
        }

        static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }
    }

}
