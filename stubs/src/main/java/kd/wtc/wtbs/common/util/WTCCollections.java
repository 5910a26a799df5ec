package kd.wtc.wtbs.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * Stands in for the Cosmic platform: collection checks.
 */
public class WTCCollections {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
