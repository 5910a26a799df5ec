package kd.wtc.wtbs.common.util;

/**
 * Stands in for the Cosmic platform: string checks.
 */
public class WTCStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
