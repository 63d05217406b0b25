// Stands in for the app's server (which can't be had here): the in-memory state of the loopback stand-in,
// seeded from seed.json beside this file.
package standin.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in knows, as plain public collections so tests can read and arrange it.
 * The catalogue (goods, artworks, boxes, banners, tasks...) and a few users with their addresses,
 * orders and records come from seed.json; sessions, SMS codes, likes, read marks, search history,
 * uploads and every change the app makes live here until {@link Backend#reset()}.
 * Times are "yyyy-MM-dd HH:mm:ss" strings; the seed gives ages ("daysAgo", "startInDays").
 */
public final class State {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- seeded ----
    public List<User> users;
    public List<Address> addresses;
    public List<Order> orders;
    public List<Group> groups;
    public List<Record> records;
    public List<Banner> banners;
    public List<HomeIcon> homeIcons;
    public List<Category> groupCategories;
    public List<GroupGoods> groupGoods;
    public List<Category> exchangeCategories;
    public List<ExchangeGoods> exchangeGoods;
    public List<Category> pddCategories;
    public List<PddGoods> pddGoods;
    public List<Item> artworks;
    public List<Item> boxes;
    public List<BoxOrder> boxOrders;
    public List<Message> messages;
    public List<Task> tasks;
    public List<SignDay> signDays;
    public List<Lottery> lotteries;
    public List<Prize> prizes;
    public List<Category> materialTypes;
    public List<Material> materials;
    public List<Product> products;
    public List<Recharge> recharges;
    public List<String> electricCities;
    public List<String> cities;
    public List<Movie> movies;
    public List<Shop> meituanShops;
    public List<String> adPlatforms;
    public Settings settings;

    // ---- kept while running (transient: not read from the seed) ----
    /** sessionId to userId. */
    public final transient Map<String, String> sessions = new LinkedHashMap<>();
    /** phone to the last code sent (removed once used). */
    public final transient Map<String, String> smsCodes = new HashMap<>();
    /** userId to the artwork / box ids the user likes. */
    public final transient Map<String, Set<String>> artLikes = new HashMap<>();
    public final transient Map<String, Set<String>> boxLikes = new HashMap<>();
    /** userId to the ids of the messages the user has read. */
    public final transient Map<String, Set<Long>> readMessages = new HashMap<>();
    /** userId + "#" + type to the search keywords, newest first. */
    public final transient Map<String, List<String>> searchKeywords = new HashMap<>();
    public final transient List<TaskDone> taskLog = new ArrayList<>();
    /** userId + "#" + lotteryId (+ "#" + day for the daily draw) to the draws made. */
    public final transient Map<String, Integer> lotteryDraws = new HashMap<>();
    /** path under img/ to an uploaded file. */
    public final transient Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Image paths under img/ that answers handed out without storing them (QR codes, shop logos). */
    public final transient Set<String> issuedImages = new HashSet<>();
    /** userId to the count of search-ad reports. */
    public final transient Map<String, Integer> searchAdReports = new HashMap<>();
    /** The prepay id last handed out (payData): the payment the app last opened WeChat for. */
    public transient String lastPrepayId;
    public transient Random random = new Random(7);
    private transient long nextId = 500000;

    // ---- records ----

    public static final class User {
        public String id, phone, openId, nickName, avatarUrl, inviteCode, parentId;
        public String birthday, province, city, area, education, realName, lastDeviceId, chainAddress;
        public int talentLevel = 1, gender, isUploadTemplate, isNewUser, pddBound;
        public BigDecimal balance = BigDecimal.ZERO, tobeEffectMoney = BigDecimal.ZERO;
        public int score, mcoin, lockMcoin, tobeEffectScore;
        public int daysAgo;
        public String createTime;
    }

    public static final class Address {
        public String id, userId, name, mobile, province, city, area, detailAddress, postCode;
        public String isDefault = "0";
    }

    /** An order: kind "group" (group-buy goods), "exchange" (points mall) or "art" (artwork). */
    public static final class Order {
        public long id;
        public String userId, kind;
        /** 1 goods, 3 artwork, 4 points exchange (OrderRecordModel's saleType). */
        public int saleType = 1;
        public int goodsId;
        public long groupId;
        /** 0 unpaid, 1 awaiting shipment, 7 awaiting receipt, 2 completed, 99 grouping. */
        public int status;
        public int num = 1, payType, payScore, payMcoin, isAloneBuy;
        public BigDecimal payMoney = BigDecimal.ZERO;
        public String itemName, itemIcon, itemDescribe, businessName, businessLogo, remark;
        public String consignee, mobile, province, city, area, detailAddress;
        public String expressCompanyName, courierNumber;
        public String createTime, payTime, deliveryTime, receiveTime;
        public int daysAgo;
    }

    /** An open (or completed) group buy of one goods. */
    public static final class Group {
        public long id;
        public int goodsId, size;
        public List<String> members = new ArrayList<>();
        public String createTime;
        public int hoursAgo;
    }

    /** One change of a user's balance ("money"), points ("score") or M-beans ("mcoin"). */
    public static final class Record {
        public String userId, kind, title, labels, pic;
        public BigDecimal amount = BigDecimal.ZERO;
        /** 1 out, 2 in. */
        public int accountType;
        public String createTime;
        public int daysAgo;
    }

    public static final class Banner {
        public String id, position, bannerName, filePath, activeId, gradientColor;
    }

    public static final class HomeIcon {
        public String title, logo;
    }

    public static final class Category {
        public String id, name;
    }

    public static final class GroupGoods {
        public int goodsId, groupSize = 2, stock, saled, deliverType = 2;
        public String catId, itemName, itemSubTitle, itemDesc, itemIcon, businessName, businessLogo, groupConfigId;
        public List<String> pics = new ArrayList<>(), descPics = new ArrayList<>();
        public BigDecimal salePrice, originPrice, alonePrice, profit, aloneProfit, shareIncome;
    }

    public static final class ExchangeGoods {
        public int goodsId, score, mcoin, stock, saled;
        public String catId, itemName, itemDesc, itemIcon, businessName, logo;
        public List<String> pics = new ArrayList<>(), descPics = new ArrayList<>();
    }

    public static final class PddGoods {
        public String goods_sign, goods_name, cat_ids, goods_image_url, sales_tip, mall_name, brand_name;
        public String purchase_rebate, invitation_rebate;
        /** A video of the goods offered as share material beside its pictures (none when null). */
        public String video;
        public long min_group_price, coupon_discount;
        public List<String> gallery = new ArrayList<>(), channels = new ArrayList<>();
        /** The search tags (goods_search type: 1 品牌优选, 2 优惠补贴, 3 高佣金) and activity tags (recommend_get activityTags). */
        public List<String> tags = new ArrayList<>(), activity_tags = new ArrayList<>();
    }

    /** An artwork or a mystery box of the store. */
    public static final class Item {
        public String id, itemName, itemIcon, ideas, creatorName, creatorAvatar, itemDescribe, contentUrl, source;
        public String oneCategoryName, twoCategoryName;
        public BigDecimal salePrice = BigDecimal.ZERO;
        public int originPrice, stockTotal, saled, likes;
        public List<String> rarenessNames = new ArrayList<>(), descPics = new ArrayList<>(), lbPics = new ArrayList<>();
        public int startInDays;
        public String startTime;
    }

    public static final class BoxOrder {
        public String orderId, userId, orderName, pic, lotteryTime;
        /** 1 yes, 2 no (opened; prize received), as the app reads them. */
        public int blindBoxIsOpen, blindBoxIsReceive;
        public List<BoxPrize> prizes = new ArrayList<>();
    }

    public static final class BoxPrize {
        public String id, name, pic, goodsInfo, goodsName;
        public int type, status, isReceive;
    }

    /** A message; userId null means every user sees it. type 0 interactive, 1 official, 2 system, 3 notice. */
    public static final class Message {
        public long id;
        public String userId, title, content, link, createTime;
        public int type, daysAgo;
    }

    public static final class Task {
        public int id, rewardScore, rewardMcoin, dayScoreMax, cooldownSeconds, isClose;
        public double mcoinPercent;
        public String name, roleExplain, giftName, giftPic;
    }

    public static final class TaskDone {
        public String userId;
        public int taskId, score, mcoin;
        public LocalDateTime time;
    }

    public static final class SignDay {
        public int day, score, extraScore;
    }

    public static final class Lottery {
        public String id;
        /** "new": draws once per account while new; "old": draws per day. */
        public String kind;
        public int count;
        public List<LotteryPrize> prizes = new ArrayList<>();
    }

    public static final class LotteryPrize {
        /** 1 cash (number yuan), anything else points (integral). */
        public int prizeType, integral;
        public String number;
    }

    /** A physical prize won by a user; claimed (status 1) with an address, then shipped. */
    public static final class Prize {
        public String id, userId, prizeName, prizeImg;
        public int status;
        public String province, city, area, detailAddress, addressee, mobile;
        public String expressCompanyName, courierNumber, claimTime;
    }

    public static final class Material {
        public String id, userId, describe, createTime;
        public int type;
        public List<String> picAndVideos = new ArrayList<>();
    }

    public static final class Upload {
        public final String contentType;
        public final byte[] bytes;

        public Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A top-up product. cid: the product class the app asks for; cpsType 2 phone, 6 electricity. */
    public static final class Product {
        public int id, cpsType;
        public String cid, operator, title, rate, rule;
        public BigDecimal originPrice, price;
    }

    /** A top-up order. status 0 unpaid, 6 in progress, 1 done, 9 failed. */
    public static final class Recharge {
        public long id;
        public String userId, param, reason, createTime, payTime, finishTime;
        public int productId, cpsType, status;
        public BigDecimal originPrice, payMoney;
    }

    public static final class Movie {
        public String name, pic, grade;
    }

    /** A shop of the Meituan partner, at its coordinates. */
    public static final class Shop {
        public String id, name, address;
        public double latitude, longitude;
    }

    public static final class Settings {
        public int version, isForceUpdate, groupHours = 24;
        public String updateContent, miniWithdraw, taskRules, officialTicket;
    }

    // ---- loading ----

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path beside standin.backend.State");
            State s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            s.init();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void init() {
        if (users == null) users = new ArrayList<>();
        if (addresses == null) addresses = new ArrayList<>();
        if (orders == null) orders = new ArrayList<>();
        if (groups == null) groups = new ArrayList<>();
        if (records == null) records = new ArrayList<>();
        if (banners == null) banners = new ArrayList<>();
        if (homeIcons == null) homeIcons = new ArrayList<>();
        if (groupCategories == null) groupCategories = new ArrayList<>();
        if (groupGoods == null) groupGoods = new ArrayList<>();
        if (exchangeCategories == null) exchangeCategories = new ArrayList<>();
        if (exchangeGoods == null) exchangeGoods = new ArrayList<>();
        if (pddCategories == null) pddCategories = new ArrayList<>();
        if (pddGoods == null) pddGoods = new ArrayList<>();
        if (artworks == null) artworks = new ArrayList<>();
        if (boxes == null) boxes = new ArrayList<>();
        if (boxOrders == null) boxOrders = new ArrayList<>();
        if (messages == null) messages = new ArrayList<>();
        if (tasks == null) tasks = new ArrayList<>();
        if (signDays == null) signDays = new ArrayList<>();
        if (lotteries == null) lotteries = new ArrayList<>();
        if (prizes == null) prizes = new ArrayList<>();
        if (materialTypes == null) materialTypes = new ArrayList<>();
        if (materials == null) materials = new ArrayList<>();
        if (products == null) products = new ArrayList<>();
        if (recharges == null) recharges = new ArrayList<>();
        if (electricCities == null) electricCities = new ArrayList<>();
        if (cities == null) cities = new ArrayList<>();
        if (movies == null) movies = new ArrayList<>();
        if (meituanShops == null) meituanShops = new ArrayList<>();
        if (adPlatforms == null) adPlatforms = new ArrayList<>();
        if (settings == null) settings = new Settings();
        LocalDateTime now = LocalDateTime.now();
        for (User u : users) if (u.createTime == null) u.createTime = now.minusDays(u.daysAgo).format(TIME);
        for (Order o : orders) {
            LocalDateTime created = now.minusDays(o.daysAgo).minusHours(2);
            if (o.createTime == null) o.createTime = created.format(TIME);
            if (o.status != 0 && o.payTime == null) o.payTime = created.plusMinutes(1).format(TIME);
            if ((o.status == 7 || o.status == 2) && !"art".equals(o.kind)) {
                if (o.deliveryTime == null) o.deliveryTime = created.plusHours(1).format(TIME);
                if (o.expressCompanyName == null) o.expressCompanyName = "顺丰速运";
                if (o.courierNumber == null) o.courierNumber = "SF" + (1000000000L + o.id);
                if (o.status == 2 && o.receiveTime == null) o.receiveTime = created.plusDays(2).format(TIME);
            }
        }
        for (Group g : groups) if (g.createTime == null) g.createTime = now.minusHours(g.hoursAgo).format(TIME);
        for (Record r : records) if (r.createTime == null) r.createTime = now.minusDays(r.daysAgo).minusMinutes(r.daysAgo * 7L).format(TIME);
        for (Message m : messages) if (m.createTime == null) m.createTime = now.minusDays(m.daysAgo).format(TIME);
        for (Item i : artworks) if (i.startTime == null) i.startTime = now.plusDays(i.startInDays).withHour(10).withMinute(0).withSecond(0).format(TIME);
        for (Item i : boxes) if (i.startTime == null) i.startTime = now.plusDays(i.startInDays).withHour(10).withMinute(0).withSecond(0).format(TIME);
        for (Material m : materials) if (m.createTime == null) m.createTime = now.format(TIME);
    }

    // ---- shared operations ----

    public synchronized long newId() {
        return ++nextId;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public User user(String id) {
        if (id == null) return null;
        for (User u : users) if (id.equals(u.id)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public User userByInviteCode(String code) {
        if (code == null || code.isEmpty()) return null;
        for (User u : users) if (code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    public User userOfSession(String sessionId) {
        return sessionId == null || sessionId.isEmpty() ? null : user(sessions.get(sessionId));
    }

    /** Issues a new session for the user and returns its id. */
    public String openSession(User u) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u.id);
        return id;
    }

    /** A new account with its own invite code (6 letters and digits, unique). */
    public User createUser(String phone, String openId, String nickName) {
        User u = new User();
        u.id = String.valueOf(newId());
        u.phone = phone == null ? "" : phone;
        u.openId = openId;
        u.nickName = nickName;
        u.avatarUrl = "avatar/default.png";
        u.isNewUser = 1;
        u.createTime = now();
        do {
            u.inviteCode = Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase();
        } while (u.inviteCode.length() < 6 || userByInviteCode(u.inviteCode) != null);
        users.add(u);
        return u;
    }

    /**
     * Links the user to the inviter whose code is given (the user becomes the inviter's fan).
     * Returns null when linked, else the reason it can't be.
     */
    public String bindInviter(User u, String code) {
        if (u.parentId != null && !u.parentId.isEmpty()) return "已绑定邀请人";
        User inviter = userByInviteCode(code);
        if (inviter == null) return "邀请码不存在";
        for (User p = inviter; p != null; p = user(p.parentId)) {
            if (p.id.equals(u.id)) return "不能绑定自己或自己的粉丝";
        }
        u.parentId = inviter.id;
        message(inviter.id, 0, "新粉丝加入", u.nickName + " 通过你的邀请码加入了", null);
        return null;
    }

    /** Adds a balance / points / M-bean record; amount is positive, accountType 1 out or 2 in. */
    public Record record(User u, String kind, String title, BigDecimal amount, int accountType, String pic) {
        Record r = new Record();
        r.userId = u.id;
        r.kind = kind;
        r.title = title;
        r.amount = amount;
        r.accountType = accountType;
        r.labels = accountType == 2 ? "收入" : "支出";
        r.pic = pic;
        r.createTime = now();
        records.add(0, r);
        return r;
    }

    public void addScore(User u, int delta, String title) {
        if (delta == 0) return;
        u.score += delta;
        record(u, "score", title, BigDecimal.valueOf(Math.abs(delta)), delta > 0 ? 2 : 1, null);
    }

    public void addMcoin(User u, int delta, String title) {
        if (delta == 0) return;
        u.mcoin += delta;
        record(u, "mcoin", title, BigDecimal.valueOf(Math.abs(delta)), delta > 0 ? 2 : 1, "mcoin.png");
    }

    public void addMoney(User u, BigDecimal delta, String title) {
        if (delta.signum() == 0) return;
        u.balance = u.balance.add(delta);
        record(u, "money", title, delta.abs(), delta.signum() > 0 ? 2 : 1, "wallet.png");
    }

    /** A message to one user (userId) or to all (null). */
    public Message message(String userId, int type, String title, String content, String link) {
        Message m = new Message();
        m.id = newId();
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.link = link;
        m.createTime = now();
        messages.add(0, m);
        return m;
    }

    public Order order(long id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public Group group(long id) {
        for (Group g : groups) if (g.id == id) return g;
        return null;
    }

    public GroupGoods groupGoods(int id) {
        for (GroupGoods g : groupGoods) if (g.goodsId == id) return g;
        return null;
    }

    public ExchangeGoods exchangeGoods(int id) {
        for (ExchangeGoods g : exchangeGoods) if (g.goodsId == id) return g;
        return null;
    }

    public PddGoods pddGoods(String sign) {
        for (PddGoods g : pddGoods) if (g.goods_sign.equals(sign)) return g;
        return null;
    }

    public Item artwork(String id) {
        for (Item i : artworks) if (i.id.equals(id)) return i;
        return null;
    }

    public Item box(String id) {
        for (Item i : boxes) if (i.id.equals(id)) return i;
        return null;
    }

    public Address address(String id) {
        for (Address a : addresses) if (a.id.equals(id)) return a;
        return null;
    }

    public Task task(int id) {
        for (Task t : tasks) if (t.id == id) return t;
        return null;
    }

    public Set<String> likes(Map<String, Set<String>> map, String userId) {
        return map.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** Marks the order shipped (awaiting receipt) with a courier and number, as the merchant would. */
    public void ship(Order o) {
        o.status = 7;
        o.expressCompanyName = "顺丰速运";
        o.courierNumber = "SF" + (1000000000L + o.id);
        o.deliveryTime = now();
        message(o.userId, 2, "订单已发货", o.itemName + " 已发货，快递单号 " + o.courierNumber, null);
    }
}
