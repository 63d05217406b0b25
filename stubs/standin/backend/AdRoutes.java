// Stands in for the ad SDK's server (com.dorvanor.sdk: api.Urls.BASE_URL + /sdk/...), which can't be had
// here: configuration, ads from a small inventory, exposure/stat/tracking records, ad images, landing
// pages and APK downloads of the loopback stand-in, seeded from ad-seed.json beside this file.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Paths: POST sdk/config, sdk/ad, sdk/push/notify, sdk/ad/exposure, sdk/stat (JSON with the device
 * fields appId, deviceId...; answers {"code":0,...}, 1001 without an appId); GET adtrack/&lt;event&gt;
 * (tracking URLs), adimg/&lt;name&gt;.png, adpage/&lt;adId&gt;[/h5], addl/&lt;file&gt;.apk.
 * An ad request gets the inventory's next ad (in turn) whose posIds hold the request's posId and whose
 * styleType equals the request's (none for image-text, push and screen ads); none: "ads":[] (no fill).
 * Pushes (notify with type 1 or 2) are limited per device to the config's pushCount; /sdk/config
 * answers the count left, and the requesting app's own settings (appConfigs) over the defaults.
 */
public final class AdRoutes {
    private static AdRoutes installed;

    private final Backend backend;
    private State seenState;
    private JsonObject seed;
    private final Map<String, Integer> turns = new HashMap<>();
    private final Map<String, Integer> pushesSent = new HashMap<>();
    private final Map<String, byte[]> apks = new HashMap<>();
    private final List<Map<String, String>> adRequests = new ArrayList<>();
    private final List<Map<String, String>> exposures = new ArrayList<>();
    private final List<Map<String, String>> stats = new ArrayList<>();
    private final List<Map<String, String>> trackingHits = new ArrayList<>();
    private final List<String> downloads = new ArrayList<>();

    private AdRoutes(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend b) {
        AdRoutes a = new AdRoutes(b);
        installed = a;
        b.register("sdk/config", a::config);
        b.register("sdk/ad", a::adOrExposure);
        b.register("sdk/push/", a::notify);
        b.register("sdk/stat", a::stat);
        b.register("adtrack/", a::track);
        b.register("adimg/", a::image);
        b.register("adpage/", a::page);
        b.register("addl/", a::apk);
    }

    /** Points the ad SDK at the stand-in (Urls appends "/sdk/..."). */
    static void point(Backend b) {
        String base = b.baseUrl();
        com.dorvanor.sdk.api.Urls.BASE_URL = base.substring(0, base.length() - 1);
    }

    /** The ad SDK's server of the running stand-in. */
    public static AdRoutes get() {
        return installed;
    }

    private void sync() {
        State s = backend.state();
        if (s == seenState && seed != null) return;
        seenState = s;
        try (InputStream in = AdRoutes.class.getResourceAsStream("ad-seed.json")) {
            if (in == null) throw new IllegalStateException("ad-seed.json is not on the class path beside standin.backend.AdRoutes");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        turns.clear();
        pushesSent.clear();
        adRequests.clear();
        exposures.clear();
        stats.clear();
        trackingHits.clear();
        downloads.clear();
    }

    // ---- accessors for tests (copies, oldest first) ----

    private <T> List<T> copy(List<T> list) {
        synchronized (backend) {
            sync();
            return new ArrayList<>(list);
        }
    }

    /** Bodies of /sdk/ad and /sdk/push/notify (posId, type, styleType, the device fields) and "path". */
    public List<Map<String, String>> adRequests() {
        return copy(adRequests);
    }

    /** Bodies of /sdk/ad/exposure: adId, ts and the device fields. */
    public List<Map<String, String>> exposures() {
        return copy(exposures);
    }

    /** Bodies of /sdk/stat: event, channel, posId, code, errCode, ts and the device fields. */
    public List<Map<String, String>> stats() {
        return copy(stats);
    }

    /** Tracking GETs: "event" (imp, click, download...) and the URL's query parameters. */
    public List<Map<String, String>> trackingHits() {
        return copy(trackingHits);
    }

    /** APK files served, by file name. */
    public List<String> downloads() {
        return copy(downloads);
    }

    /** Pushes the device may still get. */
    public int pushesLeft(String deviceId) {
        synchronized (backend) {
            sync();
            return Math.max(0, seed.getAsJsonObject("config").get("pushCount").getAsInt() - pushesSent.getOrDefault(deviceId, 0));
        }
    }

    // ---- the API ----

    private static Reply answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return Reply.json(o);
    }

    private static Map<String, String> record(Req r) {
        return new LinkedHashMap<>(r.params());
    }

    private String needApp(Req r) {
        sync();
        if (!"POST".equals(r.method)) throw Req.refuse(405, "POST only");
        String appId = r.p("appId", null);
        if (appId == null) throw Req.refuse(1001, "appId不能为空");
        return appId;
    }

    /** Copy of a seed value with "{base}" replaced by the stand-in's base URL. */
    private JsonElement withBase(Req r, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{base}", r.base()));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withBase(r, x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), withBase(r, m.getValue()));
            return o;
        }
        return e;
    }

    private Reply config(Req r) {
        String appId = needApp(r);
        JsonObject c = withBase(r, seed.getAsJsonObject("config")).getAsJsonObject();
        // The app's own settings (appConfigs, by appId) over the defaults.
        JsonObject own = seed.getAsJsonObject("appConfigs").getAsJsonObject(appId);
        if (own != null) own.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        c.addProperty("pushCount", pushesLeft(r.p("deviceId", "")));
        return answer(0, "ok", c);
    }

    private Reply adOrExposure(Req r) {
        if (r.tail().isEmpty()) return ads(r, "sdk/ad");
        if ("/exposure".equals(r.tail())) {
            needApp(r);
            String adId = r.p("adId", "");
            if (ad(adId) == null) return answer(1002, "广告不存在", null);
            exposures.add(record(r));
            return answer(0, "ok", null);
        }
        return Reply.status(404, "no such ad SDK path: sdk/ad" + r.tail());
    }

    private Reply notify(Req r) {
        if (!"notify".equals(r.tail())) return Reply.status(404, "no such ad SDK path: sdk/push/" + r.tail());
        return ads(r, "sdk/push/notify");
    }

    private Reply stat(Req r) {
        needApp(r);
        if (!r.tail().isEmpty()) return Reply.status(404, "no such ad SDK path: sdk/stat" + r.tail());
        stats.add(record(r));
        return answer(0, "ok", null);
    }

    private JsonObject ad(String adId) {
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("adId").getAsString().equals(adId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply ads(Req r, String path) {
        needApp(r);
        Map<String, String> rec = record(r);
        rec.put("path", path);
        adRequests.add(rec);
        String posId = r.p("posId", "");
        String styleType = r.p("styleType", null);
        int type = r.i("type", 0);
        String device = r.p("deviceId", "");
        JsonArray out = new JsonArray();
        boolean push = path.endsWith("notify") && (type == 1 || type == 2);
        if (!push || pushesLeft(device) > 0) {
            List<JsonObject> fit = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                boolean onPos = false;
                for (JsonElement p : ad.getAsJsonArray("posIds")) onPos |= p.getAsString().equals(posId);
                String st = str(ad, "styleType");
                if (onPos && (st == null ? styleType == null : st.equals(styleType))) fit.add(ad);
            }
            if (!fit.isEmpty()) {
                String key = posId + "|" + styleType;
                int turn = turns.getOrDefault(key, 0);
                turns.put(key, turn + 1);
                JsonObject ad = withBase(r, fit.get(turn % fit.size())).getAsJsonObject();
                ad.remove("posIds");
                ad.remove("styleType");
                out.add(ad);
                if (push) pushesSent.merge(device, 1, Integer::sum);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ads", out);
        return answer(0, out.size() == 0 ? "no ad" : "ok", data);
    }

    // ---- served files and pages ----

    private Reply track(Req r) {
        sync();
        String adId = r.p("ad", "");
        if (ad(adId) == null) return Reply.status(404, "unknown ad " + adId);
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("event", r.tail());
        hit.putAll(r.params());
        trackingHits.add(hit);
        return Reply.status(204, "");
    }

    private Reply page(Req r) {
        sync();
        String[] parts = r.tail().split("/");
        JsonObject ad = ad(parts[0]);
        if (ad == null) return Reply.status(404, "unknown ad " + parts[0]);
        String title = str(ad, "title"), desc = str(ad, "desc");
        if (parts.length > 1 && "h5".equals(parts[1])) {
            // The HTML interstitial talks to the SDK through window.bxmBridge: it asks for its images
            // (the SDK sets window.bxm_transferImages and calls bxm_transferImageLoadSucess), shows them,
            // reports it has loaded, and reports a tap as the ad's click.
            String script = "<div id=\"imgs\"></div><script>"
                    + "function bxm_transferImageLoadSucess(){var d=document.getElementById('imgs');"
                    + "(window.bxm_transferImages||[]).forEach(function(u){var i=document.createElement('img');"
                    + "i.style.width='100%';i.src=u;d.appendChild(i);});bxmBridge.call('interstitiaLoadSucess','');}"
                    + "function bxm_showInterstitial(){}"
                    + "document.addEventListener('click',function(){bxmBridge.call('interstitialClick','');});"
                    + "bxmBridge.call('interstitiaLoadDatas','');</script>";
            return Reply.html(title, "<p>" + Reply.esc(desc) + "</p>" + script);
        }
        return Reply.html(title, "<p>" + Reply.esc(desc) + "</p>");
    }

    private Reply apk(Req r) {
        sync();
        String file = r.tail();
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            String url = str(e.getAsJsonObject(), "downloadUrl");
            known |= url != null && url.endsWith("addl/" + file);
        }
        if (!known) return Reply.status(404, "no such download: " + file);
        downloads.add(file);
        return Reply.bytes("application/vnd.android.package-archive", apks.computeIfAbsent(file, this::makeApk));
    }

    /** A zip (an APK's container) whose one stored entry is apkBytes of seeded noise. */
    private byte[] makeApk(String file) {
        try {
            byte[] payload = new byte[seed.get("apkBytes").getAsInt()];
            new Random(file.hashCode()).nextBytes(payload);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                ZipEntry entry = new ZipEntry("assets/" + file + ".bin");
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(payload.length);
                CRC32 crc = new CRC32();
                crc.update(payload);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(payload);
                zip.closeEntry();
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 PNG of one colour taken from the name, so different images differ. */
    private Reply image(Req r) {
        String name = r.tail();
        if (!name.endsWith(".png")) return Reply.status(404, "no such image: " + name);
        int rgb = name.hashCode() & 0xFFFFFF;
        int w = 64, h = 64;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater())) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return Reply.bytes("image/png", png.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
