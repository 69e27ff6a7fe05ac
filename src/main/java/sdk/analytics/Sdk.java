package sdk.analytics;

import android.content.Context;

public abstract class Sdk {
    private static SdkCore core = null;

    static {
        // The core is created when the class loads, so every static method below has a non-null
        // core.
        core = new SdkCore();
    }

    /**
     *                    Sdk를 초기화 합니다.
     * @param context     Application의 Context Object
     */
    public static void init(final Context context) {
        // The core always receives the application context; a null context throws
        // NullPointerException here, before the core's own check.
        core.initialize(context.getApplicationContext());
    }

    /**
     *                    Sdk의 현재 Version 정보를 가져옵니다..
     * @return            현재 Version 정보
     */
    public static String getVersion() {
        return core.getVersion();
    }

    /**
     *                    Sdk의 초기화 여부를 확인합니다.
     * @return            초기화 여부
     */
    public static boolean isInitialized() {
        return core.isInitialized();

    }
}
