// Stands in for the task SDK's server (com.talbenia.kankanzhuan: HttpClient.baseUrl() + the str_api_* paths),
// which can't be had here: users, tasks, banners, ladder rewards and withdrawals of the loopback stand-in,
// seeded from kkz-seed.json beside this file.
package standin.backend;

import static standin.backend.Reply.obj;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Paths "sdk/v1/..." (POST JSON {appKey, deviceId, uid, packageName, ...}, header "token") and the
 * page "sdk/h5/...". Answers are {code, msg, data}: 1 success, 0 a rule broken, -102 no appKey/uid,
 * -204 a token that /check did not issue to that uid (the SDK's views then reload).
 * The task rules: startTask then endTask completes a task once (its coins to the user, its status 1,
 * its progress full) when its readTime has passed since the start on the device's clock (a fast app's once under 2 s
 * of it are left, when its game page's last end request leaves; before that, endTask answers the status unchanged and
 * the seconds left); the ladder rung whose finishNum the user's completed tasks reach becomes
 * claimable (finishStatus 2) and is claimed once (1); a withdrawal needs a bound Alipay account and
 * enough coins, takes them and adds a trade record.
 */
public final class KkzRoutes {
    private static KkzRoutes installed;

    private final Backend backend;
    /** The backend state this seed belongs to: Backend.reset() swaps it, and this reseeds. */
    private State seenState;
    private Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Map<String, String>> tracks = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private int orderSeq;

    private KkzRoutes(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend b) {
        KkzRoutes k = new KkzRoutes(b);
        installed = k;
        b.register("sdk/v1/", k::api);
        b.register("sdk/h5/", k::page);
        b.register("img/kkz/", k::image);
    }

    /** Points the task SDK at the stand-in (no trailing slash: every SDK path starts with "/"). */
    static void point(Backend b) {
        String base = b.baseUrl();
        com.talbenia.kankanzhuan.net.HttpClient.baseUrlOverride = base.substring(0, base.length() - 1);
    }

    /** The task SDK's server of the running stand-in. */
    public static KkzRoutes get() {
        return installed;
    }

    // ---- seed and state ----

    static final class Seed {
        List<String> appKeys;
        Channel channel;
        AdConf adConf;
        int coinsPerYuan;
        List<Task> tasks;
        List<Banner> banners;
        List<Ladder> ladder;
        List<Money> moneyList;
        List<User> users;
        /** The feedback page's QR code image (its path is the SDK's str_sdk_feed_back_url). */
        String feedbackQr;
    }

    static final class Channel {
        int ratio, tradeCashSwitch;
        String unit, cid;
    }

    static final class AdConf {
        String appid;
        List<AdCode> list;
    }

    static final class AdCode {
        String adCode;
        int type;
    }

    static final class Task {
        String taskId, taskName, url, remark;
        int coin, readTime, taskCount, urlIntent;
    }

    static final class Banner {
        String bannerId, bannerKey, bannerPkg, title, subtitle, image;
        int type, coin, skipFlag;
        List<Task> tasks;
    }

    static final class Ladder {
        String rewardId;
        int coin, finishNum, level;
    }

    static final class Money {
        int id, coin;
        String money;
    }

    /** A task SDK user (one per uid). */
    public static final class User {
        public String uid;
        public String token;
        public int coins;
        public int newUserFlag;
        public String realName = "";
        public String aliPayCount = "";
        public int tasksDone;
        public long timeSeconds;
        /** taskId to its progress. */
        public transient Map<String, Progress> tasks = new HashMap<>();
        public transient Set<String> claimedRewards = new HashSet<>();
        public transient Set<String> rewardedBannerKeys = new HashSet<>();
        /** Withdrawal records, newest first: gmtCreate, statusLabel, money, serialNumber, realName. */
        public transient List<Map<String, Object>> trades = new ArrayList<>();
    }

    /** One user's state of one task: status 0 not started, 2/3 started, 1 done. */
    public static final class Progress {
        public int status;
        public int progress;
        public long startedAt;
        public String orderId = "";
    }

    private void sync() {
        State s = backend.state();
        if (s == seenState && seed != null) return;
        seenState = s;
        try (InputStream in = KkzRoutes.class.getResourceAsStream("kkz-seed.json")) {
            if (in == null) throw new IllegalStateException("kkz-seed.json is not on the class path beside standin.backend.KkzRoutes");
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        tracks.clear();
        errors.clear();
        if (seed.users != null) {
            for (User u : seed.users) {
                u.tasks = new HashMap<>();
                u.claimedRewards = new HashSet<>();
                u.rewardedBannerKeys = new HashSet<>();
                u.trades = new ArrayList<>();
                if (u.realName == null) u.realName = "";
                if (u.aliPayCount == null) u.aliPayCount = "";
                users.put(u.uid, u);
            }
        }
    }

    private User user(String uid) {
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            u.uid = uid;
            users.put(uid, u);
        }
        return u;
    }

    // ---- accessors for tests ----

    /** The device's clock (under Robolectric the looper's), so that a task's read time counts in step with its timers. */
    private long now() {
        return android.os.SystemClock.elapsedRealtime();
    }

    /** The user of uid, or null when the SDK has not called for it. */
    public User find(String uid) {
        synchronized (backend) {
            sync();
            return users.get(uid);
        }
    }

    public int coins(String uid) {
        User u = find(uid);
        return u == null ? 0 : u.coins;
    }

    public List<Map<String, Object>> trades(String uid) {
        User u = find(uid);
        return u == null ? Collections.<Map<String, Object>>emptyList() : new ArrayList<>(u.trades);
    }

    /** Status of uid's task (0 when never started). */
    public int taskStatus(String uid, String taskId) {
        User u = find(uid);
        Progress p = u == null ? null : u.tasks.get(taskId);
        return p == null ? 0 : p.status;
    }

    /** The /userTrack calls: uid, actKeyType, actVal. */
    public List<Map<String, String>> tracks() {
        synchronized (backend) {
            sync();
            return new ArrayList<>(tracks);
        }
    }

    /** The errorJson texts of the /collectError calls. */
    public List<String> errors() {
        synchronized (backend) {
            sync();
            return new ArrayList<>(errors);
        }
    }

    // ---- the API ----

    private static Reply ok(Object data) {
        return okMsg("操作成功", data);
    }

    private static Reply okMsg(String msg, Object data) {
        return Reply.json(obj("code", 1, "msg", msg, "data", data));
    }

    private Reply api(Req r) {
        sync();
        String appKey = r.p("appKey", null), uid = r.p("uid", null);
        if (appKey == null || uid == null) throw Req.refuse(-102, "appKey或userId为空");
        if (!seed.appKeys.contains(appKey)) throw Req.refuse(0, "appKey无效");
        String api = r.tail();
        switch (api) {
            case "check": {
                User u = user(uid);
                if (u.token == null) u.token = "kkz-" + UUID.randomUUID();
                return ok(u.token);
            }
            case "getChannel": {
                Channel c = seed.channel;
                return ok(obj("ratio", c.ratio, "unit", c.unit, "tradeCashSwitch", c.tradeCashSwitch, "cid", c.cid,
                        "newUserFlag", user(uid).newUserFlag));
            }
            case "getChannelAdConf":
                return ok(seed.adConf);
            case "userTrack":
                tracks.add(new LinkedHashMap<>(Map.of("uid", uid, "actKeyType", r.p("actKeyType", ""), "actVal", r.p("actVal", ""))));
                return ok(null);
            case "collectError":
                errors.add(r.p("errorJson", ""));
                return ok(null);
            default:
                break;
        }
        User u = users.get(uid);
        String token = r.header("token");
        if (u == null || u.token == null || !u.token.equals(token)) throw Req.refuse(-204, "登录已失效，请重新登录");
        switch (api) {
            case "userIdCoins":
                return ok(obj("coinCount", u.coins, "taskCount", u.tasksDone, "timeCount", u.timeSeconds));
            case "getBanners":
                return banners(r, u);
            case "getBannerTasks":
                return bannerTasks(r, u);
            case "userBannerCoins":
                return bannerCoins(r, u);
            case "getTasks": {
                List<Object> list = new ArrayList<>();
                for (Task t : seed.tasks) list.add(taskJson(r, u, t, null, false));
                return ok(list);
            }
            case "getLadderRewards":
                return ok(ladder(u));
            case "receiveReward":
                return receiveReward(r, u);
            case "startTask":
                return startTask(r, u);
            case "useing":
                return useing(r, u);
            case "endTask":
                return endTask(r, u);
            case "updateUser":
                return updateUser(r, u);
            case "getTradeCash":
                return tradeCash(u);
            case "getUserTrade":
                return ok(obj("lists", r.page(u.trades, "page", "size", 20)));
            case "applyForCash":
                return applyForCash(r, u);
            default:
                return Reply.status(404, "no such task SDK path: " + api);
        }
    }

    private String abs(Req r, String url) {
        return url != null && url.startsWith("/") ? r.base() + url.substring(1) : url;
    }

    private Progress progress(User u, String taskId) {
        return u.tasks.computeIfAbsent(taskId, k -> new Progress());
    }

    private static String label(int status, boolean sub) {
        switch (status) {
            case 1: return "已完成";
            case 2: return "进行中";
            case 3: return sub ? "领取奖励" : "进行中";
            default: return "去完成";
        }
    }

    private Map<String, Object> taskJson(Req r, User u, Task t, String bannerId, boolean sub) {
        Progress p = progress(u, t.taskId);
        Map<String, Object> m = obj("taskId", t.taskId, "taskName", t.taskName, "url", abs(r, t.url), "coin", t.coin,
                "coinLabel", "+" + t.coin + seed.channel.unit, "readTime", t.readTime, "status", p.status,
                "statusLabel", label(p.status, sub), "taskCount", t.taskCount, "remark", t.remark);
        if (sub) {
            m.put("bannerId", bannerId);
            // A fast-app banner's tasks open in the SDK's fast-app page (1), the others by their url (0).
            Banner b = banner(bannerId, false);
            m.put("bannerType", b != null && b.type == 5 ? 1 : 0);
            m.put("taskProgress", String.valueOf(p.progress));
        } else {
            m.put("taskProgress", p.progress);
            m.put("urlIntent", t.urlIntent);
        }
        return m;
    }

    private boolean bannerDone(User u, Banner b) {
        if (b.tasks == null || b.tasks.isEmpty()) return u.rewardedBannerKeys.contains(b.bannerKey);
        for (Task t : b.tasks) {
            Progress p = u.tasks.get(t.taskId);
            if (p == null || p.status != 1) return false;
        }
        return true;
    }

    private Reply banners(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Banner b : seed.banners) {
            int status = bannerDone(u, b) ? 1 : 0;
            list.add(obj("type", b.type, "title", b.title, "subtitle", b.subtitle, "image", b.image, "bannerId", b.bannerId,
                    "bannerKey", b.bannerKey, "bannerPkg", b.bannerPkg, "coin", b.coin, "skipFlag", b.skipFlag,
                    "status", status, "statusLabel", status == 1 ? "已完成" : "去完成",
                    "coinLabel", "返" + b.coin + seed.channel.unit, "url", b.type == 6 ? abs(r, "/sdk/h5/show") : null));
        }
        return ok(list);
    }

    private Banner banner(String id, boolean byKey) {
        for (Banner b : seed.banners) {
            if (id != null && id.equals(byKey ? b.bannerKey : b.bannerId)) return b;
        }
        return null;
    }

    private Reply bannerTasks(Req r, User u) {
        Banner b = banner(r.p("bannerId", null), false);
        if (b == null || b.tasks == null) throw Req.refuse(0, "专题不存在");
        List<Object> list = new ArrayList<>();
        for (Task t : b.tasks) list.add(taskJson(r, u, t, b.bannerId, true));
        return ok(obj("image", b.image, "taskResponseList", list));
    }

    private Reply bannerCoins(Req r, User u) {
        Banner b = banner(r.p("bannerKey", null), true);
        if (b == null) throw Req.refuse(0, "专题不存在");
        long start = parseLong(r.p("startTime", "0")), end = parseLong(r.p("endTime", "0"));
        long secs = start > 0 && end > start ? (end - start) / 1000 : 0;
        u.timeSeconds += secs;
        int awarded = 0;
        // Paid once per key, for a banner without tasks: one with tasks pays through its tasks' ends.
        if ((b.tasks == null || b.tasks.isEmpty()) && u.rewardedBannerKeys.add(b.bannerKey)) {
            awarded = b.coin;
            u.coins += awarded;
            u.tasksDone++;
        }
        return ok(obj("coinCount", awarded, "taskCount", u.tasksDone, "timeCount", secs));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The task of taskId, daily or a banner's; [0] the task, [1] its banner (null for a daily one). */
    private Object[] task(String taskId) {
        for (Task t : seed.tasks) if (t.taskId.equals(taskId)) return new Object[]{t, null};
        for (Banner b : seed.banners) {
            if (b.tasks == null) continue;
            for (Task t : b.tasks) if (t.taskId.equals(taskId)) return new Object[]{t, b};
        }
        throw Req.refuse(0, "任务不存在");
    }

    private Reply startTask(Req r, User u) {
        Object[] tb = task(r.p("taskId", null));
        Task t = (Task) tb[0];
        Progress p = progress(u, t.taskId);
        if (p.status == 1) throw Req.refuse(0, "任务已完成");
        if (p.startedAt == 0) {
            p.startedAt = now();
            p.status = tb[1] == null ? 2 : 3;
        }
        return ok(obj("taskId", t.taskId, "status", p.status, "readTime", t.readTime));
    }

    private Map<String, Object> taskProgress(Progress p, int coin, long time) {
        return obj("taskStatus", p.status, "coin", coin, "orderId", p.orderId, "time", time);
    }

    private Reply useing(Req r, User u) {
        Task t = (Task) task(r.p("taskId", null))[0];
        Progress p = progress(u, t.taskId);
        if (p.startedAt == 0) throw Req.refuse(0, "任务未开始");
        p.progress = Math.max(p.progress, Math.min(r.i("taskProgress", 0), t.taskCount));
        long elapsed = (now() - p.startedAt) / 1000;
        return ok(taskProgress(p, 0, p.status == 1 ? 0 : Math.max(0, t.readTime - elapsed)));
    }

    private Reply endTask(Req r, User u) {
        Object[] tb = task(r.p("taskId", null));
        Task t = (Task) tb[0];
        Progress p = progress(u, t.taskId);
        if (p.status == 1) return ok(taskProgress(p, 0, 0));
        if (p.startedAt == 0) throw Req.refuse(0, "任务未开始");
        long ms = now() - p.startedAt, elapsed = ms / 1000;
        // A fast app's game page sends its last end request on its "1" tick, under 2 s before the end ("0" sends none).
        boolean fastApp = tb[1] != null && ((Banner) tb[1]).type == 5;
        if (t.readTime * 1000L - ms >= (fastApp ? 2000 : 1)) return ok(taskProgress(p, 0, t.readTime - elapsed));
        p.status = 1;
        p.progress = t.taskCount;
        p.orderId = "KKZ" + System.currentTimeMillis() + (++orderSeq);
        u.coins += t.coin;
        u.tasksDone++;
        u.timeSeconds += elapsed;
        return ok(taskProgress(p, t.coin, elapsed));
    }

    /** The images the seed names (banner icons, the feedback QR code): a PNG whose colour follows the path. */
    private Reply image(Req r) {
        sync();
        String path = "img/kkz/" + r.tail();
        boolean named = path.equals(seed.feedbackQr);
        for (Banner b : seed.banners) named |= path.equals(b.image);
        if (!named) return Reply.status(404, "no such image: " + path);
        return PageRoutes.placeholder(path, 64);
    }

    private List<Object> ladder(User u) {
        List<Object> list = new ArrayList<>();
        int prev = 0;
        for (Ladder l : seed.ladder) {
            int reached = Math.min(u.tasksDone, l.finishNum);
            int status = u.claimedRewards.contains(l.rewardId) ? 1 : u.tasksDone >= l.finishNum ? 2 : 0;
            list.add(obj("rewardId", l.rewardId, "coin", l.coin, "finishNum", l.finishNum, "progressCount", u.tasksDone,
                    "progressCountNew", Math.max(0, reached - prev), "differFinishNum", l.finishNum - prev,
                    "differProgressCount", reached - prev, "finishStatus", status, "level", l.level));
            prev = l.finishNum;
        }
        return list;
    }

    private Reply receiveReward(Req r, User u) {
        String id = r.p("rewardId", null);
        for (Ladder l : seed.ladder) {
            if (!l.rewardId.equals(id)) continue;
            if (u.claimedRewards.contains(id)) throw Req.refuse(0, "奖励已领取");
            if (u.tasksDone < l.finishNum) throw Req.refuse(0, "完成" + l.finishNum + "个任务后可领取");
            u.claimedRewards.add(id);
            u.coins += l.coin;
            return ok(obj("coin", l.coin, "rewardProgress", u.tasksDone, "rewardStatus", 1));
        }
        throw Req.refuse(0, "奖励不存在");
    }

    private Reply updateUser(Req r, User u) {
        if (r.p("newUserFlag") != null) u.newUserFlag = r.i("newUserFlag", u.newUserFlag);
        if (r.p("aliPayCount") != null || r.p("realName") != null) {
            String account = r.p("aliPayCount", null), name = r.p("realName", null);
            if (account == null || name == null) throw Req.refuse(0, "请填写支付宝账号和真实姓名");
            u.aliPayCount = account;
            u.realName = name;
        }
        return ok(obj("newUserFlag", u.newUserFlag, "realName", u.realName, "aliPayCount", u.aliPayCount));
    }

    private String yuan(int coins) {
        return String.format("%.2f", coins / (double) seed.coinsPerYuan);
    }

    private Reply tradeCash(User u) {
        List<Object> money = new ArrayList<>();
        for (Money m : seed.moneyList) money.add(obj("id", m.id, "money", m.money));
        boolean open = seed.channel.tradeCashSwitch == 1;
        return okMsg(open ? "操作成功" : "提现功能暂未开放", obj("realName", u.realName, "aliPayCount", u.aliPayCount,
                "coin", u.coins, "coinConverMonry", yuan(u.coins), "moneyList", money));
    }

    private Reply applyForCash(Req r, User u) {
        Money m = null;
        for (Money x : seed.moneyList) if (x.id == r.i("moneyId", -1)) m = x;
        String refusal = null;
        if (seed.channel.tradeCashSwitch != 1) refusal = "提现功能暂未开放";
        else if (u.aliPayCount.isEmpty()) refusal = "请先绑定支付宝";
        else if (!u.aliPayCount.equals(r.p("aliPayCount", ""))) refusal = "支付宝账号与绑定的不一致";
        else if (m == null) refusal = "请选择提现金额";
        else if (u.coins < m.coin) refusal = "金币不足，还差" + (m.coin - u.coins);
        if (refusal != null) return ok(obj("success", false, "desc", refusal));
        u.coins -= m.coin;
        u.trades.add(0, obj("gmtCreate", LocalDateTime.now().format(State.TIME), "statusLabel", "审核中", "money", m.money,
                "serialNumber", "TX" + System.currentTimeMillis() + (++orderSeq), "realName", u.realName));
        return ok(obj("success", true, "desc", "提现申请已提交"));
    }

    // ---- pages ----

    private Reply page(Req r) {
        sync();
        if ("show".equals(r.tail())) {
            User u = users.get(r.p("uid", ""));
            return Reply.html("逛一逛", "<p>当前" + seed.channel.unit + "：" + (u == null ? 0 : u.coins) + "</p><p>浏览本页可获得"
                    + Reply.esc(r.p("coin", "0")) + seed.channel.unit + "</p>");
        }
        if ("article".equals(r.tail())) {
            for (Task t : seed.tasks) {
                if (t.taskId.equals(r.p("task"))) {
                    return Reply.html(t.taskName, "<p>阅读" + t.readTime + "秒可获得" + t.coin + seed.channel.unit + "</p>"
                            + "<p><a href=\"" + Reply.esc(r.base() + "sdk/h5/article?task=" + t.taskId + "&n=" + (r.i("n", 0) + 1))
                            + "\">下一篇</a></p>");
                }
            }
        }
        return Reply.status(404, "no such task SDK page: " + r.tail());
    }
}
