/*
 * Adapts a platform LocaleList to LocaleListInterface by forwarding each call to it. The
 * constructor casts its argument, so anything other than a LocaleList fails there.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListWrapper implements LocaleListInterface {
    private final LocaleList localeList;

    LocaleListWrapper(Object obj) {
        this.localeList = (LocaleList) obj;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares against the other side's getLocaleList, so wrappers of equal lists are equal,
        // consistent with hashCode.
        return this.localeList.equals(((LocaleListInterface) obj).getLocaleList());
    }

    @Override
    public Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }
}
