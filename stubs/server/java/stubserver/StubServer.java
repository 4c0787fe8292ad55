/*
 * stubs/server: a small working replacement of the app's servers, which cannot be had. It answers the REST
 * paths of the app's Retrofit interfaces and its Phoenix-channel websockets from an in-memory state seeded from
 * stubs/server/seed.json. Runs alone (java -cp ... stubserver.StubServer [port], default 8090) or in-process.
 */
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * OkHttp's MockWebServer with a dispatcher: websocket paths go to the Hub, the others to the Api routes.
 * Live changes are driven through POST /control/{point|status|alert|delete_alert|entry|chat|coins|order}.
 */
public final class StubServer {

    private final MockWebServer server = new MockWebServer();
    private final Api api;
    private final Hub hub;
    private final State state;

    /** Seeded from the system property "stubserver.seed", else stubs/server/seed.json of the working directory. */
    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
    }

    public StubServer(Path seed) throws IOException {
        state = new State(seed);
        hub = new Hub(state);
        state.hub = hub;
        api = new Api(state);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                List<String> path = url.pathSegments().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade")) && path.size() >= 2
                        && path.subList(path.size() - 2, path.size()).equals(List.of("socket", "websocket"))) {
                    String kind = path.size() == 2 ? "socket" : path.get(0);
                    if (List.of("socket", "coins", "player_portal").contains(kind) && path.size() <= 3) {
                        return hub.upgrade(kind, url);
                    }
                }
                return api.dispatch(request);
            }
        });
    }

    /** Binds the loopback address on a free port. */
    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getLoopbackAddress(), port);
        state.linkImages(state.seed, url());
    }

    /** For example "http://127.0.0.1:8090", without a trailing slash. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(stub.url());
    }
}
