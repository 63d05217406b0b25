// Stands in for the app's server (which can't be had here): the H5 routes (WEB_BASE_URL + "#/pages/..."),
// the agreement pages and the pages that links in the answers open, and the images under HTTP_IMG
// (uploads as stored; of the other paths that the state names, an OBJ model as the cube of model.obj beside this
// file and the rest as a placeholder; any other path is refused).
package standin.backend;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PageRoutes {
    private PageRoutes() {
    }

    static void install(Backend b) {
        b.register("h5/", PageRoutes::h5);
        b.register("page/", PageRoutes::page);
        b.register("img/", PageRoutes::image);
    }

    /**
     * The H5 app. Its route is in the URL's fragment ("h5/#/pages/...?query"), which a browser never sends:
     * the bare page's script turns the fragment into the path "h5/pages/...?query", which is answered here
     * from the state (the session and user travel in the query).
     */
    static Reply h5(Req r) {
        State s = r.state();
        State.User u = r.user();
        switch (r.tail()) {
            case "pages/index/home/boxInfo": {
                State.Item b = s.box(r.p("blindBoxId", ""));
                if (b == null) return Reply.html("盲盒详情", "<p>盲盒不存在</p>");
                return Reply.html(b.itemName, "<img src=\"" + Reply.esc(r.img(b.itemIcon)) + "\"><p>" + Reply.esc(b.ideas) + "</p><p>"
                        + Reply.esc(b.itemDescribe) + "</p><p>￥" + Reply.money(b.salePrice) + " 剩余 " + (b.stockTotal - b.saled)
                        + "/" + b.stockTotal + "</p><p>" + Reply.esc(String.join(" ", b.rarenessNames)) + "</p><p>开售 " + b.startTime + "</p>");
            }
            case "pages/index/my/authentication":
                if (u == null) return Reply.html("实名认证", "<p>请先登录</p>");
                return Reply.html("实名认证", u.realName == null ? "<p>未实名认证</p>" : "<p>已实名认证：" + Reply.esc(u.realName) + "</p>");
            case "pages/index/my/account": {
                if (u == null) return Reply.html("区块链账户", "<p>请先登录</p>");
                if (u.chainAddress == null) return Reply.html("区块链账户", "<p>未开通区块链账户</p>");
                StringBuilder sb = new StringBuilder("<p>" + Reply.esc(u.chainAddress) + "</p><ul>");
                for (State.Item i : ArtBoxRoutes.owned(s, u)) sb.append("<li>").append(Reply.esc(i.itemName)).append("</li>");
                return Reply.html("区块链账户", sb.append("</ul>").toString());
            }
            case "pages/index/my/Ranking": {
                // The users by the artworks they hold, most first.
                Map<State.User, Integer> held = new HashMap<>();
                for (State.User x : s.users) held.put(x, ArtBoxRoutes.owned(s, x).size());
                List<State.User> ranked = new ArrayList<>(s.users);
                ranked.sort(Comparator.comparingInt(x -> -held.get(x)));
                StringBuilder sb = new StringBuilder("<ol>");
                for (State.User x : ranked) {
                    sb.append("<li>").append(Reply.esc(x.nickName)).append(" 藏品 ").append(held.get(x)).append("</li>");
                }
                sb.append("</ol>");
                if (u != null) sb.append("<p>我的排名：第").append(ranked.indexOf(u) + 1).append("名</p>");
                return Reply.html("排行榜", sb.toString());
            }
            case "":
                return Reply.html("H5", "<script>if(location.hash.indexOf('#/')==0)location.replace(location.hash.substring(2));</script>");
            default:
                return Reply.status(404, "no H5 page " + r.tail());
        }
    }

    static Reply page(Req r) {
        String name = r.tail();
        State s = r.state();
        switch (name) {
            case "privacy":
                return Reply.html("隐私协议", "<p>本页为隐私协议。我们仅在提供服务所需的范围内收集和使用您的信息。</p>");
            case "agreement":
                return Reply.html("用户协议", "<p>本页为用户协议。使用本应用即表示您同意遵守本协议。</p>");
            case "filing": {
                State.User u = s.user(r.p("userId"));
                if (u == null) return Reply.html("授权失败", "<p>用户不存在</p>");
                u.pddBound = 1;
                return Reply.html("授权成功", "<p>" + Reply.esc(u.nickName) + " 已完成备案授权</p>");
            }
            case "download":
                return "android".equals(r.p("type", "")) ? Reply.bytes("application/vnd.android.package-archive", release(s.settings))
                        : Reply.status(404, "no package for " + r.p("type", ""));
            case "notice": {
                State.Message m = null;
                for (State.Message x : s.messages) if (String.valueOf(x.id).equals(r.p("id"))) m = x;
                return m == null ? Reply.html("消息", "<p>消息不存在</p>")
                        : Reply.html(m.title, "<p>" + Reply.esc(m.content) + "</p><p>" + m.createTime + "</p>");
            }
            case "invite": {
                State.User u = s.userByInviteCode(r.p("inviteCode"));
                return Reply.html("邀请好友", u == null ? "<p>邀请码不存在</p>"
                        : "<p>" + Reply.esc(u.nickName) + " 邀请你加入，邀请码 " + Reply.esc(u.inviteCode) + "</p>");
            }
            default:
                StringBuilder sb = new StringBuilder("<ul>");
                for (Map.Entry<String, String> e : r.params().entrySet()) {
                    sb.append("<li>").append(Reply.esc(e.getKey())).append(": ").append(Reply.esc(e.getValue())).append("</li>");
                }
                return Reply.html(name.isEmpty() ? "页面" : name, sb.append("</ul>").toString());
        }
    }

    /** The app's update package (an APK's zip container) for the version the settings announce. */
    static byte[] release(State.Settings st) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(("versionCode=" + st.version + "\n" + st.updateContent).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    /**
     * An uploaded file as stored; an image path that the state names (a seeded or stored path, one an answer
     * handed out, the official account's code for a ticket the server gave): a model (".obj") as the cube of
     * model.obj, any other as a small PNG whose colour follows the path. Any other path is refused.
     */
    static Reply image(Req r) throws IOException {
        State s = r.state();
        State.Upload up = s.uploads.get(r.tail());
        if (up != null) return Reply.bytes(up.contentType, up.bytes);
        String ticket = r.p("ticket", ""), official = s.settings.officialTicket;
        boolean named = "showqrcode".equals(r.tail()) ? ticket.equals(official)
                : s.issuedImages.contains(r.tail()) || !r.tail().isEmpty() && names(Reply.GSON.toJsonTree(s), r.tail());
        if (!named) return Reply.status(404, "no image " + r.tail());
        if (r.tail().endsWith(".obj")) {
            try (InputStream in = PageRoutes.class.getResourceAsStream("model.obj")) {
                return Reply.bytes("text/plain; charset=utf-8", in.readAllBytes());
            }
        }
        return placeholder(r.tail() + "?" + r.exchange().getRequestURI().getRawQuery(), 16);
    }

    /** A square solid-colour PNG of the given size whose colour follows the key. */
    static Reply placeholder(String key, int size) {
        int c = key.hashCode();
        return Reply.bytes("image/png", png(size, size, 0x40 + ((c >> 16) & 0x9f), 0x40 + ((c >> 8) & 0x9f), 0x40 + (c & 0x9f)));
    }

    /** Whether a string of the state's tree is the path. */
    private static boolean names(JsonElement e, String path) {
        if (e.isJsonPrimitive()) return path.equals(e.getAsString());
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (names(x, path)) return true;
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (names(x.getValue(), path)) return true;
        }
        return false;
    }

    static String typeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int red, int green, int blue) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) red;
                raw[i++] = (byte) green;
                raw[i++] = (byte) blue;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
