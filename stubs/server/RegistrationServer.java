// Stand-in for the app's push-registration server (register.php and update.php under
// /api/ramalan/gcm_server/), which can't be had. Run: java stubs/server/RegistrationServer.java PORT
// The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so it routes by path.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer {
    private static final String PATH = "/api/ramalan/gcm_server/";

    public static void main(String[] args) throws Exception {
        Map<String, Date> devices = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String regId = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("regId=")) regId = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
            }
            int status = 404;
            if (!"POST".equals(exchange.getRequestMethod()) || regId == null) {
                status = 400;
            } else if (path.equals(PATH + "register.php")) {
                devices.put(regId, new Date());
                status = 200;
            } else if (path.equals(PATH + "update.php") && devices.replace(regId, new Date()) != null) {
                status = 200;
            }
            System.out.println(status + " " + path + " regId=" + regId + " at " + (regId == null ? null : devices.get(regId)));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("RegistrationServer on 127.0.0.1:" + args[0]);
    }
}
