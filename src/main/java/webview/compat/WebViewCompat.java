package webview.compat;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;

import support.FactoryProvider;
import support.FeatureFlags;
import support.PackageInfoHelper;
import support.WebViewAdapter;
import support.WebViewProvider;

/**
 * Static entry points only; the class is abstract and holds no per-instance state.
 */
public abstract class WebViewCompat {
    private static final Uri WILDCARD_URI = Uri.parse("*");
    private static final Uri EMPTY_URI = Uri.parse("");

    /**
     * Callback interface for messages posted to a listener registered with
     * addWebMessageListener.
     */
    public interface WebMessageCallback {

        /**
         * Handles an incoming message.
         * @param view The WebView instance that the message is sent from.
         * @param request the incoming message request.
         * @param sourceOrigin the origin of the sender.
         * @param isMainFrame Whether the sender is running in the main frame.
         * @param reply A listener that can be used to reply.
         */
        void onPostMessage(WebView view,
                WebViewRequest request,
                Uri sourceOrigin,
                boolean isMainFrame,
                WebViewListener reply)
                throws IllegalAccessException, InvocationTargetException, JSONException;
    }

    /**
     * Builds a new provider and adapter on every call; nothing is cached between calls.
     */
    private static WebViewAdapter createAdapter(WebView webview) {
        return new WebViewAdapter(createWebViewProvider(webview));
    }

    private static WebViewProvider getFactory() {
        return FactoryProvider.getFactory();
    }

    /**
     * Marker interface.
     */
    public interface ListenerMarker {
    }

    private static WebViewProviderBoundaryInterface createWebViewProvider(
            WebView webview) {
        return getFactory().createWebView(webview);
    }

    /**
     * Returns the PackageInfo of the currently loaded WebView.
     *
     * @return The PackageInfo of the loaded WebView, or null if it cannot be read.
     */
    public static PackageInfo getCurrentWebViewPackage() {
        // From O onward the package comes from PackageInfoHelper; older releases read it
        // reflectively from WebViewFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PackageInfoHelper.getWebViewPackage();
        } else {
            try {
                return getLoadedPackageInfo();
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException e) {
                // Any reflection failure becomes null rather than an exception, so callers must
                // handle null.
                return null;
            }
        }
    }

    // Reads the loaded package through android.webkit.WebViewFactory via reflection.
    private static PackageInfo getLoadedPackageInfo() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
        Method method = webViewFactory.getMethod("getLoadedPackageInfo");
        return (PackageInfo) method.invoke(/* static method, no receiver */ null);
    }

    /**
     * Registers a message listener under the given JavaScript object name for the
     * allowed origin rules. Throws if the feature is not supported.
     */
    public static void addWebMessageListener(WebView webview,
                                             String jsObjectName,
                                             Set<String> allowedOriginRules,
                                             WebMessageCallback listener) {
        // The feature is checked before any adapter is built, so an unsupported device throws
        // without creating a provider.
        if (!FeatureFlags.WEB_MESSAGE_LISTENER.isSupported()) {
            throw FeatureFlags.unsupportedException();
        }
        WebViewAdapter adapter = createAdapter(webview);
        // The set is copied into a String array; an empty set passes an empty array, and a null
        // set throws NullPointerException here.
        adapter.addWebMessageListener(jsObjectName,
                allowedOriginRules.toArray(new String[0]), listener);
    }
}
