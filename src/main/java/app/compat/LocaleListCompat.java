/*
 * Wraps a locale list behind one API. On API 24 and later it holds a platform LocaleList through
 * LocaleListWrapper; below that it holds a legacy implementation. equals, hashCode, get, isEmpty
 * and toString all delegate to the wrapped object. Factories build lists from locales or from
 * comma-separated language tags, and one shared empty instance serves null or empty tag strings.
 */
package app.compat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built once at class load with no locales, and returned by getEmptyLocaleList and
     * forLanguageTags.
     */
    private static final LocaleListCompat EMPTY = create();
    private final LocaleListInterface localeList;

    private LocaleListCompat(LocaleListInterface localeListInterface) {
        this.localeList = localeListInterface;
    }

    public static LocaleListCompat create(Locale... localeArr) {
        return (Build.VERSION.SDK_INT >= 24) ? wrap(Api24LocaleList.newLocaleList(localeArr)) : new LocaleListCompat(new LegacyLocaleList(localeArr));
    }

    public static LocaleListCompat wrap(LocaleList localeList) {
        return new LocaleListCompat(new LocaleListWrapper(localeList));
    }

    public static LocaleListCompat getEmptyLocaleList() {
        return EMPTY;
    }

    /**
     * Splits on hyphens if there are any, else on underscores, taking up to language, country and
     * variant. "en-US" gives language en and country US, while "a_b_c_d" keeps only a, b and c.
     * str must not be null.
     */
    static Locale parseLocale(String str) {
        if (str.contains("-")) {
            String[] split = str.split("-", -1);
            if (split.length > 2) {
                return new Locale(split[0], split[1], split[2]);
            }
            if (split.length > 1) {
                return new Locale(split[0], split[1]);
            }
            if (split.length == 1) {
                return new Locale(split[0]);
            }
        } else if (!str.contains("_")) {
            return new Locale(str);
        } else {
            String[] split2 = str.split("_", -1);
            if (split2.length > 2) {
                return new Locale(split2[0], split2[1], split2[2]);
            }
            if (split2.length > 1) {
                return new Locale(split2[0], split2[1]);
            }
            if (split2.length == 1) {
                return new Locale(split2[0]);
            }
        }
        throw new IllegalArgumentException("Can not parse language tag: [" + str + "]");
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return getEmptyLocaleList();
        }
        // Entries are not trimmed, and the limit of -1 keeps empty entries, so "en," yields two
        // locales.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = LocaleStrings.forLanguageTag(split[i]);
        }
        return create(localeArr);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another LocaleListCompat whose wrapped list is equal.
        return (obj instanceof LocaleListCompat) && this.localeList.equals(((LocaleListCompat) obj).localeList);
    }

    public Locale get(int i) {
        return this.localeList.get(i);
    }

    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    /**
     * Typed as Object; it is the platform LocaleList whenever the list was built through wrap,
     * which create also uses on API 24 and later.
     */
    public Object getLocaleList() {
        return this.localeList.getLocaleList();
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }

    static abstract class LocaleStrings {
        private static final Locale[] pseudoLocales;

        static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        static {
            Locale[] localeArr = new Locale[2];
            localeArr[0] = new Locale("en", "XA");
            localeArr[1] = new Locale("ar", "XB");
            pseudoLocales = localeArr;
        }
    }

    abstract static class Api24LocaleList {
        /**
         * The platform constructor rejects null or repeated locales, so create throws for such
         * input on API 24 and later.
         */
        static LocaleList newLocaleList(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }

}
