// Stands in for the app's server (which can't be had here): the wallet (balance, points, M-beans and
// their records), withdrawals, the lottery, the daily sign-in and the task centre's tasks.
package standin.backend;

import static standin.backend.Reply.obj;

import standin.backend.State.Lottery;
import standin.backend.State.LotteryPrize;
import standin.backend.State.Record;
import standin.backend.State.Task;
import standin.backend.State.TaskDone;
import standin.backend.State.User;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WalletRoutes {
    static final int SIGN_IN_TASK = 26;

    private WalletRoutes() {
    }

    static void install(Backend b) {
        b.route("applet/mine/wallet/overview", WalletRoutes::overview);
        b.route("applet/mine/wallet/detail", WalletRoutes::walletDetail);
        b.route("applet/mine/wallet/score/detail", WalletRoutes::scoreDetail);
        b.route("applet/mine/wallet/mcoin/detail", WalletRoutes::mcoinDetail);
        b.route("applet/withdraw", r -> {
            User u = r.login();
            return Reply.ok(obj("balance", Reply.money(u.balance), "miniAmount", r.state().settings.miniWithdraw));
        });
        b.route("applet/withdraw/submit", WalletRoutes::withdraw);
        b.route("applet/mine/lottery/info", WalletRoutes::lotteryInfo);
        b.route("applet/mine/lottery", WalletRoutes::lotteryDraw);
        b.route("applet/task/userTaskList", WalletRoutes::taskList);
        b.route("applet/task/userTaskDone", r -> doTask(r, r.login(), r.need("taskId", "任务不存在")));
        b.route("applet/task/getTaskReward", r -> doTask(r, r.login(), r.need("taskId", "任务不存在")));
        b.route("applet/task/getSignInfo", WalletRoutes::signInfo);
        b.route("applet/task/roleExplain", r -> Reply.ok(r.state().settings.taskRules));
        b.route("applet/task/searchad/notify", r -> {
            User u = r.login();
            r.state().searchAdReports.merge(u.id, 1, Integer::sum);
            return Reply.okMsg("上报成功", null);
        });
    }

    static List<Record> records(State s, User u, String kind) {
        List<Record> out = new ArrayList<>();
        for (Record r : s.records) if (r.userId.equals(u.id) && r.kind.equals(kind)) out.add(r);
        return out;
    }

    static BigDecimal sum(List<Record> list, int accountType, String month) {
        BigDecimal t = BigDecimal.ZERO;
        for (Record r : list) {
            if (r.accountType == accountType && (month == null || r.createTime.startsWith(month))) t = t.add(r.amount);
        }
        return t;
    }

    /** BalanceBean: balances and the totals of their records. */
    static Reply overview(Req r) {
        User u = r.login();
        State s = r.state();
        List<Record> money = records(s, u, "money"), score = records(s, u, "score"), mcoin = records(s, u, "mcoin");
        String month = State.now().substring(0, 7);
        return Reply.ok(obj("balance", Reply.money(u.balance), "income", Reply.money(sum(money, 2, null)),
                "balanceScore", String.valueOf(u.score), "payScore", sum(score, 1, null).toPlainString(),
                "tobeEffectScore", String.valueOf(u.tobeEffectScore), "tobeEffectMoney", Reply.money(u.tobeEffectMoney),
                "monthMoney", Reply.money(sum(money, 2, month)), "incomeScore", sum(score, 2, null).toPlainString(),
                "balanceMcoin", String.valueOf(u.mcoin + u.lockMcoin), "payMcoin", sum(mcoin, 1, null).toPlainString(),
                "incomeMcoin", sum(mcoin, 2, null).toPlainString(), "unlockMcoin", String.valueOf(u.mcoin),
                "lockMcoin", String.valueOf(u.lockMcoin)));
    }

    /** Keeps the records of the month ("yyyy-MM", when given) and the account type (1 out, 2 in, when given). */
    static List<Record> filter(List<Record> list, String type, String month) {
        List<Record> out = new ArrayList<>();
        for (Record r : list) {
            if (type != null && !type.equals(String.valueOf(r.accountType))) continue;
            if (month != null && !r.createTime.startsWith(month)) continue;
            out.add(r);
        }
        return out;
    }

    static Reply walletDetail(Req r) {
        User u = r.login();
        String month = r.p("month", null);
        List<Record> inMonth = filter(records(r.state(), u, "money"), null, month);
        List<Object> out = new ArrayList<>();
        for (Record x : r.page(filter(inMonth, r.p("accountType", null), null), "pageNum", "pageSize", 20)) {
            out.add(obj("title", x.title, "pic", x.pic, "createTime", x.createTime, "labels", x.labels,
                    "accountType", x.accountType, "money", Reply.money(x.amount)));
        }
        return Reply.ok(obj("total", obj("incomeMoney", Reply.money(sum(inMonth, 2, null)), "outMoney", Reply.money(sum(inMonth, 1, null))),
                "list", out));
    }

    static Reply scoreDetail(Req r) {
        User u = r.login();
        List<Object> out = new ArrayList<>();
        List<Record> list = filter(records(r.state(), u, "score"), r.p("detailType", null), r.p("month", null));
        for (Record x : r.page(list, "pageNum", "pageSize", 20)) {
            out.add(obj("title", x.title, "createTime", x.createTime, "score", x.amount.intValue(), "labels", x.labels,
                    "accountType", x.accountType));
        }
        return Reply.ok(obj("list", out, "total", list.size()));
    }

    /** M-bean records between startTime and endTime (whole days, either order) and of detailType when given. */
    static Reply mcoinDetail(Req r) {
        User u = r.login();
        String a = r.p("startTime", null), b = r.p("endTime", null);
        String from = a == null ? b : b == null ? a : (a.compareTo(b) <= 0 ? a : b);
        String to = a == null ? b : b == null ? a : (a.compareTo(b) <= 0 ? b : a);
        List<Record> list = new ArrayList<>();
        for (Record x : filter(records(r.state(), u, "mcoin"), r.p("detailType", null), null)) {
            String day = x.createTime.substring(0, 10);
            if (from != null && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (to != null && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            list.add(x);
        }
        List<Object> out = new ArrayList<>();
        for (Record x : r.page(list, "pageNum", "pageSize", 10)) {
            out.add(obj("title", x.title, "createTime", x.createTime, "mcoin", x.amount.intValue(), "pic", x.pic,
                    "detailType", x.accountType));
        }
        return Reply.ok(obj("list", out, "total", list.size()));
    }

    /** A withdrawal to Alipay: at least the minimum, at most the balance; taken at once with its record. */
    static Reply withdraw(Req r) {
        User u = r.login();
        State s = r.state();
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw Req.refuse(400, "提现金额不正确");
        }
        BigDecimal mini = new BigDecimal(s.settings.miniWithdraw);
        if (amount.compareTo(mini) < 0) throw Req.refuse(400, "提现金额最少为" + s.settings.miniWithdraw);
        if (amount.compareTo(u.balance) > 0) throw Req.refuse(400, "可提现余额不足");
        String account = r.need("aliAccount", "请输入支付宝账号");
        u.realName = r.need("realName", "请输入支付宝名称");
        s.addMoney(u, amount.negate(), "提现到支付宝 " + account);
        s.message(u.id, 3, "提现申请已提交", "提现 ￥" + Reply.money(amount) + " 已提交，预计1-3个工作日到账", null);
        return Reply.okMsg("提现申请已提交", null);
    }

    // ---- lottery ----

    static String drawKey(User u, Lottery l) {
        return "new".equals(l.kind) ? u.id + "#" + l.id : u.id + "#" + l.id + "#" + LocalDate.now();
    }

    static int left(State s, User u, Lottery l) {
        if ("new".equals(l.kind) && u.isNewUser != 1) return 0;
        return Math.max(0, l.count - s.lotteryDraws.getOrDefault(drawKey(u, l), 0));
    }

    static Reply lotteryInfo(Req r) {
        User u = r.login();
        State s = r.state();
        Map<String, Object> d = obj("isNewUser", u.isNewUser);
        // A lottery with no draw left is left out: the app hides the overlay when neither is there.
        for (Lottery l : s.lotteries) {
            if (left(s, u, l) <= 0) continue;
            d.put("new".equals(l.kind) ? "newUser" : "oldUser", obj("id", l.id, "count", left(s, u, l)));
        }
        return Reply.ok(d);
    }

    /** One draw: the lottery's prizes come in turn (by the user's draws so far); cash goes to the balance, points to points. */
    static Reply lotteryDraw(Req r) {
        User u = r.login();
        State s = r.state();
        Lottery l = null;
        for (Lottery x : s.lotteries) if (x.id.equals(r.p("id"))) l = x;
        if (l == null) throw Req.refuse(400, "抽奖活动不存在");
        if (left(s, u, l) <= 0) throw Req.refuse(400, "抽奖次数已用完");
        int drawn = s.lotteryDraws.getOrDefault(u.id + "#" + l.id + "#all", 0);
        LotteryPrize p = l.prizes.get(drawn % l.prizes.size());
        s.lotteryDraws.merge(u.id + "#" + l.id + "#all", 1, Integer::sum);
        s.lotteryDraws.merge(drawKey(u, l), 1, Integer::sum);
        if (p.prizeType == 1) s.addMoney(u, new BigDecimal(p.number), "抽奖奖励");
        else s.addScore(u, p.integral, "抽奖奖励");
        if ("new".equals(l.kind) && left(s, u, l) == 0) u.isNewUser = 0;
        return Reply.ok(obj("prizeType", p.prizeType, "number", p.number, "integral", p.integral));
    }

    // ---- tasks ----

    static List<TaskDone> done(State s, User u, int taskId) {
        List<TaskDone> out = new ArrayList<>();
        for (TaskDone d : s.taskLog) if (d.userId.equals(u.id) && d.taskId == taskId) out.add(d);
        return out;
    }

    static int doneToday(State s, User u, int taskId) {
        int n = 0;
        LocalDate today = LocalDate.now();
        for (TaskDone d : done(s, u, taskId)) if (d.time.toLocalDate().equals(today)) n++;
        return n;
    }

    static long cooldownLeft(State s, User u, Task t) {
        if (t.cooldownSeconds <= 0) return 0;
        List<TaskDone> d = done(s, u, t.id);
        if (d.isEmpty()) return 0;
        long since = ChronoUnit.SECONDS.between(d.get(d.size() - 1).time, LocalDateTime.now());
        return Math.max(0, t.cooldownSeconds - since);
    }

    /** Consecutive signed days ending today (or yesterday when today is not signed yet). */
    static int streak(State s, User u) {
        List<LocalDate> days = new ArrayList<>();
        for (TaskDone d : done(s, u, SIGN_IN_TASK)) days.add(d.time.toLocalDate());
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) day = day.minusDays(1);
        int n = 0;
        while (days.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    static Reply taskList(Req r) {
        User u = r.login();
        State s = r.state();
        List<Object> out = new ArrayList<>();
        for (Task t : s.tasks) {
            List<TaskDone> d = done(s, u, t.id);
            int today = doneToday(s, u, t.id), total = 0;
            double totalMcoin = 0;
            for (TaskDone x : d) {
                total += x.score;
                totalMcoin += x.mcoin;
            }
            boolean full = t.dayScoreMax > 0 && today >= t.dayScoreMax;
            out.add(obj("id", t.id, "name", t.name, "rewardScore", t.rewardScore, "rewardMcoin", t.rewardMcoin,
                    "mcoinPercent", t.mcoinPercent, "dayScoreMax", t.dayScoreMax, "dayScoreTimes", today, "dayMcoinTimes", today,
                    "totalScore", total, "totalMcoin", totalMcoin, "isClose", t.isClose == 1 || full ? 1 : 0,
                    "lastDoneTime", d.isEmpty() ? null : d.get(d.size() - 1).time.format(State.TIME),
                    "remainingSeconds", cooldownLeft(s, u, t), "roleExplain", t.roleExplain));
        }
        return Reply.ok(out);
    }

    /**
     * A task done: refused when closed, over its daily limit or cooling down (the sign-in once a day);
     * the reward (the sign-in's by its day in the week) goes to points and M-beans with records,
     * a gift task adds a physical prize to claim.
     */
    static Reply doTask(Req r, User u, String taskId) {
        State s = r.state();
        Task t;
        try {
            t = s.task(Integer.parseInt(taskId));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null) throw Req.refuse(400, "任务不存在");
        if (t.isClose == 1) throw Req.refuse(400, "任务已关闭");
        int score = t.rewardScore;
        if (t.id == SIGN_IN_TASK) {
            if (doneToday(s, u, t.id) > 0) throw Req.refuse(400, "今日已签到");
            if (!s.signDays.isEmpty()) {
                State.SignDay day = s.signDays.get(streak(s, u) % s.signDays.size());
                score = day.score + day.extraScore;
            }
        } else if (t.dayScoreMax > 0 && doneToday(s, u, t.id) >= t.dayScoreMax) {
            throw Req.refuse(400, "今日任务次数已用完");
        }
        if (cooldownLeft(s, u, t) > 0) throw Req.refuse(400, "任务冷却中，请稍后再来");
        TaskDone d = new TaskDone();
        d.userId = u.id;
        d.taskId = t.id;
        d.score = score;
        d.mcoin = t.rewardMcoin;
        d.time = LocalDateTime.now();
        s.taskLog.add(d);
        s.addScore(u, score, t.name);
        s.addMcoin(u, t.rewardMcoin, t.name);
        Map<String, Object> gift = null;
        if (t.giftName != null) {
            State.Prize p = new State.Prize();
            p.id = String.valueOf(s.newId());
            p.userId = u.id;
            p.prizeName = t.giftName;
            p.prizeImg = t.giftPic;
            s.prizes.add(0, p);
            gift = obj("id", p.id, "name", p.prizeName, "pic", p.prizeImg);
        }
        return Reply.ok(obj("rewardScore", score, "rewardMcoin", t.rewardMcoin, "rewardMaterialObject", gift));
    }

    /** The week of sign-in: today's state, the streak and each day's reward. */
    static Reply signInfo(Req r) {
        User u = r.login();
        State s = r.state();
        int streak = streak(s, u);
        boolean today = doneToday(s, u, SIGN_IN_TASK) > 0;
        int n = s.signDays.isEmpty() ? 0 : s.signDays.size();
        int inWeek = n == 0 || streak == 0 ? 0 : (streak % n == 0 ? (today ? n : 0) : streak % n);
        List<Object> days = new ArrayList<>();
        for (State.SignDay d : s.signDays) {
            days.add(obj("day", d.day, "score", d.score, "extraScore", d.extraScore, "signed", d.day <= inWeek ? 1 : 0));
        }
        return Reply.ok(obj("signed", today ? 1 : 0, "signedDays", streak, "dayInfoList", days));
    }
}
