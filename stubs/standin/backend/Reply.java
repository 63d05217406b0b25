// Stands in for the app's server (which can't be had here): the answers of the loopback stand-in.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP answer. The app's envelope is {code, msg, data}: code 200 is success (config.Constants.code),
 * 403 means "not logged in" (ParseUtils then drops the stored log-in). "message" repeats msg for the
 * beans that read that key (SignInTaskListBean, MineInfoEntity, MineBlindBoxEntity).
 */
public final class Reply {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success envelope with data. */
    public static Reply ok(Object data) {
        return envelope(200, "操作成功", data, true);
    }

    /** Success envelope without a data member. */
    public static Reply ok() {
        return envelope(200, "操作成功", null, false);
    }

    /** Success envelope with its own message. */
    public static Reply okMsg(String msg, Object data) {
        return envelope(200, msg, data, data != null);
    }

    /** Refusal envelope (HTTP 200, body code/msg), the way the app's server answers a rule broken. */
    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null, false);
    }

    private static Reply envelope(int code, String msg, Object data, boolean withData) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        if (withData) m.put("data", data);
        return json(m);
    }

    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + bodyHtml + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** An ordered JSON object from key, value pairs; null values are left out. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Money as the app shows it: two decimals, e.g. "10.60". */
    public static String money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
