// Stands in for the app's server (https://api.example/applet/..., HTTP_IMG, WEB_BASE_URL and the Retrofit
// base of model.base.Network), which can't be had here: a small working replacement started in-process
// on a loopback port.
package standin.backend;

import com.melnerio.jxsh.activity.second.InfoVideoActivity;
import com.melnerio.jxsh.activity.second.MyArtworkActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.base.Network;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. {@code Backend.start().pointApp()} starts it (once per JVM / class loader)
 * and redirects the app to it. Paths:
 * <ul>
 * <li>{@code applet/...}: the HttpRequests endpoints (HttpRequests.httpUrl)</li>
 * <li>{@code blindBoxMate/...}: the Retrofit services of model/art, mibox, message, mine (Network.BASEURL)</li>
 * <li>{@code h5/}: the H5 routes (WEB_BASE_URL + "#/pages/..."); {@code page/...}: agreements and the
 * pages that links in the answers open; {@code img/...}: images (HTTP_IMG, imgUrl) and uploads</li>
 * </ul>
 * Other servers (the task SDK's, the ad SDK's) add their paths with {@link #register}.
 */
public final class Backend {
    private static Backend running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();
    private final List<Runnable> resetHooks = new ArrayList<>();
    private volatile State state;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = State.load();
        AuthRoutes.install(this);
        MallRoutes.install(this);
        OrderRoutes.install(this);
        WalletRoutes.install(this);
        ArtBoxRoutes.install(this);
        MessageRoutes.install(this);
        PageRoutes.install(this);
        KkzRoutes.install(this);
        AdRoutes.install(this);
    }

    /** Starts the stand-in on a free loopback port, or returns the one already running. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                Backend b = new Backend();
                b.server.start();
                running = b;
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
        return running;
    }

    /** The running stand-in, or null. */
    public static synchronized Backend current() {
        return running;
    }

    public void stop() {
        synchronized (Backend.class) {
            if (running == this) running = null;
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Drops every change and session and reseeds the state from seed.json (and runs the reset hooks). */
    public synchronized void reset() {
        state = State.load();
        for (Runnable r : resetHooks) r.run();
    }

    /** Runs r on every {@link #reset()}: for route groups that keep state of their own. */
    public synchronized void onReset(Runnable r) {
        resetHooks.add(r);
    }

    /** e.g. "http://127.0.0.1:40123/" */
    public String baseUrl() {
        return base;
    }

    public String appletUrl() {
        return base + "applet/";
    }

    public String storeUrl() {
        return base + "blindBoxMate/";
    }

    public String webUrl() {
        return base + "h5/";
    }

    public String imgUrl() {
        return base + "img/";
    }

    /**
     * Points the app at the stand-in: HttpRequests.httpUrl, HTTP_IMG, WEB_BASE_URL, the image,
     * agreement and QR-code URLs of the HttpRequests instance, and Network.BASEURL (models built
     * before this keep their old base). HttpRequests.PHBURL is final and stays as it is.
     */
    public Backend pointApp() {
        HttpRequests.httpUrl = appletUrl();
        HttpRequests.HTTP_IMG = imgUrl();
        HttpRequests.WEB_BASE_URL = webUrl();
        HttpRequests r = HttpRequests.getInstance();
        r.imgUrl = imgUrl();
        r.imgShortUrl = base + "img";
        r.officialAccountsUrl = imgUrl() + "showqrcode?ticket=";
        r.privacyAgreementUrl = base + "page/privacy";
        r.userAgreementUrl = base + "page/agreement";
        Network.BASEURL = storeUrl();
        // The two store screens that name a media host of their own.
        MyArtworkActivity.BASE_URL = imgUrl();
        InfoVideoActivity.BASE_URL = imgUrl();
        return this;
    }

    /** Points the task SDK (HttpClient.baseUrlOverride) and the ad SDK (Urls.BASE_URL) at the stand-in. */
    public Backend pointSdks() {
        KkzRoutes.point(this);
        AdRoutes.point(this);
        return this;
    }

    /**
     * Adds a group of paths: every request whose path (without the leading "/") starts with
     * pathPrefix, e.g. "kkz/", goes to route, which reads {@link Req#tail()} for the rest.
     * The longest matching prefix wins; exact endpoints of this class come first.
     */
    public synchronized void register(String pathPrefix, Route route) {
        prefixes.put(pathPrefix.startsWith("/") ? pathPrefix.substring(1) : pathPrefix, route);
    }

    /** One endpoint at an exact path (without the leading "/"). */
    synchronized void route(String path, Route route) {
        exact.put(path, route);
    }

    public State state() {
        return state;
    }

    /** The last SMS code "sent" to the phone (null when none is pending). */
    public synchronized String lastSmsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    /** The user a session belongs to, or null. */
    public synchronized State.User userOfSession(String sessionId) {
        return state.userOfSession(sessionId);
    }

    /** Ships an order (awaiting receipt, with courier), as the merchant would; false when unknown. */
    public synchronized boolean shipOrder(long orderId) {
        State.Order o = state.order(orderId);
        if (o == null) return false;
        state.ship(o);
        return true;
    }

    // ---- serving ----

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex, this);
            synchronized (this) {
                Route r = exact.get(req.path);
                if (r == null) {
                    String best = null;
                    for (String p : prefixes.keySet()) {
                        if (req.path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
                    }
                    if (best != null) {
                        r = prefixes.get(best);
                        req.tail = req.path.substring(best.length());
                    }
                }
                if (r == null) {
                    reply = Reply.status(404, "no such path on the backend stand-in: /" + req.path);
                } else {
                    try {
                        reply = r.handle(req);
                    } catch (Req.Refusal refusal) {
                        reply = Reply.fail(refusal.code, refusal.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }
}
