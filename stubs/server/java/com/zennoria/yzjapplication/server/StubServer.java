// Stand-in for the app's own server (not rebuilt): a small HTTP server on this machine that
// answers POST /module/action with stubs/server/data/module/action.json, 404 where there is none,
// and logs each request with its form fields. GETs are answered the same way by their path (WeChat's
// sign-in calls GET /sns/oauth2/access_token and GET /sns/userinfo).
package com.zennoria.yzjapplication.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One request as the server saw it. */
    public static class Hit {
        public final String method;
        public final String path;
        public final Map<String, String> form;
        public final String authorization;
        /** The request's Content-Type header and its body as sent (e.g. a multipart upload). */
        public final String contentType;
        public final String body;

        Hit(String method, String path, Map<String, String> form, String authorization,
            String contentType, String body) {
            this.method = method;
            this.path = path;
            this.form = form;
            this.authorization = authorization;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port, answering from stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return start(port, new File("stubs/server/data"));
    }

    /** Starts on 127.0.0.1:port, answering from dataDir (port 0: any free port, see port()). */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer stub = new StubServer(port, dataDir);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Hit> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String request = readAll(exchange.getRequestBody());
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        Map<String, String> form = multipart ? new LinkedHashMap<String, String>() : parseForm(request);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query));
        }
        hits.add(new Hit(exchange.getRequestMethod(), path, form,
                exchange.getRequestHeaders().getFirst("Authorization"), contentType, request));
        System.out.println("stub server: " + exchange.getRequestMethod() + " " + path);

        File answer = new File(dataDir, path.replaceAll("^/+", "") + ".json");
        boolean found = !path.contains("..") && answer.isFile();
        byte[] body = found ? Files.readAllBytes(answer.toPath())
                : ("{\"code\":404,\"msg\":\"no such action: " + path + "\"}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty() || !body.contains("=")) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
