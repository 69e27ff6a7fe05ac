/*
 * Exposes the menu layout resource id as a static field.
 */
package app.res.misc;

import com.elrolia.idlecar.R;

public abstract class MiscResIds {

    public static int layoutId = R.layout.menu;
}
