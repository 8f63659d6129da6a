// Stand-in for the vendor's API server (the host in Urls): serves the app's paths on this machine
// with the JDK's HTTP server, answering in the {status, message, content} envelope.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** Every area of the API; each registers its own paths. */
    private static Api[] apis() {
        return new Api[]{
                new LoginApi(),
                new ShopApi(),
                new ProjectApi(),
                new HomeApi(),
                new ArchiveApi(),
                new MonitorApi(),
                new SugarApi(),
                new WeightApi(),
                new OrderApi(),
                new MineApi(),
                new FetalApi(),
                new ImageApi(),
        };
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Store store = new Store(loadData());
    private HttpServer http;

    public ApiServer() {
        for (Api api : apis()) {
            api.register(this);
        }
    }

    /** Serves {@code path} ("mobile/v1/..." as in Urls, with or without the leading "/"). */
    public ApiServer on(String path, Handler h) {
        handlers.put(trim(path), h);
        return this;
    }

    /** Starts on 127.0.0.1:port; 0 takes a free port. */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's host setting takes, ending in "/". */
    public String address() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public Store store() {
        return store;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Handler h = handlers.get(trim(ex.getRequestURI().getPath()));
            Call c = new Call(ex, store);
            if (h == null) {
                c.http(404);
            } else {
                try {
                    h.handle(c);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!c.answered()) {
                        c.fail("服务器错误: " + e);
                    }
                }
                if (!c.answered()) {
                    c.ok();
                }
            }
        } finally {
            ex.close();
        }
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static JsonObject loadData() {
        return load("server-data.json");
    }

    /** A reference-data file of stubs/server/data, read from the class path. */
    static JsonObject load(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/" + name)) {
            if (in == null) {
                throw new IllegalStateException(name + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("API server stand-in at " + s.address());
    }
}
