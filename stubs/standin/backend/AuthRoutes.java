// Stands in for the app's server (which can't be had here): log-in, sessions, the profile, invitations
// and fans (applet/app/user/*, applet/mine/index/*, applet/mine/fans/*, the store's mine/index/list).
package standin.backend;

import static standin.backend.Reply.obj;

import standin.backend.State.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AuthRoutes {
    private static final Pattern ONE_CLICK_TOKEN = Pattern.compile("^sy-(1\\d{10})-\\w+$");
    private static final String[] TALENT = {"", "普通会员", "达人", "合伙人"};

    private AuthRoutes() {
    }

    static void install(Backend b) {
        b.route("applet/app/user/send_code", AuthRoutes::sendCode);
        b.route("applet/app/user/register_or_login", AuthRoutes::codeLogin);
        b.route("applet/app/user/one_click_login", AuthRoutes::oneClickLogin);
        b.route("applet/app/user/wechatLogin", AuthRoutes::wechatLogin);
        b.route("applet/app/user/logout", AuthRoutes::logout);
        b.route("applet/app/user/app_settings", AuthRoutes::appSettings);
        b.register("applet/mine/index/list/", AuthRoutes::profile);
        b.register("blindBoxMate/mine/index/list/", AuthRoutes::profile);
        b.route("applet/mine/index/bindInvitationCode", AuthRoutes::bindInvitationCode);
        b.route("applet/mine/index/changePhone", AuthRoutes::changePhone);
        b.route("applet/mine/index/updateUser", AuthRoutes::updateUser);
        b.route("applet/mine/index/dataCount", AuthRoutes::dataCount);
        b.route("applet/mine/fans/fansCount", AuthRoutes::fansCount);
        b.route("applet/mine/fans/detail", AuthRoutes::fansDetail);
        b.route("applet/talent/regist/share", AuthRoutes::shareQrCode);
    }

    /** Stores a 6-digit code for the phone and prints it (the test reads it from the stand-in). */
    static Reply sendCode(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw Req.refuse(400, "手机号格式不正确");
        State s = r.state();
        if ("1".equals(r.p("isBind"))) {
            User owner = s.userByPhone(phone);
            User me = r.user();
            if (owner != null && (me == null || !owner.id.equals(me.id))) throw Req.refuse(400, "该手机号已绑定其他账号");
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return Reply.okMsg("验证码已发送", null);
    }

    private static void useCode(State s, String phone, String code) {
        String sent = s.smsCodes.get(phone);
        if (sent == null) throw Req.refuse(400, "请先获取验证码");
        if (!sent.equals(code)) throw Req.refuse(400, "验证码错误");
        s.smsCodes.remove(phone);
    }

    /** Logs in (creating the account when new) and answers the session as Login2Bean/LoginBean/WeChatLoginBean read it. */
    private static Reply session(Req r, User u) {
        State s = r.state();
        String invite = r.p("inviteCode", null);
        if (invite != null && (u.parentId == null || u.parentId.isEmpty())) s.bindInviter(u, invite);
        u.lastDeviceId = r.p("dId", u.lastDeviceId);
        return Reply.ok(obj("sessionId", s.openSession(u), "userId", u.id, "phone", u.phone == null ? "" : u.phone));
    }

    static Reply codeLogin(Req r) {
        String phone = r.need("phone", "请输入手机号");
        String code = r.need("code", "请输入验证码");
        State s = r.state();
        useCode(s, phone, code);
        User u = s.userByPhone(phone);
        if (u == null) u = s.createUser(phone, null, "用户" + phone.substring(phone.length() - 4));
        return session(r, u);
    }

    /** The carrier token (from the one-key login SDK stand-in) carries the phone: "sy-" + phone + "-" + nonce. */
    static Reply oneClickLogin(Req r) {
        Matcher m = ONE_CLICK_TOKEN.matcher(r.p("token", ""));
        if (!m.matches()) throw Req.refuse(400, "一键登录校验失败，请使用其他方式登录");
        String phone = m.group(1);
        State s = r.state();
        User u = s.userByPhone(phone);
        if (u == null) u = s.createUser(phone, null, "用户" + phone.substring(7));
        return session(r, u);
    }

    /** The WeChat auth code stands for the WeChat account: the same code logs in the same account. */
    static Reply wechatLogin(Req r) {
        String code = r.need("code", "微信授权失败");
        String openId = "wx-" + code;
        State s = r.state();
        User u = null;
        for (User x : s.users) if (openId.equals(x.openId)) u = x;
        if (u == null) u = s.createUser("", openId, "微信用户" + code.substring(Math.max(0, code.length() - 4)));
        return session(r, u);
    }

    static Reply logout(Req r) {
        r.login();
        r.state().sessions.remove(r.sessionId());
        return Reply.okMsg("已退出登录", null);
    }

    static Reply appSettings(Req r) {
        State.Settings st = r.state().settings;
        return Reply.ok(obj("version", st.version, "downloadUrl", r.base() + "page/download?type=" + r.p("type", "android"),
                "updateContent", st.updateContent, "isForceUpdate", st.isForceUpdate));
    }

    /** The profile (MyUserDataBean, MineInfoEntity); the path's user id must be the session's. */
    static Reply profile(Req r) {
        User u = r.login();
        if (!r.tail().isEmpty() && !r.tail().equals(u.id)) throw Req.refuse(403, "无权查看该用户");
        State s = r.state();
        User parent = s.user(u.parentId);
        List<User> fans = fans(s, u);
        Map<String, Object> d = obj("id", u.id, "nickName", u.nickName, "avatarUrl", r.img(u.avatarUrl),
                "phone", u.phone, "talentLevel", u.talentLevel, "talentName", TALENT[Math.max(1, Math.min(3, u.talentLevel))],
                "inviteCode", u.inviteCode, "invitePageUrl", r.base() + "page/invite?inviteCode=" + u.inviteCode,
                "parentId", u.parentId, "isHaveParentId", parent == null ? 0 : 1,
                "parentNickName", parent == null ? null : parent.nickName,
                "parentAvatarUrl", parent == null ? null : r.img(parent.avatarUrl),
                "isUploadTemplate", u.isUploadTemplate, "gender", u.gender, "birthday", u.birthday,
                "education", u.education, "province", u.province, "city", u.city, "area", u.area,
                "teamUserNum", fans.size(), "efficentUserNum", effective(s, fans).size(),
                "isRealName", u.realName == null ? 0 : 1, "realName", u.realName, "openId", u.openId,
                "incomeBalance", Reply.money(u.balance), "sync", Boolean.TRUE);
        return Reply.ok(d);
    }

    static Reply bindInvitationCode(Req r) {
        User u = r.login();
        String why = r.state().bindInviter(u, r.need("invitationCode", "请输入邀请码"));
        if (why != null) throw Req.refuse(400, why);
        return Reply.okMsg("绑定成功", null);
    }

    /** Binds (or changes) the account's phone with a code sent to it; a phone of another account is refused. */
    static Reply changePhone(Req r) {
        User u = r.login();
        String phone = r.need("phone", "请输入手机号");
        State s = r.state();
        User owner = s.userByPhone(phone);
        if (owner != null && !owner.id.equals(u.id)) throw Req.refuse(400, "该手机号已绑定其他账号");
        useCode(s, phone, r.need("code", "请输入验证码"));
        u.phone = phone;
        String invite = r.p("inviteCode", null);
        if (invite != null && (u.parentId == null || u.parentId.isEmpty())) {
            String why = s.bindInviter(u, invite);
            if (why != null) throw Req.refuse(400, why);
        }
        return Reply.okMsg("绑定成功", null);
    }

    static Reply updateUser(Req r) {
        User u = r.login();
        String nick = r.p("nickName", null);
        if (nick != null && nick.length() > 20) throw Req.refuse(400, "昵称不能超过20个字");
        if (nick != null) u.nickName = nick;
        String g = r.p("gender", null);
        if (g != null) {
            try {
                u.gender = Integer.parseInt(g);
            } catch (NumberFormatException e) {
                u.gender = "男".equals(g) ? 1 : "女".equals(g) ? 2 : 0;
            }
        }
        u.birthday = r.p("birthday", u.birthday);
        u.province = r.p("province", u.province);
        u.city = r.p("city", u.city);
        u.area = r.p("area", u.area);
        u.education = r.p("education", u.education);
        return Reply.okMsg("修改成功", null);
    }

    static List<User> fans(State s, User u) {
        List<User> out = new ArrayList<>();
        for (User x : s.users) if (u.id.equals(x.parentId)) out.add(x);
        return out;
    }

    /** A fan counts as effective once it has paid for an order. */
    static List<User> effective(State s, List<User> fans) {
        List<User> out = new ArrayList<>();
        for (User f : fans) {
            for (State.Order o : s.orders) {
                if (o.userId.equals(f.id) && o.status != 0) {
                    out.add(f);
                    break;
                }
            }
        }
        return out;
    }

    /** This month's new fans, paid orders and income (BoardBean). */
    static Reply dataCount(Req r) {
        User u = r.login();
        State s = r.state();
        String month = State.now().substring(0, 7);
        int monthFans = 0, monthOrders = 0;
        for (User f : fans(s, u)) if (f.createTime.startsWith(month)) monthFans++;
        for (State.Order o : s.orders) if (o.userId.equals(u.id) && o.status != 0 && o.createTime.startsWith(month)) monthOrders++;
        BigDecimal income = BigDecimal.ZERO;
        for (State.Record rec : s.records) {
            if (rec.userId.equals(u.id) && "money".equals(rec.kind) && rec.accountType == 2 && rec.createTime.startsWith(month)) income = income.add(rec.amount);
        }
        return Reply.ok(obj("monthFans", monthFans, "monthOrders", monthOrders, "monthIncome", Reply.money(income)));
    }

    static Reply fansCount(Req r) {
        User u = r.login();
        List<User> fans = fans(r.state(), u);
        return Reply.ok(obj("directFans", fans.size(), "directEffectiveFans", effective(r.state(), fans).size()));
    }

    /** The user's direct fans, newest first; isEffective=1 keeps the effective ones. */
    static Reply fansDetail(Req r) {
        User u = r.login();
        State s = r.state();
        List<User> fans = fans(s, u);
        if ("1".equals(r.p("isEffective"))) fans = effective(s, fans);
        fans.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> out = new ArrayList<>();
        for (User f : r.page(fans, "pageNum", "pageSize", 10)) {
            String phone = f.phone == null || f.phone.length() < 11 ? "" : f.phone.substring(0, 3) + "****" + f.phone.substring(7);
            out.add(obj("avatarUrl", r.img(f.avatarUrl), "nickName", f.nickName, "phone", phone,
                    "createTime", f.createTime, "level", f.talentLevel));
        }
        return Reply.ok(out);
    }

    /** The invitation QR code: an image path (under the image host) that names the user's invite code. */
    static Reply shareQrCode(Req r) {
        User u = r.login();
        return Reply.ok(obj("qrcode", r.issueImg("qrcode/invite-" + u.inviteCode + "-" + r.i("width", 200) + "x" + r.i("height", 200) + ".png")));
    }
}
