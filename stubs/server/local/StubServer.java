// Stand-in for the servers the app asks, on this machine only (127.0.0.1): the public-IP service
// (/ip answers the caller's address), the IP-location service (/location/ip?ip=... answers the
// province of the asked address, or of the caller's when ip is empty, from stubs/server/areas.txt
// ) and the switch server (/set/switch.php answers "[0]" for a channel it was started with as
// switched off, else "[1]").
// Run from the project's root: java stubs/server/local/StubServer.java PORT [OFF_CHANNEL...]
package local;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, final List<String> offChannels) throws IOException {
        final List<String> areas = Files.readAllLines(Paths.get("stubs/server/areas.txt"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ip", exchange -> answer(exchange, caller(exchange)));
        server.createContext("/location/ip", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String ip = query != null && query.startsWith("ip=") && query.length() > 3 ? query.substring(3) : caller(exchange);
            String reply = "{\"status\":1}";
            for (String line : areas) {
                String[] prefixAndProvince = line.trim().split("\\s+");
                if (prefixAndProvince.length == 2 && ip.startsWith(prefixAndProvince[0])) {
                    reply = "{\"status\":0,\"content\":{\"address_detail\":{\"province\":\"" + prefixAndProvince[1] + "\"}}}";
                    break;
                }
            }
            answer(exchange, reply);
        });
        server.createContext("/set/switch.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher channel = Pattern.compile("<qudaoid>(.*?)</qudaoid>").matcher(body);
            answer(exchange, channel.find() && offChannels.contains(channel.group(1)) ? "[0]" : "[1]");
        });
        server.start();
        return server;
    }

    static String caller(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
