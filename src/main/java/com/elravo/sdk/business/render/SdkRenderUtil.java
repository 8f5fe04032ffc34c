/*
 * Static helper only; isNotEmpty is false for null and zero-length strings.
 */
package com.elravo.sdk.business.render;

public final class SdkRenderUtil {

    private SdkRenderUtil() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
