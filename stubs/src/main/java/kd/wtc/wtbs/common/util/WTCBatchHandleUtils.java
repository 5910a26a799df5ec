package kd.wtc.wtbs.common.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Stands in for the Cosmic platform: hands a list to a function in batches and gathers the results.
 */
public class WTCBatchHandleUtils {

    public static <T, K, V> void batchHandleMap(Map<K, V> result, List<T> list, int batchSize,
                                                Function<List<T>, Map<K, V>> handler) {
        for (int i = 0; i < list.size(); i += batchSize) {
            Map<K, V> part = handler.apply(list.subList(i, Math.min(i + batchSize, list.size())));
            if (part != null) {
                result.putAll(part);
            }
        }
    }

    public static <T, P, R> void batchHandleCollection(Collection<R> result, List<T> list, int batchSize, P param,
                                                       BiFunction<List<T>, P, ? extends Collection<R>> handler) {
        for (int i = 0; i < list.size(); i += batchSize) {
            Collection<R> part = handler.apply(list.subList(i, Math.min(i + batchSize, list.size())), param);
            if (part != null) {
                result.addAll(part);
            }
        }
    }
}
