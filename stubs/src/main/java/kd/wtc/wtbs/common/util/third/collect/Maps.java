package kd.wtc.wtbs.common.util.third.collect;

import java.util.HashMap;

/**
 * Stands in for the Cosmic platform: map factories.
 */
public class Maps {

    public static <K, V> HashMap<K, V> newHashMapWithExpectedSize(int expectedSize) {
        return new HashMap<>(Math.max(16, (int) (expectedSize / 0.75f) + 1));
    }
}
