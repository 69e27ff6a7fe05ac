/*
 * Reports whether the current user is unlocked: below API 24 every user counts as unlocked, and
 * otherwise the system UserManager is asked.
 */
package app.compat;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public abstract class UserManagerCompat {
    public static boolean isUserUnlocked(Context context) {
        return Build.VERSION.SDK_INT < 24 || Api24UserManager.isUserUnlocked(context);
    }

    static abstract class Api24UserManager {
        static boolean isUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
