/*
 * Saves the given id string under the key MIGRATION_LOCAL_AF_ID in the private "bi_sp" shared
 * preferences file.
 */
package app.migration;

import android.content.Context;

public abstract class AppsFlyerIdStore {

    public static void saveAppsFlyerId(String afid, Context context) {
        context
            .getSharedPreferences("bi_sp", Context.MODE_PRIVATE)
            .edit()
            .putString("MIGRATION_LOCAL_AF_ID", afid)
            .apply();
    }
}
