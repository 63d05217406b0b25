/*
 * Exercises KanNewsSDK from the host app's side. The tests cover log-in with an app key and user
 * id, opening search and the home from SignTaskActivity's task list, and reading user task data.
 * They also cover the feedback page and the tracks and error reports the SDK sends, which are read
 * back through kkz(). The host app's own log-in goes over plain OkHttp to the applet routes, and
 * its session is stored in SPUtils. Each test gets a KkzHost that resets the SDK's statics first
 * and closes its screens afterwards.
 */
package com.talbenia.kankanzhuan;

import static com.talbenia.kankanzhuan.KkzHost.kkz;
import static com.talbenia.kankanzhuan.KkzHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aggregate.search.searchlibrary.AggregateSearchActivity;
import com.melnerio.jxsh.activity.SignTaskActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;
import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;
import com.talbenia.kankanzhuan.manager.sdk.BuriedPointManagr;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.CallBackUserTaskInfoListener;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.talbenia.kankanzhuan.mvp.ui.feedback.FeedbackQuestionActivity;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.tools.times.TimesUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The task SDK's entry: log-in and out, the home from the task centre, user data, feedback, reports. */
@RunWith(RobolectricTestRunner.class)
public class KanNewsSdkTest {
    /**
     * Created before and closed after each test.
     */
    private KkzHost host;

    @Before
    public void setUp() {
        host = new KkzHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** Logs the app user 10001 in against the stand-in (code log-in) and keeps the session as LoginActivity does. */
    private void appLogin() throws Exception {
        // Requests a code for the phone, then reads the code back from the backend so the next
        // call can log in with it.
        post("app/user/send_code", "{\"phone\":\"13800000001\"}");
        String code = host.backend.lastSmsCode("13800000001");
        String body = post("app/user/register_or_login", "{\"phone\":\"13800000001\",\"code\":\"" + code + "\"}");
        // The response's data object holds sessionId and userId, and both are stored under those
        // same keys.
        com.alibaba.fastjson.JSONObject data = JSON.parseObject(body).getJSONObject("data");
        SPUtils.instance().setStringKey("sessionId", data.getString("sessionId"));
        SPUtils.instance().setStringKey("userId", data.getString("userId"));
    }

    private String post(String path, String json) throws Exception {
        // Posts the JSON to the applet base URL plus path and returns the body as text whatever
        // the status code.
        Request req = new Request.Builder().url(host.backend.appletUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(req).execute().body().string();
    }

    /** The task centre with its task list; taps the button of the task named name. */
    private ActivityController<SignTaskActivity> taskCentreTap(String name) throws Exception {
        // The centre is opened with an app user logged in, so logging in comes first.
        appLogin();
        ActivityController<SignTaskActivity> centre = host.open(SignTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignTaskActivity.class));
        RecyclerView list = centre.get().findViewById(com.melnerio.jxsh.R.id.rv_TaskList);
        // Taps the row's tv_click button, not the row itself.
        KkzHost.tap(KkzHost.row(list, name).findViewById(com.melnerio.jxsh.R.id.tv_click));
        return centre;
    }

    @Test
    public void searchTaskLogsInOpensSearchAndLeavingTheCentreLogsOut() throws Exception {
        ActivityController<SignTaskActivity> centre = taskCentreTap("资讯搜索");

        Screens.until(() -> shadowOf(centre.get()).peekNextStartedActivity() != null);
        Intent search = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(AggregateSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("bk-search", search.getData().getQueryParameter("pid"));
        // The SDK's user id is the app user 10001 with a suffix per task: 29 for search here, and
        // 30 for reading in the next test.
        assertEquals("10001-29", search.getData().getQueryParameter("uid"));
        assertEquals("com.melnerio.jxsh", search.getPackage());
        // The SDK must hold the token the backend issued to that user.
        String token = kkz().find("10001-29").token;
        assertEquals(token, KanNewsSDK.getInstance().getToken());

        // Destroying the centre logs the SDK out, leaving the token and the user id as empty
        // strings.
        centre.pause().stop().destroy();
        assertEquals("", KanNewsSDK.getInstance().getToken());
        assertEquals("", KanNewsSDK.getUserId());
    }

    @Test
    public void readingTaskOfTheCentreOpensTheHomeWithTasksLadderAndBanners() throws Exception {
        ActivityController<SignTaskActivity> centre = taskCentreTap("资讯阅读");

        Activity home = host.follow(centre.get()).get();
        assertTrue(home instanceof KanNewsActivity);
        Screens.until(() -> texts(home).contains("阅读资讯"));
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("jxsh", "浏览赚", "返800金币/次", "返100金币",
                "完成(0/1)个任务", "阅读资讯", "+300金币", "看视频领金币", "去完成")));
        assertEquals(kkz().find("10001-30").token, KanNewsSDK.getInstance().getToken());
        // Opening the home is expected to send tracks with actKeyType 1, 2 and 3; the check waits
        // for at least three tracks before comparing.
        Screens.until(() -> kkz().tracks().size() >= 3);
        assertTrue(kkz().tracks().stream().map(t -> t.get("actKeyType")).toList().containsAll(List.of("1", "2", "3")));
    }

    @Test
    public void loginWithAnUnknownAppKeyIsRefusedAndStoresNothing() {
        // A one-element array lets the anonymous listener store a result that the test then polls
        // for.
        String[] failure = new String[1];
        KanNewsSDK.getInstance().login("not-a-key", "u-1", new LoginCallListener() {
            @Override
            public void onSuccess() {
                failure[0] = "success";
            }

            @Override
            public void onFailed(int code, String msg) {
                failure[0] = code + " " + msg;
            }
        });
        Screens.until(() -> failure[0] != null);
        // The refusal comes as code 0 with the server's message, no token is kept and no user
        // record is made for u-1.
        assertEquals("0 appKey无效", failure[0]);
        assertEquals("", KanNewsSDK.getInstance().getToken());
        assertNull(kkz().find("u-1"));
    }

    /**
     * Waits until either callback has filled out. It returns "coins, tasks" on success and "code
     * message" on failure.
     */
    private String userTaskData() {
        String[] out = new String[1];
        KanNewsSDK.getInstance().getUserTaskData(new CallBackUserTaskInfoListener() {
            @Override
            public void onSuccess(UserTaskInfo info) {
                out[0] = info.getCoinCount() + " coins, " + info.getTaskCount() + " tasks";
            }

            @Override
            public void onFailed(int code, String msg) {
                out[0] = code + " " + msg;
            }
        });
        Screens.until(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void userTaskDataGivesTheUsersCoinsAndTasks() {
        assertTrue(host.login("kkz-demo-1"));
        assertEquals("12000 coins, 1 tasks", userTaskData());
    }

    @Test
    public void userTaskDataFailsWhenTheServerCantBeReachedOrNoOneIsLoggedIn() throws Exception {
        assertTrue(host.login("kkz-demo-1"));
        // The base URL is pointed at a loopback port that was opened and closed again, so the
        // request cannot connect.
        String live = HttpClient.baseUrlOverride;
        int closedPort;
        // Port 0 lets the system pick a free port; once the socket closes, nothing listens on it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        // Keeps everything up to and including the last colon (scheme and host) and puts the
        // closed port after it.
        HttpClient.baseUrlOverride = live.substring(0, live.lastIndexOf(':') + 1) + closedPort;
        try {
            // A connection failure comes back as code -99 with a message starting "请求失败：".
            assertTrue(userTaskData(), userTaskData().startsWith("-99 请求失败："));
        } finally {
            // Restored in finally because the field is static and would otherwise leave every
            // later test pointing at the closed port.
            HttpClient.baseUrlOverride = live;
        }
        KanNewsSDK.getInstance().logout();
        // After logout the call fails with -102 because the app key or the user id is empty.
        assertEquals("-102 appKey或userId为空", userTaskData());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsItsMessageUntilTheUserLogsInAgain() {
        ActivityController<KanNewsActivity> home = host.home("u-204");
        String oldToken = KanNewsSDK.getInstance().getToken();
        // Resetting the backend makes it forget the issued token, so the home's next request is
        // answered with -204 and the toast shows that code.
        host.backend.reset();

        KkzHost.leaveAndReturn(home);
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Code：-204登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // Logging in again gets a new token, after which the home sends its actKeyType 2 track
        // again and shows its reading task.
        assertTrue(host.login("u-204"));
        KkzHost.leaveAndReturn(home);
        assertFalse(oldToken.equals(KanNewsSDK.getInstance().getToken()));
        assertTrue(Screens.until(() -> kkz().tracks().stream().anyMatch(t -> "2".equals(t.get("actKeyType")))));
        assertTrue(texts(home.get()).contains("阅读资讯"));
    }

    @Test
    public void feedbackPageCopiesTheGroupNumber() {
        Activity from = host.host();
        KanNewsSDK.getInstance().startFeedbackQuestion(from);
        Activity page = host.follow(from).get();
        assertTrue(page instanceof FeedbackQuestionActivity);
        assertTrue(texts(page).contains("问题反馈"));

        KkzHost.tap(page.findViewById(R.id.str_sdk_feed_back_copy_number));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the group number on the clipboard and confirms it with a toast.
        assertEquals("100000", clip.getText().toString());
        assertEquals("群号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerImagesAndTheFeedbackQrComeFromTheSdksServer() {
        ActivityController<KanNewsActivity> home = host.home("u-img");
        View banner = KkzHost.row(home.get().findViewById(R.id.banner_task_rv), "浏览赚");
        // Images load asynchronously, so each check waits until the view holds a BitmapDrawable
        // decoded from what the server sent.
        assertTrue(Screens.until(() -> ((ImageView) banner.findViewById(R.id.task_icon)).getDrawable() instanceof BitmapDrawable));
        KkzHost.tap(banner);
        Activity list = host.follow(home.get()).get();
        assertTrue(Screens.until(() -> ((ImageView) list.findViewById(R.id.banner_iv)).getDrawable() instanceof BitmapDrawable));

        KanNewsSDK.getInstance().startFeedbackQuestion(list);
        Activity page = host.follow(list).get();
        assertTrue(Screens.until(() -> ((ImageView) page.findViewById(R.id.sdk_feed_back_qrcode)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void quickAppSupportAndTheHomesTimeAreReported() {
        // Installing a package with this name lets the SDK's check find it, so track 101 is
        // expected to report 1.
        PackageInfo quick = new PackageInfo();
        quick.packageName = "com.huawei.fastapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(quick);
        assertTrue(host.login("u-track"));
        assertTrue(BuriedPointManagr.isMobileSpExist(RuntimeEnvironment.getApplication()));
        BuriedPointManagr.startFunction(BuriedPointManagr.isHasQuick);

        ActivityController<KanNewsActivity> home = host.home("u-track");
        home.pause().stop().destroy();
        // Tracks 51, 52 and 101 are awaited after the home is destroyed; only the values of 101
        // and 52 are checked.
        Screens.until(() -> actVal("52") != null && actVal("51") != null && actVal("101") != null);
        assertEquals("1", actVal("101"));
        assertEquals("1", actVal("52"));
    }

    /**
     * Gives the actVal of the first track with that actKeyType, or null while none has arrived.
     */
    private String actVal(String type) {
        for (Map<String, String> t : kkz().tracks()) if (type.equals(t.get("actKeyType"))) return t.get("actVal");
        return null;
    }

    @Test
    public void aCrashInTheSdkIsReportedAsAnError() {
        assertTrue(host.login("u-crash"));
        // This thread is never started; it only serves as the thread argument passed to the
        // handler below.
        Thread worker = new Thread(() -> TimesUtils.formatTime(null, 1));
        RuntimeException crash;
        // The same call made on the test thread supplies a real exception whose stack trace names
        // TimesUtils.formatTime.
        try {
            TimesUtils.formatTime(null, 1);
            throw new AssertionError("no crash");
        } catch (NullPointerException e) {
            crash = e;
        }
        // Passes the exception to the default uncaught handler as a crashing thread would. An
        // error report and a track with actKeyType 53 are then expected.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, crash);
        Screens.until(() -> !kkz().errors().isEmpty());
        String report = kkz().errors().get(0);
        assertTrue(report, JSON.parseObject(report).getString("errorMessage").contains("TimesUtils.formatTime"));
        Screens.until(() -> actVal("53") != null);
        assertEquals("1", actVal("53"));
    }
}
