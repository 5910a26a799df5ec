/*
 * Maps fixed service names to one instance each, built once when the class loads; every lookup
 * returns that shared instance, or null for an unregistered name.
 */
package kd.wtc.wtctd.mservice;

import java.util.HashMap;
import java.util.Map;

import kd.wtc.wtctd.mservice.atttotal.AttTotalServiceImpl;
import kd.wtc.wtctd.mservice.atttotalbase.impl.AttTotalBaseQueryService;

/**
 * <p>微服务注册：服务名 -> 服务实现</p>
 */
public class ServiceFactory {

    private static final Map<String, Object> SERVICE_MAP = new HashMap<>();

    static {
        SERVICE_MAP.put("IAttTotalService", new AttTotalServiceImpl());
        SERVICE_MAP.put("IAttTotalBaseQueryService", new AttTotalBaseQueryService());
    }

    /**
     * The result is a plain Object, so callers must cast it to the type they expect.
     */
    public static Object getService(String serviceName) {
        return SERVICE_MAP.get(serviceName);
    }
}
