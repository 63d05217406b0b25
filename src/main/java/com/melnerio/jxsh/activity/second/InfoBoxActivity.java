/*
 * Shows a 3D model loaded from a fixed asset, wired the same way as the art detail viewer but with
 * no network data. initView binds the views and calls show3D at once. show3D builds the scene
 * loader, the surface view and the touch, collision, camera and GUI controllers, and registers
 * this activity for surface events. onEvent sizes the touch controller and GUI once the surface
 * reports its size. onResume and onPause forward the lifecycle to the surface view, and initData
 * only styles the sale-status view.
 */
package com.melnerio.jxsh.activity.second;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.EventObject;

import org.andresoviedo.android_3d_model_engine.camera.CameraController;
import org.andresoviedo.android_3d_model_engine.collision.CollisionController;
import org.andresoviedo.android_3d_model_engine.controller.TouchController;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.event.EventListener;

public class InfoBoxActivity extends BaseActivity implements EventListener {
    private String TAG = "info";
    private int paramType;
    private URI paramUri;
    private boolean immersiveMode;
    private SceneLoader scene;
    private ModelSurfaceView gLView;
    private Handler handler;
    private float[] backgroundColor = {0, 0, 0, 0};
    private TouchController touchController;
    private ModelViewerGUI gui;
    private CameraController cameraController;
    private CollisionController collisionController;

    private TextView tv_back;
    private TextView mTvSaleStatus;
    private FrameLayout mContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_3d;
    }

    @Override
    protected void initView() {
        tv_back = findViewById(R.id.tv_back);
        mTvSaleStatus = findViewById(R.id.tv_sale_status);
        mTvSaleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // mContainer has to be bound before the next line, because show3D adds the surface view to
        // it.
        mContainer = findViewById(R.id.container);
        show3D();
    }

    private void show3D() {
        // The model always comes from the app's assets as g.obj, built into a URI with this app's
        // package name.
        Uri uri = Uri.parse("android://" + getPackageName() + "/assets/" + "g.obj");

        // If parsing fails, paramUri stays null and paramType stays 0, and the demo loader below
        // is started instead.
        try {
            paramUri = new URI(uri.toString());
            paramType = -1;
            immersiveMode = true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        handler = new Handler(getMainLooper());
        Log.i("ModelActivity", "Loading Scene...");
        // gLView is still null here on the first call; the surface view created below is handed to
        // the scene by setView at the end.
        scene = new SceneLoader(this, paramUri, paramType, gLView);
        if (paramUri == null) {
            new DemoLoaderTask(this, null, scene).execute();
        }

        // Each component is built in its own try block, so one failure is logged and shown as a
        // toast while the rest are still attempted.
        try {
            // set canvas
            Log.i("ModelActivity", "Loading GLSurfaceView...");
            gLView = new ModelSurfaceView(this, backgroundColor, scene);

            gLView.getMatrix().setScale(0.5f, 0.5f);
            mContainer.addView(gLView);


            // Lets onEvent receive SURFACE_CHANGED from this view.
            gLView.addListener(this);

        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading OpenGL view:\n" + ex.getMessage(), Toast.LENGTH_LONG).show();

        }

        try {
            // set touch controller
            Log.i("ModelActivity", "Loading TouchController...");
            touchController = new TouchController(this);
            touchController.addListener(this);

        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading TouchController:\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Touches reach the collision controller and the scene, and the collision controller
        // reports to the scene.
        try {
            // set collision detection controller
            Log.i("ModelActivity", "Loading CollisionController...");
            collisionController = new CollisionController(gLView, scene);
            collisionController.addListener(scene);
            touchController.addListener(collisionController);
            touchController.addListener(scene);
        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading CollisionController\n" + ex.getMessage(), Toast.LENGTH_LONG).show();

        }

        // The camera controller follows both renderer and touch events to move the scene's camera.
        try {
            // set camera controller
            Log.i("ModelActivity", "Loading CameraController...");
            cameraController = new CameraController(scene.getCamera());
            gLView.getModelRenderer().addListener(cameraController);
            touchController.addListener(cameraController);

        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading CameraController" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // Set GUI view
            Log.i("ModelActivity", "Loading GUI...");
            gui = new ModelViewerGUI(gLView, scene);
            touchController.addListener(gui);
            gLView.addListener(gui);
            scene.addGUIObject(gui);

        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading GUI" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // setView and init come last, after every listener has been registered.
        scene.setView(gLView);
        scene.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gLView != null) {
            gLView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (gLView != null) {
            gLView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void initData() {

        // Uses mTvSaleStatus, so it relies on initView having bound it first.
        mTvSaleStatus.setEnabled(true);
        mTvSaleStatus.setText("购买");
        mTvSaleStatus.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24);
    }

    @Override
    protected void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {

    }


    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof ModelRenderer.ViewEvent) {
            ModelRenderer.ViewEvent ev = (ModelRenderer.ViewEvent) event;
            if (ev.getCode() == ModelRenderer.ViewEvent.Code.SURFACE_CHANGED) {
                touchController.setSize(ev.getWidth(), ev.getHeight());
                gLView.setTouchController(touchController);
                if (gui != null) {
                    gui.setSize(ev.getWidth(), ev.getHeight());
                    gui.setVisible(true);
                }
            }
        }
        return true;
    }


}
