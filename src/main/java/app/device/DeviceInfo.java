/*
 * Takes a one-time snapshot of device and app facts and stores it in public static fields.
 * initialize must run first: it stores the application context for the private DeviceInfoSource
 * helpers, fills every field from them and sets a flag so that later calls do nothing. Until then
 * the fields hold Java defaults. The method is synchronized so that two first callers cannot fill
 * the fields at the same time.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public abstract class DeviceInfo
{
    private static boolean initialized;
    public static String deviceName;
    public static String model;
    public static String manufacturer;
    public static String osVersion;
    public static String appVersion;
    public static String deviceType;
    public static String installTime;
    public static int totalMemoryGb;
    public static int memoryClassMb;
    public static boolean supports64Bit;
    public static int sdkVersion;

    public static synchronized void initialize(final Context appContext) {
        if (!DeviceInfo.initialized) {
            // This has to come before the getters below, because they read this stored context
            // instead of taking one as a parameter.
            DeviceInfoSource.appContext = appContext;
            DeviceInfo.deviceName = DeviceInfoSource.getDeviceName();
            DeviceInfo.model = DeviceInfoSource.getModel();
            DeviceInfo.manufacturer = DeviceInfoSource.getManufacturer();
            DeviceInfo.osVersion = DeviceInfoSource.getOsVersion();
            DeviceInfo.appVersion = DeviceInfoSource.getAppVersion();
            // Stored as one of exactly two strings, "tablet" or "phone".
            DeviceInfo.deviceType = (DeviceInfoSource.isTablet(appContext) ? "tablet" : "phone");
            DeviceInfo.installTime = DeviceInfoSource.getInstallTime();
            DeviceInfo.totalMemoryGb = DeviceInfoSource.getTotalMemoryGb(appContext);
            DeviceInfo.memoryClassMb = DeviceInfoSource.getMemoryClassMb(appContext);
            DeviceInfo.supports64Bit = DeviceInfoSource.supports64BitAbi(appContext);
            DeviceInfo.sdkVersion = Build.VERSION.SDK_INT;
            DeviceInfo.initialized = true;
        }
    }

    private abstract static class DeviceInfoSource
    {
        private static Context appContext;

        public static String getAppVersion() {
            String version = "";
            try {
                // If the package lookup throws NameNotFoundException, the empty string is returned
                // instead.
                version = DeviceInfoSource.appContext.getPackageManager().getPackageInfo(DeviceInfoSource.appContext.getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return version;
        }

        public static String getDeviceName() {
            // Settings.Global.getString returns null when the setting is absent; before API 17
            // there is no Settings.Global.
            if (Build.VERSION.SDK_INT < 17) {
                return null;
            }
            return Settings.Global.getString(DeviceInfoSource.appContext.getContentResolver(), "device_name");
        }

        public static int getMemoryClassMb(final Context context) {
            // getLargeMemoryClass gives the heap limit in megabytes for apps that request a large
            // heap, not the device's RAM.
            return ((ActivityManager)context.getSystemService("activity")).getLargeMemoryClass();
        }

        public static String getInstallTime() {
            String installTime;
            try {
                final PackageInfo i = DeviceInfoSource.appContext.getPackageManager().getPackageInfo(DeviceInfoSource.appContext.getPackageName(), 0);
                installTime = UtcTimestamps.formatMillis(i.firstInstallTime);
            }
            catch (PackageManager.NameNotFoundException e) {
                // When the package lookup fails, the epoch is formatted instead, which gives
                // "1970-01-01 00:00:00 UTC".
                installTime = UtcTimestamps.formatMillis(0L);
            }
            return installTime;
        }

        public static boolean supports64BitAbi(final Context context) {
            // SUPPORTED_64_BIT_ABIS exists only from API 21, so older devices report false without
            // reading it.
            return Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_64_BIT_ABIS.length > 0;
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public static String getModel() {
            if (Build.MODEL != null) {
                // Removes all whitespace, not only at the ends, so " Pixel 7 Pro " becomes
                // "Pixel7Pro"; a null model gives the empty string.
                return Build.MODEL.trim().replaceAll("\\s*", "");
            }
            return "";
        }

        public static String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public static int getTotalMemoryGb(final Context context) {
            final ActivityManager manager = (ActivityManager)context.getSystemService("activity");
            final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(mi);
            // Converts bytes to decimal gigabytes and rounds to the nearest whole number:
            // 3,900,000,000 bytes gives 3.9 and so 4, while 1,400,000,000 gives 1.
            return Math.round(mi.totalMem / 1000.0f / 1000.0f / 1000.0f);
        }

        public static boolean isTablet(final Context context) {
            // The low four bits of screenLayout hold the screen size class, and values of 3 and
            // above are the large and extra-large classes.
            final boolean xlarge = (context.getResources().getConfiguration().screenLayout & 0xF) >= 3;
            final Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            final float yInches = metrics.heightPixels / metrics.ydpi;
            final float xInches = metrics.widthPixels / metrics.xdpi;
            // Computes the physical diagonal in inches from the pixel size and dpi. For example,
            // 1080 by 1920 pixels at 420 dpi is about 2.57 by 4.57 inches, a diagonal near 5.24,
            // so with a layout that is not large this counts as a phone.
            final double diag = Math.sqrt(Math.pow(xInches, 2.0) + Math.pow(yInches, 2.0));
            return xlarge || diag >= 7.0;
        }
    }
}
