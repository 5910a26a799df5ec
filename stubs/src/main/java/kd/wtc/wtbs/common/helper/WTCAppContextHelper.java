package kd.wtc.wtbs.common.helper;

/**
 * Stands in for the Cosmic platform: the application context; project parameters are system properties.
 */
public class WTCAppContextHelper {

    public static ProjectParams getProjectParams() {
        return new ProjectParams();
    }

    public static class ProjectParams {

        public int getInteger(String key, int defaultValue) {
            return Integer.getInteger(key, defaultValue);
        }
    }
}
