package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the score API server that the app's "api" string names (the real one can't be had).
 * A plain JDK HTTP server on 127.0.0.1. It reads the JSON posted in the form field api_apps, as the
 * request_authentication and request_save templates make it, and answers {"status":"success"} only
 * for the app's key and a valid email; a save also needs that email to have authenticated first,
 * and each save is recorded. Anything else gets {"status":"error","message":...}.
 *
 * Start: java stubs/apiserver/ApiServer.java [path of strings.xml]  (port and key come from there)
 */
public class ApiServer implements HttpHandler {

    private static final Pattern REQUEST = Pattern.compile("^\\s*\\{\\s*\"(\\w+)\"");
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final String key;
    private final Set<String> authenticated = ConcurrentHashMap.newKeySet();
    private final List<String> saved = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    public ApiServer(String key) {
        this.key = key;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The emails saved so far, in order. */
    public List<String> getSaved() {
        return saved;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] body = answer(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String form) {
        String json = "";
        for (String pair : form.split("&"))
            if (pair.startsWith("api_apps="))
                json = URLDecoder.decode(pair.substring("api_apps=".length()), StandardCharsets.UTF_8);
        Matcher request = REQUEST.matcher(json);
        Map<String, String> fields = new HashMap<String, String>();
        for (Matcher m = FIELD.matcher(json); m.find(); )
            fields.put(m.group(1), m.group(2));
        String email = fields.get("email");
        if (!request.find())
            return error("no request");
        if (!key.equals(fields.get("key")))
            return error("wrong key");
        if (email == null || !EMAIL.matcher(email).matches())
            return error("invalid email");
        switch (request.group(1)) {
            case "authentication":
                authenticated.add(email);
                return "{\"status\":\"success\"}";
            case "save":
                if (!authenticated.contains(email))
                    return error("email not authenticated");
                saved.add(email);
                System.out.println("saved " + email);
                return "{\"status\":\"success\"}";
            default:
                return error("unknown request");
        }
    }

    private static String error(String message) {
        return "{\"status\":\"error\",\"message\":\"" + message + "\"}";
    }

    public static void main(String[] args) throws Exception {
        File strings = new File(args.length > 0 ? args[0] : "src/main/res/values/strings.xml");
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(strings).getElementsByTagName("string");
        Map<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < nodes.getLength(); i++)
            values.put(((Element) nodes.item(i)).getAttribute("name"), nodes.item(i).getTextContent());
        new ApiServer(values.get("key")).start(URI.create(values.get("api")).getPort());
        System.out.println("API server stand-in listening for " + values.get("api"));
    }
}
