/*
 * Exposes the native_ads menu resource id as a static field.
 */
package app.res.ids;

import com.elrolia.idlecar.R;

public abstract class MenuResIds {

    public static int menuId = R.menu.native_ads;
}
