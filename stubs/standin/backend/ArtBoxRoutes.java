// Stands in for the app's server (which can't be had here): the artwork and mystery-box store of the
// Retrofit services (NfrArtwork/*, blindBox/*) and the user's own artworks, boxes and collections.
package standin.backend;

import static standin.backend.Reply.obj;

import standin.backend.State.BoxOrder;
import standin.backend.State.BoxPrize;
import standin.backend.State.Item;
import standin.backend.State.Order;
import standin.backend.State.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ArtBoxRoutes {
    private ArtBoxRoutes() {
    }

    static void install(Backend b) {
        b.route("blindBoxMate/NfrArtwork/list", r -> list(r, r.state().artworks, r.state().artLikes));
        b.route("blindBoxMate/NfrArtwork/detail", r -> detail(r, r.state().artwork(r.p("id", "")), r.state().artLikes));
        b.route("blindBoxMate/NfrArtwork/like", r -> like(r, r.state().artwork(r.p("id", "")), r.state().artLikes, true));
        b.route("blindBoxMate/NfrArtwork/dislike", r -> like(r, r.state().artwork(r.p("id", "")), r.state().artLikes, false));
        b.route("blindBoxMate/NfrArtwork/createOrder", ArtBoxRoutes::artCreateOrder);
        b.route("blindBoxMate/blindBox/list", r -> list(r, r.state().boxes, r.state().boxLikes));
        b.route("blindBoxMate/blindBox/detail", r -> detail(r, r.state().box(r.p("id", "")), r.state().boxLikes));
        b.route("blindBoxMate/blindBox/like", r -> like(r, r.state().box(r.p("id", "")), r.state().boxLikes, true));
        b.route("blindBoxMate/blindBox/dislike", r -> like(r, r.state().box(r.p("id", "")), r.state().boxLikes, false));
        b.route("blindBoxMate/mine/index/nfrArtwork/list", ArtBoxRoutes::mineArtworks);
        b.route("blindBoxMate/mine/index/blindBox/list", ArtBoxRoutes::mineBoxes);
        b.route("blindBoxMate/blindBox/orderList", ArtBoxRoutes::mineBoxes);
        b.route("blindBoxMate/bsn/ddc/userCollections", ArtBoxRoutes::collections);
    }

    static boolean onSale(Item i) {
        return i.startTime.compareTo(State.now()) <= 0;
    }

    /** A list row (MiBoxEntity.DataBean). No itemType: the lists mark their day-header rows with it. */
    static Map<String, Object> row(Item i, Set<String> liked) {
        return obj("id", i.id, "itemIcon", i.itemIcon, "itemName", i.itemName, "ideas", i.ideas,
                "descPics", String.join(",", i.descPics), "startTime", i.startTime, "salePrice", Reply.money(i.salePrice),
                "originPrice", String.valueOf(i.originPrice), "stockTotal", String.valueOf(i.stockTotal), "saled", i.saled,
                "sellOut", i.saled >= i.stockTotal ? 1 : 0, "likes", i.likes, "rarenessNames", i.rarenessNames,
                "creatorName", i.creatorName, "oneCategoryName", i.oneCategoryName, "twoCategoryName", i.twoCategoryName,
                "isLike", liked != null && liked.contains(i.id) ? 1 : 0);
    }

    /**
     * saleType 1: on sale now, 2: presale (starting later, grouped by start day as PresaleEntity reads
     * it). keyword matches name or creator; priceOrder, heatOrder (likes), publishTimeOrder sort:
     * "1" descending, "0" ascending, in that priority. isLike reflects the session's user.
     */
    static Reply list(Req r, List<Item> all, Map<String, Set<String>> likes) {
        User u = r.user();
        Set<String> liked = u == null ? null : likes.get(u.id);
        boolean presale = r.i("saleType", 1) == 2;
        String kw = r.p("keyword", null);
        List<Item> list = new ArrayList<>();
        for (Item i : all) {
            if (onSale(i) == presale) continue;
            if (kw != null && !i.itemName.contains(kw) && (i.creatorName == null || !i.creatorName.contains(kw))) continue;
            list.add(i);
        }
        if (u != null && kw != null) MessageRoutes.keepKeyword(r.state(), u, "1", kw);
        Comparator<Item> c = null;
        c = then(c, r.p("priceOrder", null), Comparator.comparing(i -> i.salePrice));
        c = then(c, r.p("heatOrder", null), Comparator.comparingInt(i -> i.likes));
        c = then(c, r.p("publishTimeOrder", null), Comparator.comparing(i -> i.startTime));
        if (presale) c = Comparator.comparing((Item i) -> i.startTime.substring(0, 10)).thenComparing(c == null ? Comparator.comparing(i -> i.id) : c);
        if (c != null) list.sort(c);
        List<Item> page = r.page(list, "pageNum", "pageSize", 20);
        if (!presale) {
            List<Object> out = new ArrayList<>();
            for (Item i : page) out.add(row(i, liked));
            return Reply.ok(out);
        }
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (Item i : page) byDay.computeIfAbsent(i.startTime.substring(0, 10), d -> new ArrayList<>()).add(row(i, liked));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) out.add(obj("startTime", e.getKey(), "data", e.getValue()));
        return Reply.ok(out);
    }

    private static Comparator<Item> then(Comparator<Item> c, String order, Comparator<Item> by) {
        if (!"0".equals(order) && !"1".equals(order)) return c;
        Comparator<Item> k = "1".equals(order) ? by.reversed() : by;
        return c == null ? k : c.thenComparing(k);
    }

    /** DesEntity. buyStatus 1: can be bought now (on sale, in stock); stock is what is left. */
    static Reply detail(Req r, Item i, Map<String, Set<String>> likes) {
        if (i == null) throw Req.refuse(400, "商品不存在");
        int stock = Math.max(0, i.stockTotal - i.saled);
        return Reply.ok(obj("creatorName", i.creatorName, "creatorAvatar", r.img(i.creatorAvatar), "id", i.id, "itemName", i.itemName,
                "oneCategoryName", i.oneCategoryName, "twoCategoryName", i.twoCategoryName, "itemDescribe", i.itemDescribe,
                "originPrice", i.originPrice, "salePrice", i.salePrice, "saled", i.saled, "sellOut", stock == 0 ? 1 : 0,
                "saleType", onSale(i) ? "1" : "2", "startTime", i.startTime, "rarenessNames", i.rarenessNames,
                "lbPics", i.lbPics, "descPics", i.descPics, "itemIcon", i.itemIcon, "contentUrl", i.contentUrl,
                "buyStatus", onSale(i) && stock > 0 ? 1 : 0, "likes", i.likes, "stock", stock, "ideas", i.ideas,
                "stockTotal", String.valueOf(i.stockTotal)));
    }

    /** Like / unlike for the session's user; answers the new like count; a repeated like or unlike is refused. */
    static Reply like(Req r, Item i, Map<String, Set<String>> likes, boolean like) {
        User u = r.login();
        if (i == null) throw Req.refuse(400, "商品不存在");
        Set<String> mine = r.state().likes(likes, u.id);
        if (like ? !mine.add(i.id) : !mine.remove(i.id)) throw Req.refuse(400, like ? "已经喜欢过了" : "尚未喜欢");
        i.likes += like ? 1 : -1;
        return Reply.okMsg(like ? "已喜欢" : "已取消喜欢", i.likes);
    }

    /** An artwork order (one piece), paid through WeChat; pay/notifyUrl completes it and the piece becomes the user's. */
    static Reply artCreateOrder(Req r) {
        User u = r.login();
        State s = r.state();
        Item i = s.artwork(r.p("id", ""));
        if (i == null) throw Req.refuse(400, "商品不存在");
        if (!onSale(i)) throw Req.refuse(400, "尚未开售");
        int pending = 0;
        for (Order o : s.orders) if ("art".equals(o.kind) && o.goodsId == Integer.parseInt(i.id) && o.status == 0) pending++;
        if (i.stockTotal - i.saled - pending <= 0) throw Req.refuse(400, "已售罄");
        Order o = new Order();
        o.id = s.newId();
        o.userId = u.id;
        o.kind = "art";
        o.saleType = 3;
        o.goodsId = Integer.parseInt(i.id);
        o.payType = r.i("payType", 1);
        o.payMoney = i.salePrice == null ? BigDecimal.ZERO : i.salePrice;
        o.itemName = i.itemName;
        o.itemIcon = i.itemIcon;
        o.itemDescribe = i.creatorName;
        o.businessName = i.creatorName;
        o.createTime = State.now();
        s.orders.add(0, o);
        Map<String, Object> pay = OrderRoutes.payData(s, String.valueOf(o.id), 0);
        pay.put("succType", 0);
        return Reply.ok(pay);
    }

    static List<Item> owned(State s, User u) {
        List<Item> out = new ArrayList<>();
        for (Order o : s.orders) {
            if ("art".equals(o.kind) && o.userId.equals(u.id) && o.status == 2) {
                Item i = s.artwork(String.valueOf(o.goodsId));
                if (i != null) out.add(i);
            }
        }
        return out;
    }

    static Reply mineArtworks(Req r) {
        User u = r.login();
        Set<String> liked = r.state().artLikes.get(u.id);
        List<Object> out = new ArrayList<>();
        for (Item i : r.page(owned(r.state(), u), "pageNum", "pageSize", 20)) {
            out.add(obj("id", i.id, "itemName", i.itemName, "itemIcon", i.itemIcon, "creatorName", i.creatorName,
                    "creatorAvatar", i.creatorAvatar, "contentUrl", i.contentUrl, "likes", String.valueOf(i.likes),
                    "source", i.source, "isLike", liked != null && liked.contains(i.id) ? 1 : 0));
        }
        return Reply.ok(out);
    }

    static Reply mineBoxes(Req r) {
        User u = r.login();
        List<BoxOrder> list = new ArrayList<>();
        for (BoxOrder b : r.state().boxOrders) if (b.userId.equals(u.id)) list.add(b);
        List<Object> out = new ArrayList<>();
        for (BoxOrder b : r.page(list, "pageNum", "pageSize", 20)) {
            List<Object> prizes = new ArrayList<>();
            for (BoxPrize p : b.prizes) {
                prizes.add(obj("id", p.id, "name", p.name, "pic", p.pic, "type", p.type, "status", p.status, "goodsInfo", p.goodsInfo,
                        "goodsName", p.goodsName, "isReceive", p.isReceive));
            }
            out.add(obj("orderId", b.orderId, "orderName", b.orderName, "blindBoxIsOpen", b.blindBoxIsOpen,
                    "blindBoxIsReceive", b.blindBoxIsReceive, "lotteryTime", b.lotteryTime, "prizesList", prizes, "pic", b.pic));
        }
        return Reply.ok(out);
    }

    /** The user's artworks as chain collections (pagenNum / pageLimit, as the service names them). */
    static Reply collections(Req r) {
        User u = r.login();
        List<Object> out = new ArrayList<>();
        for (Item i : r.page(owned(r.state(), u), "pagenNum", "pageLimit", 20)) {
            out.add(obj("ideas", i.ideas, "twocategory", i.twoCategoryName, "goodsName", i.itemName, "total", String.valueOf(i.stockTotal),
                    "creatorName", i.creatorName, "platformName", "数藏平台", "content", i.contentUrl, "onecategory", i.oneCategoryName,
                    "rareness", i.rarenessNames, "descpics", i.descPics));
        }
        return Reply.ok(out);
    }
}
