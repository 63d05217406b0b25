// Stands in for the app's server (which can't be had here): shipping addresses, orders (group buy,
// points exchange, payment and its notice, receipt, logistics), top-up orders and physical prizes.
package standin.backend;

import static standin.backend.Reply.obj;

import standin.backend.State.Address;
import standin.backend.State.ExchangeGoods;
import standin.backend.State.Group;
import standin.backend.State.GroupGoods;
import standin.backend.State.Order;
import standin.backend.State.Prize;
import standin.backend.State.Product;
import standin.backend.State.Recharge;
import standin.backend.State.User;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void install(Backend b) {
        b.route("applet/mine/address/list", OrderRoutes::addressList);
        b.route("applet/mine/address/addOrUpdate", OrderRoutes::addressSave);
        b.route("applet/mine/address/delete", OrderRoutes::addressDelete);
        b.route("applet/group/pay/createOrder", OrderRoutes::groupCreateOrder);
        b.route("applet/group/pay/paySucc", OrderRoutes::groupPaySucc);
        b.route("applet/pay/notifyUrl", OrderRoutes::payNotify);
        b.route("applet/goods/exchange/createOrder", OrderRoutes::exchangeCreateOrder);
        b.route("applet/orders/list", OrderRoutes::orderList);
        b.register("applet/orders/list/", OrderRoutes::orderDetail);
        b.route("applet/orders/count", OrderRoutes::orderCount);
        b.route("applet/orders/receive", OrderRoutes::receive);
        b.route("applet/orders/logistics", OrderRoutes::logistics);
        b.route("applet/orders/addressModify", OrderRoutes::addressModify);
        b.route("applet/chongzhiba/order/create", OrderRoutes::rechargeCreate);
        b.route("applet/chongzhiba/order/list", OrderRoutes::rechargeList);
        b.route("applet/mine/prize/list", OrderRoutes::prizeList);
        b.route("applet/mine/prize/check", OrderRoutes::prizeClaim);
        b.route("applet/mine/prize/logistics", OrderRoutes::prizeLogistics);
    }

    // ---- addresses ----

    static List<Address> addresses(State s, User u) {
        List<Address> out = new ArrayList<>();
        for (Address a : s.addresses) if (a.userId.equals(u.id)) out.add(a);
        out.sort((a, b) -> b.isDefault.compareTo(a.isDefault));
        return out;
    }

    static Map<String, Object> addressJson(Address a) {
        return obj("id", a.id, "name", a.name, "mobile", a.mobile, "province", a.province, "city", a.city, "area", a.area,
                "detailAddress", a.detailAddress, "postCode", a.postCode == null ? "" : a.postCode, "isDefault", a.isDefault);
    }

    static Reply addressList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Address a : addresses(r.state(), r.login())) out.add(addressJson(a));
        return Reply.ok(out);
    }

    static Address ownAddress(Req r, User u, String id) {
        Address a = id == null ? null : r.state().address(id);
        if (a == null || !a.userId.equals(u.id)) throw Req.refuse(400, "收货地址不存在");
        return a;
    }

    /** An empty id adds the address, another updates the user's own; isDefault 1 makes it the only default. */
    static Reply addressSave(Req r) {
        User u = r.login();
        State s = r.state();
        String id = r.p("id", null);
        String name = r.need("name", "请输入收货人");
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw Req.refuse(400, "手机号格式不正确");
        String province = r.need("province", "请选择所在地区");
        String detail = r.need("detailAddress", "请输入详细地址");
        Address a;
        if (id == null) {
            a = new Address();
            a.id = String.valueOf(s.newId());
            a.userId = u.id;
            s.addresses.add(a);
        } else {
            a = ownAddress(r, u, id);
        }
        a.name = name;
        a.mobile = mobile;
        a.province = province;
        a.city = r.p("city", "");
        a.area = r.p("area", "");
        a.detailAddress = detail;
        a.postCode = r.p("postCode", "");
        boolean makeDefault = "1".equals(r.p("isDefault")) || addresses(s, u).size() == 1;
        if (makeDefault) for (Address x : addresses(s, u)) x.isDefault = x == a ? "1" : "0";
        else a.isDefault = "0";
        return Reply.okMsg(id == null ? "添加成功" : "修改成功", addressJson(a));
    }

    static Reply addressDelete(Req r) {
        User u = r.login();
        State s = r.state();
        Address a = ownAddress(r, u, r.p("id", null));
        s.addresses.remove(a);
        List<Address> left = addresses(s, u);
        if ("1".equals(a.isDefault) && !left.isEmpty()) left.get(0).isDefault = "1";
        return Reply.okMsg("删除成功", null);
    }

    // ---- paying ----

    static Map<String, Object> payData(State s, String orderId, long groupId) {
        String nonce = Long.toHexString(s.random.nextLong());
        String ts = String.valueOf(java.time.Instant.now().getEpochSecond());
        // Unlike WeChat Pay, where paySign is a signature made over the app id, timestamp, nonce
        // and prepay id with the merchant's key, this stub's sign is only the upper-case hex of
        // the hashCode of order id, nonce and timestamp. The appId and partnerId beside it are
        // fixed here, and the prepayId is built from the order id rather than obtained from
        // WeChat's order call.
        String sign = Integer.toHexString((orderId + nonce + ts).hashCode()).toUpperCase();
        s.lastPrepayId = "wx" + orderId;
        return obj("orderId", orderId, "groupId", groupId == 0 ? null : String.valueOf(groupId), "appId", "wx-standin-app",
                "partnerId", "1900000109", "prepayId", s.lastPrepayId, "nonceStr", nonce, "timeStamp", ts,
                "pkg", "Sign=WXPay", "package", "Sign=WXPay", "paySign", sign);
    }

    /** Pays an order: a group order joins its group (which completes when full), others move on. */
    static void pay(State s, Order o) {
        o.payTime = State.now();
        User u = s.user(o.userId);
        if ("art".equals(o.kind)) {
            o.status = 2;
            State.Item art = s.artwork(String.valueOf(o.goodsId));
            if (art != null) art.saled += o.num;
        } else if (o.groupId != 0) {
            Group g = s.group(o.groupId);
            g.members.add(o.userId);
            o.status = 99;
            if (g.members.size() >= g.size) {
                for (Order x : s.orders) {
                    if (x.groupId == g.id && x.status == 99) {
                        x.status = 1;
                        s.message(x.userId, 2, "拼团成功", x.itemName + " 拼团成功，等待发货", null);
                    }
                }
            }
        } else {
            o.status = 1;
        }
        GroupGoods gg = "group".equals(o.kind) ? s.groupGoods(o.goodsId) : null;
        if (gg != null) gg.saled += o.num;
        if (u != null) s.message(u.id, 2, "订单支付成功", o.itemName + " 已支付 ￥" + Reply.money(o.payMoney), null);
    }

    /**
     * A group-buy order: alone (isAloneBuy 1) or in a group (groupId to join, else a new one).
     * payType 3 pays from the balance at once; payType 1 (WeChat) waits for pay/notifyUrl.
     */
    static Reply groupCreateOrder(Req r) {
        User u = r.login();
        State s = r.state();
        GroupGoods g = MallRoutes.needGoods(r);
        int num = Math.max(1, r.i("num", 1));
        boolean alone = "1".equals(r.p("isAloneBuy"));
        String payType = r.p("payType", "");
        if (!"1".equals(payType) && !"3".equals(payType)) throw Req.refuse(400, "请选择支付方式");
        if (g.stock < num) throw Req.refuse(400, "库存不足");
        String name = r.need("name", "请选择收货地址"), mobile = r.need("mobile", "请选择收货地址");
        String detail = r.need("detailAddress", "请选择收货地址");
        BigDecimal price = (alone ? g.alonePrice : g.salePrice).multiply(BigDecimal.valueOf(num));
        String sent = r.p("payMoney", null);
        try {
            if (sent != null && new BigDecimal(sent).subtract(price).abs().compareTo(new BigDecimal("0.01")) > 0) {
                throw Req.refuse(400, "商品价格已变动，请刷新后重试");
            }
        } catch (NumberFormatException e) {
            throw Req.refuse(400, "支付金额不正确");
        }
        if ("3".equals(payType) && u.balance.compareTo(price) < 0) throw Req.refuse(400, "余额不足,无法完成支付!");
        Group group = null;
        if (!alone) {
            long gid = MallRoutes.parseLong(r.p("groupId", ""));
            if (gid > 0) {
                group = s.group(gid);
                if (group == null || group.goodsId != g.goodsId || !MallRoutes.open(s, group)) throw Req.refuse(400, "该团已满员或已结束");
                if (group.members.contains(u.id)) throw Req.refuse(400, "您已在该团中");
            } else {
                group = new Group();
                group.id = s.newId();
                group.goodsId = g.goodsId;
                group.size = g.groupSize;
                group.createTime = State.now();
                s.groups.add(group);
            }
        }
        Order o = new Order();
        o.id = s.newId();
        o.userId = u.id;
        o.kind = "group";
        o.goodsId = g.goodsId;
        o.groupId = group == null ? 0 : group.id;
        o.num = num;
        o.isAloneBuy = alone ? 1 : 0;
        o.payType = Integer.parseInt(payType);
        o.payMoney = price;
        o.itemName = g.itemName;
        o.itemIcon = g.itemIcon;
        o.itemDescribe = g.itemSubTitle;
        o.businessName = g.businessName;
        o.businessLogo = g.businessLogo;
        o.consignee = name;
        o.mobile = mobile;
        o.province = r.p("province", "");
        o.city = r.p("city", "");
        o.area = r.p("area", "");
        o.detailAddress = detail;
        o.createTime = State.now();
        s.orders.add(0, o);
        g.stock -= num;
        if ("3".equals(payType)) {
            s.addMoney(u, price.negate(), "购买 " + g.itemName);
            pay(s, o);
        }
        // An alone order stands as a group of its buyer alone: its order id is the groupId that paySucc answers.
        return Reply.ok(payData(s, String.valueOf(o.id), alone ? o.id : o.groupId));
    }

    static Reply groupPaySucc(Req r) {
        User u = r.login();
        State s = r.state();
        long id = MallRoutes.parseLong(r.p("groupId", ""));
        Group g = s.group(id);
        Order alone = g == null ? s.order(id) : null;
        if (alone != null && alone.isAloneBuy == 1 && alone.userId.equals(u.id)) {
            g = new Group();
            g.goodsId = alone.goodsId;
            g.size = 1;
            if (alone.status != 0) g.members.add(u.id);
        }
        if (g == null) throw Req.refuse(400, "拼团不存在");
        return Reply.ok(obj("goodsId", g.goodsId, "remainNum", Math.max(0, g.size - g.members.size()),
                "isSucc", g.members.size() >= g.size, "avatars", MallRoutes.avatars(r, g)));
    }

    /**
     * The payment notice. WeChat's (prepay_id: one that payData handed out) pays that order or top-up, a
     * top-up then being charged (6). Without one it is the app's query after WeChat's answer: whether
     * the user's newest WeChat order or top-up is paid. The answer carries data (the order): the paying
     * screens read the code from the parsed bean.
     */
    static Reply payNotify(Req r) {
        State s = r.state();
        // WeChat Pay's own payment notice is signed and names the order by its out_trade_no, and a
        // receiving server checks that signature before treating anything as paid. This stub
        // instead takes a bare prepay_id parameter, does no check, and pays whichever order or
        // top-up that id names.
        String prepayId = r.p("prepay_id", null);
        User u = prepayId == null ? r.login() : null;
        long newest = 0;
        boolean paid = false, named = false;
        for (Order o : s.orders) {
            if (prepayId != null && prepayId.equals("wx" + o.id)) {
                named = true;
                if (o.status == 0) pay(s, o);
            }
            if (u != null && o.userId.equals(u.id) && o.payType == 1 && o.id > newest) {
                newest = o.id;
                paid = o.status != 0;
            }
        }
        for (Recharge c : s.recharges) {
            if (prepayId != null && prepayId.equals("wx" + c.id)) {
                named = true;
                if (c.status == 0) {
                    c.status = 6;
                    c.payTime = State.now();
                }
            }
            if (u != null && c.userId.equals(u.id) && c.id > newest) {
                newest = c.id;
                paid = c.status != 0;
            }
        }
        if (prepayId != null && !named) throw Req.refuse(400, "订单不存在");
        if (prepayId != null) return Reply.okMsg("SUCCESS", obj("orderId", prepayId.substring(2)));
        if (!paid) throw Req.refuse(400, "未查询到支付结果");
        return Reply.okMsg("支付成功", obj("orderId", String.valueOf(newest)));
    }

    /** Points exchange: the points and M-beans are the goods' prices times num, taken with their records. */
    static Reply exchangeCreateOrder(Req r) {
        User u = r.login();
        State s = r.state();
        ExchangeGoods g;
        try {
            g = s.exchangeGoods(Integer.parseInt(r.need("goodsId", "商品不存在")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) throw Req.refuse(400, "商品不存在");
        int num = Math.max(1, r.i("num", 1));
        Address a = ownAddress(r, u, r.p("addressId", null));
        if (g.stock < num) throw Req.refuse(400, "库存不足");
        int score = g.score * num, mcoin = g.mcoin * num;
        if (differs(r.p("score", null), score) || differs(r.p("mcoin", null), mcoin)) throw Req.refuse(400, "兑换价格已变动，请刷新后重试");
        if (u.score < score) throw Req.refuse(400, "积分不足");
        if (u.mcoin < mcoin) throw Req.refuse(400, "M豆不足");
        s.addScore(u, -score, "兑换 " + g.itemName);
        s.addMcoin(u, -mcoin, "兑换 " + g.itemName);
        g.stock -= num;
        g.saled += num;
        Order o = new Order();
        o.id = s.newId();
        o.userId = u.id;
        o.kind = "exchange";
        o.saleType = 4;
        o.goodsId = g.goodsId;
        o.status = 1;
        o.num = num;
        o.payScore = score;
        o.payMcoin = mcoin;
        o.itemName = g.itemName;
        o.itemIcon = g.itemIcon;
        o.itemDescribe = g.itemName;
        o.businessName = g.businessName;
        o.businessLogo = g.logo;
        o.remark = r.p("remark", "");
        o.consignee = a.name;
        o.mobile = a.mobile;
        o.province = a.province;
        o.city = a.city;
        o.area = a.area;
        o.detailAddress = a.detailAddress;
        o.createTime = o.payTime = State.now();
        s.orders.add(0, o);
        return Reply.okMsg("兑换成功", obj("orderId", String.valueOf(o.id)));
    }

    /** Whether the amount the app computed (when sent) differs from the server's. */
    static boolean differs(String sent, int expected) {
        if (sent == null) return false;
        try {
            return new BigDecimal(sent).compareTo(BigDecimal.valueOf(expected)) != 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // ---- orders ----

    static String statusName(int status) {
        switch (status) {
            case 0: return "待支付";
            case 1: return "待发货";
            case 7: return "待收货";
            case 2: return "已完成";
            case 99: return "拼团中";
            default: return "未知";
        }
    }

    static Order ownOrder(Req r, User u, String id) {
        Order o = r.state().order(MallRoutes.parseLong(id));
        if (o == null || !o.userId.equals(u.id)) throw Req.refuse(400, "订单不存在");
        return o;
    }

    /**
     * The user's orders, newest first; orderStatus and saleType (4 points exchange) filter when given.
     * The list's status filter is the record tabs' code: "2" awaiting shipment (order status 1), "1" completed
     * (order status 2), the others as the order status.
     */
    static Reply orderList(Req r) {
        User u = r.login();
        String status = r.p("orderStatus", null), saleType = r.p("saleType", null);
        if ("2".equals(status) || "1".equals(status)) status = "2".equals(status) ? "1" : "2";
        List<Order> list = new ArrayList<>();
        for (Order o : r.state().orders) {
            if (!o.userId.equals(u.id)) continue;
            if (status != null && !status.equals(String.valueOf(o.status))) continue;
            if (saleType != null && !saleType.equals(String.valueOf(o.saleType))) continue;
            list.add(o);
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> out = new ArrayList<>();
        for (Order o : r.page(list, "pageNum", "pageSize", 10)) {
            out.add(obj("orderId", o.id, "goodsId", o.goodsId, "groupId", o.groupId, "orderStatus", o.status,
                    "orderStatusName", statusName(o.status), "businessName", o.businessName, "businessLogo", o.businessLogo,
                    "itemName", o.itemName, "itemIcon", o.itemIcon, "itemDescribe", o.itemDescribe, "goodsNum", o.num,
                    "payMoney", Reply.money(o.payMoney), "payScore", String.valueOf(o.payScore), "payMcoin", String.valueOf(o.payMcoin),
                    "saleType", o.saleType, "createTime", o.createTime));
        }
        return Reply.ok(obj("orders", out, "total", list.size()));
    }

    static Reply orderDetail(Req r) {
        User u = r.login();
        Order o = ownOrder(r, u, r.tail().isEmpty() ? r.p("orderId", "") : r.tail());
        State s = r.state();
        List<Object> avatars = new ArrayList<>();
        Group g = s.group(o.groupId);
        if (g != null) {
            for (int i = 0; i < g.members.size(); i++) {
                User m = s.user(g.members.get(i));
                if (m != null) avatars.add(obj("name", m.nickName, "avatarUrl", r.img(m.avatarUrl), "isOpenGroup", i == 0 ? 1 : 0));
            }
        }
        String place = (o.province == null ? "" : o.province) + (o.city == null ? "" : o.city) + (o.area == null ? "" : o.area);
        return Reply.ok(obj("orderNo", String.valueOf(o.id), "goodsId", String.valueOf(o.goodsId),
                "groupId", o.groupId == 0 ? null : String.valueOf(o.groupId), "orderStatus", o.status,
                "orderStatusName", statusName(o.status), "businessName", o.businessName, "businessLogo", o.businessLogo,
                "itemDescribe", o.itemDescribe, "payMoney", Reply.money(o.payMoney), "payScore", String.valueOf(o.payScore),
                "payMcoin", String.valueOf(o.payMcoin), "payType", o.payType, "expressCompanyName", o.expressCompanyName,
                "courierNumber", o.courierNumber, "createTime", o.createTime, "deliveryTime", o.deliveryTime,
                "receiveTime", o.receiveTime, "remark", o.remark,
                "itemInfo", obj("itemName", o.itemName, "itemIcon", o.itemIcon, "goodsNum", o.num),
                "addressInfo", obj("consignee", o.consignee, "mobile", o.mobile, "province", o.province, "city", o.city,
                        "area", o.area, "detailAddress", o.detailAddress, "address", place + (o.detailAddress == null ? "" : o.detailAddress)),
                "avatars", avatars));
    }

    static Reply orderCount(Req r) {
        User u = r.login();
        int group = 0, pending = 0, awaiting = 0;
        for (Order o : r.state().orders) {
            if (!o.userId.equals(u.id)) continue;
            if (o.status == 99) group++;
            if (o.status == 1) pending++;
            if (o.status == 7) awaiting++;
        }
        return Reply.ok(obj("groupCount", group, "pendingShipmentCount", pending, "awaitingHarvestCount", awaiting));
    }

    static Reply receive(Req r) {
        User u = r.login();
        Order o = ownOrder(r, u, r.need("orderId", "订单不存在"));
        if (o.status != 7) throw Req.refuse(400, "订单当前状态不能确认收货");
        o.status = 2;
        o.receiveTime = State.now();
        return Reply.okMsg("确认收货成功", null);
    }

    /** The trace of a shipment, newest first, from its shipping (and receipt) time. */
    static Map<String, Object> trace(String company, String number, String shipped, String received, String city) {
        List<Object> steps = new ArrayList<>();
        LocalDateTime t = LocalDateTime.parse(shipped, State.TIME);
        if (received != null) steps.add(obj("time", received, "context", "【" + city + "】已签收，感谢使用" + company));
        LocalDateTime now = LocalDateTime.now();
        if (t.plusHours(20).isBefore(now) || received != null) steps.add(obj("time", t.plusHours(20).format(State.TIME), "context", "【" + city + "】快件已到达，正在派送"));
        if (t.plusHours(6).isBefore(now) || received != null) steps.add(obj("time", t.plusHours(6).format(State.TIME), "context", "快件运输中，已离开发货地转运中心"));
        steps.add(obj("time", shipped, "context", company + " 已揽收，运单号 " + number));
        return obj("expressCompanyName", company, "courierNumber", number, "logistics", obj("data", steps));
    }

    static Reply logistics(Req r) {
        User u = r.login();
        Order o = ownOrder(r, u, r.need("orderId", "订单不存在"));
        if (o.deliveryTime == null) throw Req.refuse(400, "订单暂未发货，暂无物流信息");
        return Reply.ok(trace(o.expressCompanyName, o.courierNumber, o.deliveryTime, o.receiveTime, o.city));
    }

    /** Changes the address of an order not yet shipped: addressId, or the fields themselves. */
    static Reply addressModify(Req r) {
        User u = r.login();
        Order o = ownOrder(r, u, r.need("orderId", "订单不存在"));
        if (o.status != 0 && o.status != 1 && o.status != 99) throw Req.refuse(400, "订单已发货，无法修改地址");
        String addressId = r.p("addressId", null);
        if (addressId != null) {
            Address a = ownAddress(r, u, addressId);
            o.consignee = a.name;
            o.mobile = a.mobile;
            o.province = a.province;
            o.city = a.city;
            o.area = a.area;
            o.detailAddress = a.detailAddress;
        } else {
            o.consignee = r.need("name", "请输入收货人");
            o.mobile = r.need("mobile", "请输入手机号");
            o.province = r.p("province", o.province);
            o.city = r.p("city", o.city);
            o.area = r.p("area", o.area);
            o.detailAddress = r.need("detailAddress", "请输入详细地址");
        }
        return Reply.okMsg("修改成功", null);
    }

    // ---- top-ups ----

    /** A top-up order for a product (id) and a phone number or account (param); unpaid (0) until WeChat's notice. */
    static Reply rechargeCreate(Req r) {
        User u = r.login();
        State s = r.state();
        Product p = null;
        for (Product x : s.products) if (String.valueOf(x.id).equals(r.p("id"))) p = x;
        if (p == null) throw Req.refuse(400, "请选择充值金额");
        String param = r.p("param", "");
        if (p.cpsType == 2 && !param.matches("1\\d{10}")) throw Req.refuse(400, "请输入正确的手机号");
        if (param.isEmpty()) throw Req.refuse(400, "请输入缴费户号");
        Recharge c = new Recharge();
        c.id = s.newId();
        c.userId = u.id;
        c.productId = p.id;
        c.cpsType = p.cpsType;
        c.param = param;
        c.originPrice = p.originPrice;
        c.payMoney = p.price;
        c.createTime = State.now();
        s.recharges.add(0, c);
        return Reply.ok(payData(s, String.valueOf(c.id), 0));
    }

    static Reply rechargeList(Req r) {
        User u = r.login();
        String cps = r.p("cpsType", null), orderId = r.p("orderId", null);
        List<Recharge> list = new ArrayList<>();
        for (Recharge c : r.state().recharges) {
            if (!c.userId.equals(u.id)) continue;
            if (cps != null && !cps.equals(String.valueOf(c.cpsType))) continue;
            if (orderId != null && !orderId.equals(String.valueOf(c.id))) continue;
            // The records are the paid top-ups: the app sorts and groups them by their pay time.
            if (orderId == null && c.payTime == null) continue;
            list.add(c);
        }
        List<Object> rows = new ArrayList<>();
        for (Recharge c : r.page(list, "pageNum", "pageSize", 10)) {
            String desc = c.status == 1 ? "充值成功" : c.status == 6 ? "充值中" : c.status == 9 ? "充值失败" : "待支付";
            rows.add(obj("orderNo", String.valueOf(c.id), "cpsOrderNo", "CPS" + c.id, "param", c.param, "orderStatus", c.status,
                    "orderStatusDesc", desc, "reason", c.reason, "originPrice", Reply.money(c.originPrice),
                    "payMoney", Reply.money(c.payMoney), "createTime", c.createTime, "payTime", c.payTime, "finishTime", c.finishTime));
        }
        return Reply.ok(obj("rows", rows, "total", list.size()));
    }

    // ---- physical prizes ----

    static Reply prizeList(Req r) {
        User u = r.login();
        List<Prize> list = new ArrayList<>();
        for (Prize p : r.state().prizes) if (p.userId.equals(u.id)) list.add(p);
        List<Object> out = new ArrayList<>();
        for (Prize p : r.page(list, "pageNum", "pageSize", 10)) {
            out.add(obj("id", p.id, "prizeName", p.prizeName, "prizeImg", p.prizeImg, "status", p.status, "province", p.province,
                    "city", p.city, "area", p.area, "detailAddress", p.detailAddress, "addressee", p.addressee, "mobile", p.mobile));
        }
        return Reply.ok(obj("list", out, "total", list.size()));
    }

    static Prize ownPrize(Req r, User u, String id) {
        for (Prize p : r.state().prizes) if (p.id.equals(id) && p.userId.equals(u.id)) return p;
        throw Req.refuse(400, "奖品不存在");
    }

    /** Claims a prize to one of the user's addresses; it ships at once. */
    static Reply prizeClaim(Req r) {
        User u = r.login();
        Prize p = ownPrize(r, u, r.need("prizeId", "奖品不存在"));
        if (p.status != 0) throw Req.refuse(400, "奖品已领取");
        Address a = ownAddress(r, u, r.p("addressId", null));
        p.status = 1;
        p.addressee = a.name;
        p.mobile = a.mobile;
        p.province = a.province;
        p.city = a.city;
        p.area = a.area;
        p.detailAddress = a.detailAddress;
        p.claimTime = State.now();
        p.expressCompanyName = "中通快递";
        p.courierNumber = "ZT" + Math.abs((p.id + u.id).hashCode());
        return Reply.okMsg("领取成功", null);
    }

    static Reply prizeLogistics(Req r) {
        User u = r.login();
        Prize p = ownPrize(r, u, r.need("prizeId", "奖品不存在"));
        if (p.status == 0) throw Req.refuse(400, "奖品尚未领取");
        return Reply.ok(trace(p.expressCompanyName, p.courierNumber, p.claimTime, null, p.city));
    }
}
