// Stand-in for the Discord webhook and update API servers (servers that can't be had here), on a loopback port:
// prints each POSTed body and answers 204; answers GET .../project/<id>/version with the version it was started with.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public final class WebStandIn {
    public final List<String> posted = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public WebStandIn(int port, String version) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestMethod().equals("POST")) {
                System.out.println("POST " + exchange.getRequestURI() + " " + body);
                posted.add(body);
                exchange.sendResponseHeaders(204, -1);
            } else if (exchange.getRequestURI().getPath().matches(".*/project/[^/]+/version")) {
                byte[] answer = ("[{\"version_number\":\"" + version + "\"}]").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Usage: WebStandIn <port> <newest version>. */
    public static void main(String[] args) throws IOException {
        WebStandIn web = new WebStandIn(Integer.parseInt(args[0]), args[1]);
        System.out.println("Web stand-in on http://127.0.0.1:" + web.port());
    }
}
