/*
 * Exposes the app icon drawable resource ids as static fields.
 */
package app.res.ids;

import com.elrolia.idlecar.R;

public abstract class DrawableResIds {

    public static int iconId = R.drawable.ic_logo;
    public static int iconSmallId = R.drawable.logo_96;
}
