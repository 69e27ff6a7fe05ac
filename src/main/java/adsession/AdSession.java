/*
 * Abstract entry point for an ad session: create runs the ArgChecks guards, then returns an
 * AdSessionImpl built from the configuration and context, and subclasses supply view registration,
 * start and finish.
 */
package adsession;

import adutil.ArgChecks;
import android.view.View;

public abstract class AdSession
{
    public static AdSession create(final AdSessionConfiguration adSessionConfiguration,
            final AdSessionContext adSessionContext)
    {
        ArgChecks.ensureSdkActive();

        ArgChecks.requireNotNull(adSessionConfiguration, "AdSessionConfiguration is null");
        ArgChecks.requireNotNull(adSessionContext, "AdSessionContext is null");

        return new AdSessionImpl(adSessionConfiguration, adSessionContext);
    }

    public abstract void registerAdView(final View view);

    public abstract void start();

    public abstract void finish();
}
