package kd.wtc.wtbs.common.util.third.collect;

import java.util.ArrayList;

/**
 * Stands in for the Cosmic platform: list factories.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayListWithExpectedSize(int expectedSize) {
        return new ArrayList<>(expectedSize);
    }
}
