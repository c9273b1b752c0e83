/*
 * Stand-in for the ad server behind http://api.example/yg-api/ (JDK only). From the project's root:
 * java stubs/AdServer.java [port, 8080 by default]; the app reaches it with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>. Answers from stubs/ads.tsv by the posted parameters; serves stubs/files/.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AdServer {

    private static final Pattern PARAM = Pattern.compile("\"(\\w+)\":\"?([^\",}]*)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/yg-api/common/adShow/getAdvertiseList", exchange -> {
            Map<String, String> p = params(exchange);
            answer(exchange, rows("ad", p.get("packageName"), p.get("type"))
                    .map(r -> "{\"downloadUrl\":\"" + r[3] + "\",\"url\":\"" + r[4] + "\"}"));
        });
        server.createContext("/yg-api/common/adShow/getCoverImageList", exchange -> {
            Map<String, String> p = params(exchange);
            int size = Integer.parseInt(p.get("pageSize"));
            answer(exchange, rows("cover", p.get("type"), p.get("classType"))
                    .skip((Integer.parseInt(p.get("pageNum")) - 1L) * size).limit(size)
                    .map(r -> "{\"pictureUrl\":\"" + r[3] + "\"}"));
        });
        server.createContext("/yg-api/files/", exchange -> {
            System.out.println(exchange.getRequestURI());
            Path file = Path.of("stubs/files").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
    }

    /** The flat JSON object the app posts, as name to value text. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes());
        System.out.println(exchange.getRequestURI() + " " + body);
        Map<String, String> params = new HashMap<>();
        Matcher m = PARAM.matcher(body);
        while (m.find()) {
            params.put(m.group(1), m.group(2));
        }
        return params;
    }

    /** The tab-separated rows of ads.tsv of one kind whose two keys match. */
    private static Stream<String[]> rows(String kind, String key1, String key2) throws IOException {
        return Files.readAllLines(Path.of("stubs/ads.tsv")).stream().map(line -> line.split("\t"))
                .filter(r -> r[0].equals(kind) && r[1].equals(key1) && r[2].equals(key2));
    }

    private static void answer(HttpExchange exchange, Stream<String> items) throws IOException {
        send(exchange, 200, ("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + items.collect(Collectors.joining(",")) + "]}").getBytes());
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
