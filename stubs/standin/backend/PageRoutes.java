// Stands in for the app's server (which can't be had here): the H5 routes (WEB_BASE_URL + "#/pages/..."),
// the agreement pages and the pages that links in the answers open, and the images under HTTP_IMG
// (uploads as stored, anything else a placeholder).
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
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

    /** The H5 app: the route is in the URL's fragment, which only the page itself can read. */
    static Reply h5(Req r) {
        String script = "<p id=\"route\"></p><script>"
                + "var names={'/pages/index/my/authentication':'实名认证','/pages/index/my/account':'区块链账户',"
                + "'/pages/index/my/Ranking':'排行榜','/pages/index/home/boxInfo':'盲盒详情'};"
                + "var h=location.hash.substring(1),p=h.split('?')[0];"
                + "document.title=names[p]||'页面';document.getElementById('route').textContent=(names[p]||p)+' '+(h.split('?')[1]||'');"
                + "</script>";
        return Reply.html("H5", script);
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

    /** An uploaded file as stored; any other image path: a small PNG whose colour follows the path. */
    static Reply image(Req r) {
        State.Upload up = r.state().uploads.get(r.tail());
        if (up != null) return Reply.bytes(up.contentType, up.bytes);
        int c = (r.tail() + "?" + r.exchange().getRequestURI().getRawQuery()).hashCode();
        return Reply.bytes("image/png", png(16, 16, 0x40 + ((c >> 16) & 0x9f), 0x40 + ((c >> 8) & 0x9f), 0x40 + (c & 0x9f)));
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
