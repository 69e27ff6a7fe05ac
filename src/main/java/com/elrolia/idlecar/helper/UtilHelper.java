/*
 * Platform-neutral contract for opening the store page, logging analytics events and reporting
 * memory figures.
 */
package com.elrolia.idlecar.helper;

import java.util.Map;

public abstract class UtilHelper {

    public abstract boolean launchAppDetail();

    public abstract void flurry(String key, String content, String value);

    public abstract Map<String, Float> GainMemoryInfo();

}
