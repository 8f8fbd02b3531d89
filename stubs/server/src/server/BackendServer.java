// Stand-in for the app's backend: the HTTP side (JDK HttpServer), request parsing (query, form, multipart) and routing.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Pages pages;

    private BackendServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.pages = new Pages(store);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) with the seed data loaded.
     */
    public static BackendServer start(int port) throws IOException {
        Store store = new Store();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "BackendServer");
                t.setDaemon(true);
                return t;
            }
        });
        final BackendServer server = new BackendServer(http, executor, store);
        http.createContext("/ltadmin/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        store.deleteUploads();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        System.out.println("Backend replacement at http://127.0.0.1:" + server.getPort() + "/ltadmin/");
    }

    /**
     * One request: its parameters (query, form body and multipart text parts together), its
     * uploaded files, and the absolute base URL built from the Host header.
     */
    static class Req {
        String path;
        String base;
        Map<String, String> params = new HashMap<String, String>();
        List<Part> files = new ArrayList<Part>();

        String str(String key) {
            return params.get(key);
        }

        int num(String key, int def) {
            String v = params.get(key);
            if (v == null) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Part {
        String name;
        String filename;
        byte[] data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = parse(exchange);
            if (req.path.startsWith("upload/")) {
                File f = store.uploadFile(req.path.substring("upload/".length()));
                if (f == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "没有此文件".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            if (req.path.startsWith("ltHtml/")) {
                String out;
                synchronized (store) {
                    out = pages.page(req.path.substring("ltHtml/".length()), req);
                }
                if (out == null) {
                    send(exchange, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes("UTF-8"));
                } else if (out.startsWith(Pages.REDIRECT)) {
                    exchange.getResponseHeaders().set("Location", out.substring(Pages.REDIRECT.length()));
                    send(exchange, 303, "text/plain; charset=utf-8", new byte[0]);
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", out.getBytes("UTF-8"));
                }
                return;
            }
            JsonObject answer;
            synchronized (store) {
                answer = store.call(req.path, req);
            }
            if (answer == null) {
                System.err.println("BackendServer: no endpoint " + req.path);
                answer = new JsonObject();
                answer.addProperty("success", false);
                answer.addProperty("msg", "没有此接口: " + req.path);
                send(exchange, 404, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("msg", "服务器错误");
            send(exchange, 500, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        String path = exchange.getRequestURI().getRawPath();
        req.path = decode(path.substring("/ltadmin/".length()));
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        req.base = "http://" + host + "/ltadmin/";
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            if (type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, boundary(type), req);
            } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, "UTF-8"), req.params);
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    private static String boundary(String type) {
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return "";
    }

    /**
     * Splits a multipart/form-data body: text parts become parameters, parts with a filename
     * become uploads (OkHttp's parts as HttpClient.BaseRequestBody builds them).
     */
    private static void parseMultipart(byte[] body, String boundary, Req req) throws UnsupportedEncodingException {
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, "UTF-8");
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                }
            }
            if (name != null) {
                if (filename != null) {
                    Part part = new Part();
                    part.name = name;
                    part.filename = filename;
                    part.data = data;
                    req.files.add(part);
                } else {
                    req.params.put(name, new String(data, "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String line, String key) {
        String marker = " " + key + "=\"";
        int i = line.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = line.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = line.indexOf('"', s);
        return e < 0 ? null : line.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
