package kd.bos.host;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;
import kd.wtc.wtctd.mservice.ServiceFactory;

/**
 * Stands in for the Cosmic platform: the host's part that calls the module.
 * <pre>
 * serve PORT CLASS...            the OpenAPI gateway: POST class path + method path on 127.0.0.1:PORT
 * call SERVICE METHOD JSON_ARGS  a service call by service name
 * upgrade CLASS [DBKEY]          an upgrade: beforeUpgradeAction, then upgradeAction
 * </pre>
 */
public class Launcher {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setTimeZone(TimeZone.getDefault()).setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));

    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "serve":
                serve(Integer.parseInt(args[1]), args);
                break;
            case "call":
                call(args[1], args[2], MAPPER.readTree(args[3]));
                break;
            case "upgrade":
                WTCUpgradeService upgrade = (WTCUpgradeService) Class.forName(args[1]).getDeclaredConstructor().newInstance();
                String dbKey = args.length > 2 ? args[2] : "wtc.wtctd";
                upgrade.beforeUpgradeAction(null, null, dbKey, upgrade.getClass().getSimpleName());
                upgrade.upgradeAction(null, null, dbKey, upgrade.getClass().getSimpleName());
                System.out.println(args[1] + " done");
                break;
            default:
                throw new IllegalArgumentException("serve PORT CLASS... | call SERVICE METHOD JSON_ARGS | upgrade CLASS [DBKEY]");
        }
    }

    private static void serve(int port, String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (int i = 2; i < args.length; i++) {
            Class<?> controller = Class.forName(args[i]);
            if (!controller.isAnnotationPresent(ApiController.class)) {
                throw new IllegalArgumentException(args[i] + " is no @ApiController");
            }
            Object instance = controller.getDeclaredConstructor().newInstance();
            for (Method method : controller.getMethods()) {
                ApiPostMapping post = method.getAnnotation(ApiPostMapping.class);
                if (post == null) {
                    continue;
                }
                String path = controller.getAnnotation(ApiMapping.class).value() + post.value();
                server.createContext(path, exchange -> {
                    byte[] body;
                    int status = 200;
                    try {
                        if (!"POST".equals(exchange.getRequestMethod())) {
                            throw new IllegalArgumentException("POST only");
                        }
                        Object request = MAPPER.readValue(exchange.getRequestBody(), method.getParameterTypes()[0]);
                        body = MAPPER.writeValueAsBytes(method.invoke(instance, request));
                    } catch (Exception e) {
                        status = 400;
                        body = String.valueOf(e.getCause() == null ? e : e.getCause()).getBytes(StandardCharsets.UTF_8);
                    }
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(status, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                System.out.println("POST http://127.0.0.1:" + port + path);
            }
        }
        server.start();
    }

    private static void call(String serviceName, String methodName, JsonNode args) throws Exception {
        Object service = ServiceFactory.getService(serviceName);
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.size()) {
                Object[] params = new Object[args.size()];
                for (int i = 0; i < params.length; i++) {
                    params[i] = MAPPER.convertValue(args.get(i), MAPPER.constructType(method.getGenericParameterTypes()[i]));
                }
                Object result = method.invoke(service, params);
                System.out.println(method.getReturnType() == void.class ? "done" : MAPPER.writeValueAsString(result));
                return;
            }
        }
        throw new IllegalArgumentException(serviceName + " has no " + methodName + " of " + args.size() + " arguments");
    }
}
