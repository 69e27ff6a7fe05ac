/*
 * Performs the SDK's one-time startup. initialize checks the context, marks the core initialized,
 * then starts registry, config, module, component, event, service and session subsystems in that
 * order; later calls only repeat the context check.
 */
package sdk.analytics;

import android.content.Context;

import util.ArgChecks;
import util.ComponentInitializer;
import util.EventTracker;
import util.ModuleInitializer;

import core.ConfigManager;
import core.Registry2;
import core.ServiceInitializer;
import core.SessionTracker;

public class SdkCore {
    private boolean initialized;

    public SdkCore() {
    }

    private void requireContext(Context context) {
        ArgChecks.checkNotNull(context, "Application Context cannot be null");
    }
    String getVersion() {
        return "1.4.9-Unity3d";
    }

    /**
     * Initializes Sdk
     *
     * @param context             Context object of the application
     */
    void initialize(Context context) {
        requireContext(context);
        if(!isInitialized()) {
            // The flag is set before any subsystem starts, so a repeated call skips them all, and
            // a failure part way through still leaves the core marked initialized.
            setInitialized(true);
            Registry2 r2 = Registry2.getInstance();
            r2.initialize(context);
            ConfigManager.getInstance().initialize(context);
            ModuleInitializer.initialize(context);
            ComponentInitializer.initialize(context);
            EventTracker.initialize(context);
            ServiceInitializer.getInstance().initialize(context);
            SessionTracker.getInstance().initialize(context);
        }
    }

    void setInitialized(boolean value) {
        this.initialized = value;
    }
    boolean isInitialized() {
        return this.initialized;
    }
}
