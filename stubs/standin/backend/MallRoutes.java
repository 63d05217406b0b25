// Stands in for the app's server (which can't be had here): the catalogue side - banners, home icons,
// ad configuration, group-buy and points-mall goods, the group-buy platform (pdd/*), coupon and
// partner links, movies, cities and top-up products.
package standin.backend;

import static standin.backend.Reply.obj;

import standin.backend.State.Category;
import standin.backend.State.ExchangeGoods;
import standin.backend.State.Group;
import standin.backend.State.GroupGoods;
import standin.backend.State.PddGoods;
import standin.backend.State.Product;
import standin.backend.State.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallRoutes {
    private MallRoutes() {
    }

    static void install(Backend b) {
        b.register("applet/module/config/list/", r -> {
            List<Object> out = new ArrayList<>();
            for (State.HomeIcon i : r.state().homeIcons) out.add(obj("title", i.title, "logo", i.logo));
            return Reply.ok(out);
        });
        b.route("applet/banner", MallRoutes::banner);
        b.route("applet/ad/config/getAll", MallRoutes::adConfigAll);
        b.route("applet/ad/config/list", MallRoutes::adConfigList);
        b.route("applet/subscription/qrCode", r -> {
            r.login();
            return Reply.ok(obj("ticket", r.state().settings.officialTicket));
        });
        b.route("applet/meituan/shop_list", MallRoutes::meituanShops);
        b.route("applet/meituan/jump", r -> jump(r, "meituan", r.p("mtActId", "")));
        b.route("applet/ztk/jump", r -> jump(r, "eleme", r.p("tbActId", "")));
        b.route("applet/gaode/jump", r -> jump(r, "gaode", r.p("type", "")));
        b.route("applet/mangguo/hot_Movie", MallRoutes::movies);
        b.route("applet/mangguo/h5_link", r -> {
            User u = r.login();
            return Reply.ok(obj("url", r.base() + "page/movie", "paths", obj("index", "?userId=" + u.id)));
        });
        b.route("applet/city/list", r -> Reply.ok(r.state().cities));
        b.route("applet/chongzhiba/electric/city", r -> Reply.ok(r.state().electricCities));
        b.route("applet/chongzhiba/product/list", MallRoutes::products);
        // group buy
        b.route("applet/goods/category/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Category c : r.state().groupCategories) out.add(obj("name", c.name, "catId", c.id));
            return Reply.ok(out);
        });
        b.route("applet/group/active/list", MallRoutes::groupGoodsList);
        b.route("applet/goods/goodsDetail", MallRoutes::goodsDetail);
        b.route("applet/group/goods/goodsDetail", MallRoutes::groupGoodsDetail);
        b.route("applet/group/goods/groupOrders", MallRoutes::openGroups);
        b.route("applet/group/goods/shares", MallRoutes::shares);
        // points mall
        b.route("applet/goods/exchange/category/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Category c : r.state().exchangeCategories) out.add(obj("id", c.id, "name", c.name));
            return Reply.ok(out);
        });
        b.route("applet/goods/exchange/homeList", MallRoutes::exchangeList);
        b.route("applet/goods/exchange/goodsDetail", MallRoutes::exchangeDetail);
        // group-buy platform
        b.route("applet/pdd/category_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Category c : r.state().pddCategories) out.add(obj("cat_name", c.name, "cat_ids", c.id));
            return Reply.ok(out);
        });
        b.route("applet/pdd/goods_search", MallRoutes::pddSearch);
        b.route("applet/pdd/goods_detail", MallRoutes::pddDetail);
        b.route("applet/pdd/recommend_get", MallRoutes::pddRecommend);
        b.route("applet/pdd/prom_url_generate", r -> {
            User u = r.login();
            String url = r.base() + "page/pdd?channel=" + enc(r.p("channelType", "")) + "&userId=" + u.id;
            return Reply.ok(obj("cms_promotion_url_generate_response", obj("url_list", List.of(obj("single_url_list", obj("url", url))))));
        });
        b.route("applet/pdd/resource_url_gen", r -> {
            User u = r.login();
            String url = r.base() + "page/pdd?resource=" + enc(r.p("channelType", "")) + "&userId=" + u.id;
            return Reply.ok(obj("resource_url_response", obj("single_url_list", obj("url", url))));
        });
        b.route("applet/pdd/goods_url", MallRoutes::pddGoodsUrl);
        b.route("applet/pdd/is_filing", r -> Reply.ok(obj("bind", r.login().pddBound)));
        b.route("applet/pdd/get_filing_url", r -> {
            User u = r.login();
            String url = r.base() + "page/filing?userId=" + u.id;
            return Reply.ok(obj("rp_promotion_url_generate_response", obj("url_list", List.of(obj("url", url, "mobile_url", url)))));
        });
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    static Reply banner(Req r) {
        String position = r.p("position", "");
        List<Object> rows = new ArrayList<>();
        for (State.Banner b : r.state().banners) {
            if (b.position.equals(position)) rows.add(obj("id", b.id, "bannerName", b.bannerName, "filePath", b.filePath,
                    "activeId", b.activeId, "gradientColor", b.gradientColor));
        }
        return Reply.ok(obj("rows", rows, "total", rows.size()));
    }

    static Reply adConfigAll(Req r) {
        List<Object> out = new ArrayList<>();
        for (String p : r.state().adPlatforms) out.add(obj("platformCode", p));
        return Reply.ok(obj("adPlatforms", out));
    }

    /** Whether the ad position is served by the platform: known platforms serve every position. */
    static Reply adConfigList(Req r) {
        String platform = r.p("platformCode", "");
        if (!platform.isEmpty() && !r.state().adPlatforms.contains(platform)) throw Req.refuse(400, "广告平台未配置");
        List<Object> out = new ArrayList<>();
        for (String p : r.state().adPlatforms) {
            if (platform.isEmpty() || platform.equals(p)) out.add(obj("posType", r.p("posType", ""), "platformCode", p));
        }
        return Reply.ok(out);
    }

    static Reply meituanShops(Req r) {
        r.login();
        if (r.p("longitude", null) == null || r.p("latitude", null) == null) throw Req.refuse(400, "定位失败，无法获取附近商户");
        double lat, lng;
        try {
            lat = Double.parseDouble(r.p("latitude"));
            lng = Double.parseDouble(r.p("longitude"));
        } catch (NumberFormatException e) {
            throw Req.refuse(400, "定位失败，无法获取附近商户");
        }
        // The seeded shops within 5 km of the point, nearest first, with their distance in metres.
        List<Map<String, Object>> near = new ArrayList<>();
        for (State.Shop sh : r.state().meituanShops) {
            double dLat = Math.toRadians(sh.latitude - lat), dLng = Math.toRadians(sh.longitude - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(sh.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
            long metres = Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
            if (metres <= 5000) near.add(obj("shopId", sh.id, "name", sh.name, "address", sh.address,
                    "latitude", sh.latitude, "longitude", sh.longitude, "distance", metres));
        }
        near.sort(Comparator.comparingLong(m -> (Long) m.get("distance")));
        return Reply.ok(r.page(near, "pageNO", "pageSize", 20));
    }

    /** A partner activity link: a page of the stand-in naming the partner and activity, and its QR code image. */
    static Reply jump(Req r, String partner, String activity) {
        User u = r.login();
        String q = "partner=" + partner + "&act=" + enc(activity) + "&linkType=" + enc(r.p("linkType", "")) + "&userId=" + u.id;
        String page = r.base() + "page/jump?" + q;
        // linkType 4 asks for the partner app's own link (the app opens it as a deep link); else a web page.
        String link = "4".equals(r.p("linkType", "")) ? partner + "://open?url=" + enc(page) : page;
        return Reply.ok(obj("redirectUrl", link, "qrCodeUrl", r.issueImg("qrcode/" + partner + "-" + activity + "-" + u.id + ".png")));
    }

    static Reply movies(Req r) {
        List<Object> out = new ArrayList<>();
        for (State.Movie m : r.page(r.state().movies, "page", "pageSize", 10)) {
            out.add(obj("name", m.name, "pic", r.img(m.pic), "grade", m.grade));
        }
        return Reply.ok(obj("data", out));
    }

    /** Phone products (cpsType 2) group by operator and title (OperatorCacheBean); others are a flat list (PrepaidPhoneBillsBean). */
    static Reply products(Req r) {
        String cid = r.p("cid", "");
        List<Product> list = new ArrayList<>();
        for (Product p : r.state().products) if (p.cid.equals(cid)) list.add(p);
        if (list.isEmpty() || list.get(0).operator == null) {
            List<Object> out = new ArrayList<>();
            for (Product p : list) out.add(obj("id", p.id, "originPrice", p.originPrice, "price", p.price));
            return Reply.ok(out);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String op : new String[]{"all", "lt", "dx", "yd"}) {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Product p : list) {
                if (!p.operator.equals(op)) continue;
                Map<String, Object> g = groups.computeIfAbsent(p.title, t -> obj("title", t, "rate", p.rate, "productList", new ArrayList<>()));
                @SuppressWarnings("unchecked") List<Object> items = (List<Object>) g.get("productList");
                items.add(obj("id", p.id, "originPrice", Reply.money(p.originPrice), "price", Reply.money(p.price), "rule", p.rule));
            }
            data.put(op, new ArrayList<>(groups.values()));
        }
        return Reply.ok(data);
    }

    // ---- group buy ----

    static Reply groupGoodsList(Req r) {
        String cat = r.p("catId", null), kw = r.p("keyword", null);
        List<GroupGoods> list = new ArrayList<>();
        for (GroupGoods g : r.state().groupGoods) {
            if (cat != null && !cat.equals(g.catId)) continue;
            if (kw != null && !g.itemName.contains(kw)) continue;
            list.add(g);
        }
        List<Object> out = new ArrayList<>();
        for (GroupGoods g : r.page(list, "pageNum", "pageSize", 10)) {
            out.add(obj("goodsId", g.goodsId, "itemName", g.itemName, "itemIcon", g.itemIcon, "salePrice", Reply.money(g.salePrice),
                    "originPrice", Reply.money(g.originPrice), "saled", g.saled));
        }
        return Reply.ok(obj("goodsList", out));
    }

    static GroupGoods needGoods(Req r) {
        GroupGoods g;
        try {
            g = r.state().groupGoods(Integer.parseInt(r.need("goodsId", "商品不存在")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) throw Req.refuse(400, "商品不存在");
        return g;
    }

    static List<Object> icons(List<String> pics) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) out.add(obj("id", String.valueOf(i + 1), "url", pics.get(i)));
        return out;
    }

    static List<Object> des(List<String> pics) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) out.add(obj("id", String.valueOf(i + 1), "url", pics.get(i), "height", 600));
        return out;
    }

    static Reply goodsDetail(Req r) {
        GroupGoods g = needGoods(r);
        return Reply.ok(obj("itemName", g.itemName, "saleType", 1, "originPrice", Reply.money(g.originPrice), "buyMoney", 0,
                "shareIncome", g.shareIncome, "sharePic", g.itemIcon, "itemSubTitle", g.itemSubTitle, "isDistribute", 1,
                "deliverType", g.deliverType, "salePrice", Reply.money(g.salePrice), "isTalent", 0, "isNewUser", 0,
                "itemDesc", g.itemDesc, "businessInfo", obj("businessName", g.businessName, "logo", g.businessLogo),
                "shareTitle", g.itemName, "backIncome", 0, "stock", g.stock, "isCash", 0, "isVipSale", 0, "limitJson", obj(),
                "vipPrice", "0", "vipStatus", 0, "saled", g.saled, "goodsDes", des(g.descPics), "coupon", new ArrayList<>(),
                "goodsLabels", new ArrayList<>(), "goodsIcons", icons(g.pics)));
    }

    static Reply groupGoodsDetail(Req r) {
        GroupGoods g = needGoods(r);
        return Reply.ok(obj("itemName", g.itemName, "itemDesc", g.itemDesc, "salePrice", Reply.money(g.salePrice),
                "profit", Reply.money(g.profit), "alonePrice", g.alonePrice, "aloneProfit", Reply.money(g.aloneProfit),
                "groupConfigId", g.groupConfigId, "groupSize", g.groupSize, "stock", g.stock,
                "businessInfo", obj("logo", g.businessLogo, "businessName", g.businessName),
                "goodsIcons", icons(g.pics), "goodsDes", des(g.descPics)));
    }

    /** Milliseconds left before the group expires (settings.groupHours after it opened). */
    static long msLeft(State s, Group g) {
        LocalDateTime end = LocalDateTime.parse(g.createTime, State.TIME).plusHours(s.settings.groupHours);
        return Math.max(0, ChronoUnit.MILLIS.between(LocalDateTime.now(), end));
    }

    /** Open to join: started by a paid member, not full, not expired. */
    static boolean open(State s, Group g) {
        return !g.members.isEmpty() && g.members.size() < g.size && msLeft(s, g) > 0;
    }

    /** The members' avatars as the avatar strip (PileAvertView) takes them: paths after imgShortUrl, "/" first. */
    static List<String> avatars(Req r, Group g) {
        List<String> out = new ArrayList<>();
        for (String id : g.members) {
            User m = r.state().user(id);
            if (m != null) out.add(m.avatarUrl == null || m.avatarUrl.startsWith("http") ? m.avatarUrl : "/" + m.avatarUrl);
        }
        return out;
    }

    /** The goods' groups still open to join, fullest first. */
    static Reply openGroups(Req r) {
        GroupGoods goods = needGoods(r);
        State s = r.state();
        List<Group> open = new ArrayList<>();
        for (Group g : s.groups) if (g.goodsId == goods.goodsId && open(s, g)) open.add(g);
        open.sort(Comparator.comparingInt(g -> g.size - g.members.size()));
        List<Object> out = new ArrayList<>();
        for (Group g : open) {
            out.add(obj("groupId", g.id, "remainNum", g.size - g.members.size(), "allUserAvatarUr", avatars(r, g), "invalidTimes", msLeft(s, g)));
        }
        return Reply.ok(out);
    }

    /** The share card: shareType 2 shares a group (its price), 1 the goods. The QR code names the sharer's invite code. */
    static Reply shares(Req r) {
        User u = r.login();
        GroupGoods g = needGoods(r);
        boolean group = "2".equals(r.p("shareType"));
        String groupId = r.p("groupId", "");
        if (group && r.state().group(parseLong(groupId)) == null) throw Req.refuse(400, "拼团不存在");
        return Reply.ok(obj("sharePic", g.itemIcon, "originPrice", Reply.money(g.originPrice),
                "price", Reply.money(group ? g.salePrice : g.alonePrice), "itemName", g.itemName,
                "qrcode", r.issueImg("qrcode/share-" + g.goodsId + (group ? "-g" + groupId : "") + "-" + u.inviteCode + ".png")));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- points mall ----

    /** Filtered by category (id or name) and keyword; sort 2 by points, 3 by sales, else by id; isDesc=true descending. */
    static Reply exchangeList(Req r) {
        String cat = r.p("catId", null), kw = r.p("keyword", null), sort = r.p("sort", "1");
        List<ExchangeGoods> list = new ArrayList<>();
        for (ExchangeGoods g : r.state().exchangeGoods) {
            if (cat != null && !cat.equals(g.catId) && !cat.equals(categoryName(r.state(), g.catId))) continue;
            if (kw != null && !g.itemName.contains(kw)) continue;
            list.add(g);
        }
        Comparator<ExchangeGoods> c = "2".equals(sort) ? Comparator.comparingInt(g -> g.score)
                : "3".equals(sort) ? Comparator.comparingInt(g -> g.saled) : Comparator.comparingInt(g -> g.goodsId);
        if (!"1".equals(sort) && "true".equals(r.p("isDesc"))) c = c.reversed();
        list.sort(c);
        List<Object> out = new ArrayList<>();
        for (ExchangeGoods g : r.page(list, "pageNum", "pageSize", 10)) {
            out.add(obj("goodsId", String.valueOf(g.goodsId), "itemName", g.itemName, "itemIcon", g.itemIcon,
                    "score", String.valueOf(g.score), "mcoin", String.valueOf(g.mcoin), "saled", String.valueOf(g.saled)));
        }
        return Reply.ok(out);
    }

    static String categoryName(State s, String id) {
        for (Category c : s.exchangeCategories) if (c.id.equals(id)) return c.name;
        return null;
    }

    static Reply exchangeDetail(Req r) {
        ExchangeGoods g;
        try {
            g = r.state().exchangeGoods(Integer.parseInt(r.need("goodsId", "商品不存在")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) throw Req.refuse(400, "商品不存在");
        List<Object> icons = new ArrayList<>(), des = new ArrayList<>();
        for (String p : g.pics) icons.add(obj("url", p));
        for (String p : g.descPics) des.add(obj("url", p));
        return Reply.ok(obj("goodsId", g.goodsId, "itemName", g.itemName, "itemDesc", g.itemDesc, "score", String.valueOf(g.score),
                "mcoin", String.valueOf(g.mcoin), "saled", String.valueOf(g.saled), "stock", g.stock,
                "businessInfo", obj("businessName", g.businessName, "logo", g.logo), "goodsDes", des, "goodsIcons", icons));
    }

    // ---- group-buy platform ----

    static Map<String, Object> pddItem(Req r, PddGoods g) {
        return obj("goods_sign", g.goods_sign, "goods_name", g.goods_name, "goods_image_url", r.img(g.goods_image_url),
                "min_group_price", g.min_group_price, "coupon_discount", g.coupon_discount, "sales_tip", g.sales_tip,
                "purchase_rebate", g.purchase_rebate, "invitation_rebate", g.invitation_rebate);
    }

    /**
     * A keyword search needs the user's filing (authorisation) done and is kept in the user's search
     * history (type 2); it answers in goods_detail_response. A category search answers in goods_search_response.
     */
    static Reply pddSearch(Req r) {
        State s = r.state();
        String kw = r.p("keyword", null);
        List<PddGoods> found = new ArrayList<>();
        if (kw != null) {
            User u = r.login();
            if (u.pddBound != 1) {
                // The platform's refusal is passed on in data: the app looks for its text in the whole answer.
                String why = "未传入已经授权备案过的相关参数，请先完成授权";
                return Reply.json(obj("code", 400, "msg", why, "message", why, "data", obj("error_response", obj("error_msg", why))));
            }
            MessageRoutes.keepKeyword(s, u, "2", kw);
            for (PddGoods g : s.pddGoods) if (g.goods_name.contains(kw) || (g.mall_name != null && g.mall_name.contains(kw))) found.add(g);
        } else {
            String cat = r.p("catIds", null), type = r.p("type", null);
            for (PddGoods g : s.pddGoods) if ((cat == null || cat.equals(g.cat_ids)) && (type == null || g.tags.contains(type))) found.add(g);
        }
        List<Object> out = new ArrayList<>();
        for (PddGoods g : r.page(found, "page", "pageSize", 10)) out.add(pddItem(r, g));
        return Reply.ok(kw != null ? obj("goods_detail_response", obj("goods_details", out, "total_count", found.size()))
                : obj("goods_search_response", obj("goods_list", out, "total_count", found.size())));
    }

    static PddGoods needPdd(Req r) {
        PddGoods g = r.state().pddGoods(r.need("goodsSign", "商品不存在"));
        if (g == null) throw Req.refuse(400, "商品不存在或已下架");
        return g;
    }

    static Reply pddDetail(Req r) {
        PddGoods g = needPdd(r);
        Map<String, Object> d = pddItem(r, g);
        List<String> gallery = new ArrayList<>();
        for (String p : g.gallery) gallery.add(r.img(p));
        d.put("goods_gallery_urls", gallery);
        d.put("brand_name", g.brand_name);
        d.put("mall_name", g.mall_name);
        d.put("mall_img_url", r.img(r.issueImg("mall/" + g.goods_sign + ".png")));
        List<Object> materials = new ArrayList<>(List.of(obj("type", 1, "text_list", List.of(g.goods_name + "，券后更优惠"), "image_list", gallery)));
        if (g.video != null) materials.add(obj("type", 2, "text_list", List.of(g.goods_name + "，看视频了解更多"), "video_url", r.img(g.video)));
        d.put("material_list", materials);
        return Reply.ok(obj("goods_detail_response", obj("goods_details", List.of(d))));
    }

    /** Goods of the channel (all when none is tagged with it) that carry the activity tag (when given); with goodsSign: the others, same category first. */
    static Reply pddRecommend(Req r) {
        State s = r.state();
        String channel = r.p("channelType", ""), sign = r.p("goodsSign", null), tag = r.p("activityTags", null);
        List<PddGoods> list = new ArrayList<>();
        for (PddGoods g : s.pddGoods) if (g.channels.contains(channel)) list.add(g);
        if (list.isEmpty()) list.addAll(s.pddGoods);
        if (tag != null) list.removeIf(g -> !g.activity_tags.contains(tag));
        if (sign != null) {
            PddGoods self = s.pddGoods(sign);
            list.remove(self);
            if (self != null) list.sort(Comparator.comparingInt(g -> g.cat_ids.equals(self.cat_ids) ? 0 : 1));
        }
        List<Object> out = new ArrayList<>();
        for (PddGoods g : r.page(list, "page", "pageSize", 10)) out.add(pddItem(r, g));
        return Reply.ok(obj("goods_basic_detail_response", obj("list", out, "total", list.size())));
    }

    static Reply pddGoodsUrl(Req r) {
        User u = r.login();
        PddGoods g = needPdd(r);
        String url = r.base() + "page/pdd?goodsSign=" + enc(g.goods_sign) + "&userId=" + u.id;
        return Reply.ok(obj("goods_promotion_url_generate_response", obj("goods_promotion_url_list",
                List.of(obj("url", url, "we_app_info", obj("source_display_name", g.mall_name))))));
    }
}
