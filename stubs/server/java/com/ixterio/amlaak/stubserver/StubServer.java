/*
 * Stand-in for the app's backend (api.example, backend.example and files-host.example), for the
 * tests and the start command; not part of the app. A small HTTPS server on the address of
 * api.example, port 443, answers the app's calls from an in-memory State seeded from
 * stubs/server/seed.json. Endpoint groups (AccountApi, MiscApi, …) register their routes here.
 */
package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Sent by every v2/v3 call of the app (Vars.USERNAME / Vars.PASSWORD) and required there. */
    static final String API_USERNAME = "admin", API_PASSWORD = "PASSWORD_PLACEHOLDER";
    static final Path SEED = Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json");
    /** Files shipped with the seed (the sliders' images), served under storage/app/public/ unless a stored file has the path. */
    static final Path FILES = Paths.get(System.getProperty("user.dir"), "stubs", "server", "files");
    static final Path KEYSTORE = Paths.get(System.getProperty("user.dir"), "target", "tls", "server.p12");

    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** A handler that runs only for a known caller. */
    public interface ClientHandler {
        Reply handle(Request r, State.Client c) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).substring(1).split("/");
            this.handler = handler;
        }

        /** Fills r.vars and returns true when method and path fit; "{x}" takes one segment, a final "**" the rest. */
        boolean matches(Request r) {
            if (!method.equals(r.method)) return false;
            List<String> seg = r.segments;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**") && seg.size() > i) {
                    r.vars.add(String.join("/", seg.subList(i, seg.size())));
                    return true;
                }
                if (i >= seg.size()) return false;
                if (parts[i].startsWith("{")) r.vars.add(seg.get(i));
                else if (!parts[i].equals(seg.get(i))) return false;
            }
            return seg.size() == parts.length;
        }
    }

    private static final String SOCKET_KEY = "amlaak.stub-server.socket";
    private static StubServer running;

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    private State state;
    private volatile boolean down;

    private StubServer(ServerSocket socket) throws IOException {
        this.socket = socket;
        this.state = new State(readSeed());
    }

    /**
     * Starts the one server of this JVM on api.example:443, or returns it if it already runs. Each
     * Robolectric sandbox (e.g. per graphics mode) loads its own copy of this class, so the port's
     * socket is kept JVM-wide under SOCKET_KEY: a sandbox that starts closes the other's server.
     */
    public static synchronized StubServer start() {
        if (running != null && !running.socket.isClosed()) return running;
        try {
            Object other = System.getProperties().get(SOCKET_KEY);
            if (other instanceof java.io.Closeable) ((java.io.Closeable) other).close();
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE.toFile())) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            SSLServerSocket ss = (SSLServerSocket) ctx.getServerSocketFactory()
                    .createServerSocket(443, 50, InetAddress.getByName("api.example"));
            StubServer s = new StubServer(ss);
            s.route("GET", "/storage/app/public/**", r -> {
                byte[] data = s.state().files.get(r.var(0));
                Path shipped = FILES.resolve(r.var(0)).normalize();
                if (data == null && shipped.startsWith(FILES) && Files.isRegularFile(shipped)) data = Files.readAllBytes(shipped);
                String type = URLConnection.guessContentTypeFromName(r.path);
                return data == null ? Reply.notFound(r.path) : new Reply(200, type == null ? "application/octet-stream" : type, data);
            });
            AccountApi.register(s);
            MiscApi.register(s);
            WalletApi.register(s);
            SupportApi.register(s);
            GroupsApi.register(s);
            SearchApi.register(s);
            OfficeShareApi.register(s);
            OfficeApi.register(s);
            HomeApi.register(s);
            ReferralApi.register(s);
            HandoverApi.register(s);
            ContractApi.register(s);
            s.pool.execute(s::acceptLoop);
            System.getProperties().put(SOCKET_KEY, ss);
            running = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("[stub-server] listening on https://" + s.socket.getInetAddress().getHostAddress()
                + ":" + s.socket.getLocalPort() + " (api.example, backend.example, files-host.example)");
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Adds a route; pattern is a path such as /public/api/v2/groups/{id} or /storage/app/public/**. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Wraps a handler so that a call without a known Authorization token gets 401. */
    public static Handler authed(ClientHandler h) {
        return r -> {
            State.Client c = r.client();
            return c == null ? Reply.unauthorized() : h.handle(r, c);
        };
    }

    /** The current state; use it from handlers (they run one at a time) or inside synchronized (server). */
    public State state() {
        return state;
    }

    /** Test isolation: drops everything and starts again from seed.json. */
    public synchronized void reset() {
        try {
            state = new State(readSeed());
            down = false;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: while down, every call gets 503 (the backend's maintenance mode). */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Test-only: the code last sent to this mobile and not used yet, or null. */
    public synchronized String lastCode(String mobile) {
        return state.codes.get(mobile);
    }

    /** Test-only: what check-updates reports from now on. */
    public synchronized void setLatestVersion(int version, boolean force) {
        state.update.addProperty("current_version", String.valueOf(version));
        state.update.addProperty("is_force_update", force ? "1" : "0");
    }

    /** Test-only: sets a client's wallet credit; the client is named by api_token or confirmed mobile. */
    public synchronized void setCredit(String mobileOrToken, int credit) {
        State.Client c = state.tokens.get(mobileOrToken);
        if (c == null) c = state.confirmedByMobile(mobileOrToken);
        if (c == null) throw new IllegalArgumentException("no client " + mobileOrToken);
        c.credit = credit;
    }

    /** Test-only: support answers ticket id with text (null: none), then marks it "admin" or, with close, "closed". */
    public synchronized void answerTicket(int id, String text, boolean close) {
        SupportApi.supportAnswer(state, id, text, close);
    }

    /** Stores a file served at https://{api,backend,files-host}.example/storage/app/public/{path}. */
    public synchronized void putFile(String path, byte[] data) {
        state.files.put(path, data);
    }

    private static JsonObject readSeed() throws IOException {
        return JsonParser.parseString(Files.readString(SEED, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String trim(String p) {
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                System.out.println("[stub-server] accept failed: " + e);
            }
        }
    }

    /**
     * One request per connection (answered with Connection: close). This is a plain socket server,
     * not com.sun.net.httpserver, because the app puts unescaped Persian text into query strings:
     * the JDK client sends those bytes raw, and HttpServer rejects such a request line with 400.
     */
    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, n = 0; n < 4 && (b = in.read()) >= 0; ) {
                head.write(b);
                n = (b == '\r' || b == '\n') ? n + 1 : 0;
            }
            String[] lines = head.toString(StandardCharsets.UTF_8).split("\r\n");
            int sp1 = lines[0].indexOf(' '), sp2 = lines[0].lastIndexOf(' ');
            if (sp1 < 0 || sp2 <= sp1) return;
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
            String len = headers.get("content-length");
            byte[] body = in.readNBytes(len == null ? 0 : Integer.parseInt(len));
            String line = lines[0].substring(0, sp2);
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(new Request(lines[0].substring(0, sp1), ascii(lines[0].substring(sp1 + 1, sp2)), headers, body, state));
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.json(500, Map.of("message", String.valueOf(e)));
            }
            System.out.println("[stub-server] " + line + " -> " + reply.status);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\nContent-Type: " + reply.contentType
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[stub-server] connection dropped: " + e);
        }
    }

    /** %-encodes every byte of the target outside printable ASCII (raw UTF-8, spaces). */
    private static String ascii(String target) {
        StringBuilder b = new StringBuilder();
        for (byte x : target.getBytes(StandardCharsets.UTF_8))
            if (x > 0x20 && x < 0x7F) b.append((char) x);
            else b.append('%').append(String.format("%02X", x & 0xFF));
        return b.toString();
    }

    private Reply route(Request r) throws Exception {
        if (down) return Reply.json(503, Map.of("message", "Service Unavailable"));
        if (r.path.startsWith("/public/api/v2/") || r.path.startsWith("/public/api/v3/")) {
            if (!API_USERNAME.equals(r.header("username")) || !API_PASSWORD.equals(r.header("password")))
                return Reply.unauthorized();
        }
        for (Route route : routes) {
            r.vars.clear();
            if (route.matches(r)) return route.handler.handle(r);
        }
        return Reply.notFound(r.method + " " + r.path);
    }
}
