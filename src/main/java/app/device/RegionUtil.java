/*
 * Finds a region code by matching the SIM country, or failing that the locale country, against a
 * country list resource. getRegion prefers the SIM result whenever it is non-empty.
 * getCachedRegion computes the region once and keeps it in a static field for all later calls.
 */
package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.doodlemobile.doodle_bi.ArrayResources;

import java.util.Locale;

/**
 * Determines current SIM or User Region
 *
 */
public abstract class RegionUtil {
    private static String cachedRegion;


    public static String getRegion(Context context) {
        try {
            String simRegion = getSimRegion(context);
            String localeRegion = getLocaleRegion(context);
            return simRegion.equals("")? localeRegion : simRegion;
        }
        catch(Exception e) {
            // Any exception from either lookup, such as a missing telephony service or a list
            // entry with no comma, returns this fixed string instead of an error.
            return "MARS";
        }
    }

    public interface RegionCallback {

    }
    public static String getCachedRegion(Context context, RegionCallback callback) {
        if (cachedRegion == null) {
            cachedRegion = getRegion(context);
        }
        return cachedRegion;
    }


    public static String getLocaleRegion(Context context) {
        String country = Locale.getDefault().getCountry().toUpperCase();
        String[] locale = context.getResources().getStringArray(ArrayResources.countries);
        String localeName = "";
        // Each entry is comma-separated with the code in its second field. The comparison trims
        // both sides, but the value returned is the untrimmed second field, and if nothing matches
        // the result is the empty string.
        for (String item : locale) {
            if (item.split(",")[1].trim().equals(country.trim())) {
                localeName = item.split(",")[1];
                break;
            }
        }
        return localeName;
    }

    public static String getSimRegion(Context context) {
        // The SIM country ISO is upper-cased so that it can match the codes in the list.
        String country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        String[] locale = context.getResources().getStringArray(ArrayResources.countries);
        String localeName = "";
        for (String item : locale) {
            if (item.split(",")[1].trim().equals(country.trim())) {
                localeName = item.split(",")[1];
                break;
            }
        }
        return localeName;
    }
}
