package com.melnerio.jxsh.activity.second;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.andresoviedo.android_3d_model_engine.services.SceneLoader;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 没有模型地址时的演示加载：在后台准备好后回到主线程初始化场景，场景显示默认的演示内容。
 * Nothing is loaded when the activity is already finishing by then.
 */
public class DemoLoaderTask {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Activity parent;
    private final SceneLoader scene;

    /**
     * @param uri the model to load, or null for the demo content
     */
    public DemoLoaderTask(Activity parent, URI uri, SceneLoader scene) {
        this.parent = parent;
        this.scene = scene;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> main.post(() -> {
            if (parent.isFinishing() || scene == null) {
                return;
            }
            scene.init();
        }));
    }
}
