package com.talbenia.kankanzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.activity.SignTaskActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import standin.backend.Backend;
import standin.backend.KkzRoutes;

@RunWith(RobolectricTestRunner.class)
public class KkzProbeTest {
    static String post(Backend b, String path, String json) throws Exception {
        Request req = new Request.Builder().url(b.appletUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(req).execute().body().string();
    }

    @Test
    public void probe() throws Exception {
        Backend b = Screens.backend();
        post(b, "app/user/send_code", "{\"phone\":\"13800000001\"}");
        String code = b.lastSmsCode("13800000001");
        String r = post(b, "app/user/register_or_login", "{\"phone\":\"13800000001\",\"code\":\"" + code + "\"}");
        System.out.println("LOGIN " + r);
        com.alibaba.fastjson.JSONObject d = com.alibaba.fastjson.JSON.parseObject(r).getJSONObject("data");
        SPUtils.instance().setStringKey("sessionId", d.getString("sessionId"));
        SPUtils.instance().setStringKey("userId", d.getString("userId"));
        SignTaskActivity act = Screens.start(SignTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignTaskActivity.class));
        RecyclerView rv0 = act.findViewById(com.melnerio.jxsh.R.id.rv_TaskList);
        Screens.until(() -> rv0.getAdapter().getItemCount() > 0);
        System.out.println("count " + rv0.getAdapter().getItemCount() + " h=" + rv0.getHeight() + " w=" + rv0.getWidth());
        rv0.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv0.layout(0, 0, 1080, 4000);
        System.out.println("SIGN " + Screens.texts(act));
        RecyclerView rv = act.findViewById(com.melnerio.jxsh.R.id.rv_TaskList);
        System.out.println("rv children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            TextView name = c.findViewById(com.melnerio.jxsh.R.id.tv_task_name);
            System.out.println(" item " + name.getText());
            if ("资讯阅读".contentEquals(name.getText())) {
                c.findViewById(com.melnerio.jxsh.R.id.tv_click).performClick();
            }
        }
        Screens.until(() -> shadowOf(act).peekNextStartedActivity() != null);
        System.out.println("USER " + KkzRoutes.get().find("10001-30") + " key=" + com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK.appKey + " uid=" + com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK.mUserId + " base=" + com.talbenia.kankanzhuan.net.HttpClient.baseUrl());
        Activity home = Screens.follow(act);
        System.out.println("HOME " + home);
        Screens.settle();
        if (home != null) System.out.println("HOMETEXTS " + Screens.texts(home));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("TRACKS " + KkzRoutes.get().tracks());
    }
}
