/*
 * Shows one art item's detail page. initData asks ArtModel for the item named by the intent's "ID"
 * extra, and the model answers through detailInfo. detailInfo fills the text views, hands the
 * picture paths to DescAdapter and, when a content URL is present, builds a 3D viewer in the
 * container through show3D. A tap on the sale-status view passes the last stored detail data to
 * createOrder; the model's reply comes back in orderResult, which turns it into a WeChat PayReq.
 * mData is the state shared between the detail reply and the order click.
 */
package com.melnerio.jxsh.activity.second;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.art.ArtModel;
import com.melnerio.jxsh.model.art.ArtOrderEntity;
import com.melnerio.jxsh.model.art.IorderView;
import com.melnerio.jxsh.model.mibox.IDetailView;
import com.melnerio.jxsh.model.mibox.MiBoxEntity;
import com.melnerio.jxsh.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.EventObject;
import java.util.List;

import org.andresoviedo.android_3d_model_engine.camera.CameraController;
import org.andresoviedo.android_3d_model_engine.collision.CollisionController;
import org.andresoviedo.android_3d_model_engine.controller.TouchController;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.event.EventListener;

public class InfoArtActivity extends BaseActivity implements EventListener, IDetailView, IorderView {
    private String TAG = "info";
    /**
     * Left at 0 unless show3D parses its URL, which sets it to -1 before it is passed to
     * SceneLoader.
     */
    private int paramType;
    private URI paramUri;
    private boolean immersiveMode;
    private SceneLoader scene;
    private ModelSurfaceView gLView;
    private Handler handler;
    /**
     * Four components passed to ModelSurfaceView as its background color.
     */
    private float[] backgroundColor = {0, 0, 0, 0};
    private TouchController touchController;
    private ModelViewerGUI gui;
    private CameraController cameraController;
    private CollisionController collisionController;

    private TextView tv_back;
    private RecyclerView mRvDesc;
    private TextView mTvItemName;
    private TextView mTvSaleStatus;
    private TextView rareness_names;
    private TextView tv_subTitle,mTvSaleOut,mTvPrice;
    private FrameLayout mContainer;
    private TextView tv_countTotal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_3d;
    }

    @Override
    protected void initView() {
        tv_back = findViewById(R.id.tv_back);
        mRvDesc = findViewById(R.id.rv_desc);
        mTvItemName = findViewById(R.id.tv_item_name);
        rareness_names = findViewById(R.id.rareness_names);
        mTvSaleStatus = findViewById(R.id.tv_sale_status);
        tv_subTitle = findViewById(R.id.tv_subTitle);
        mContainer = findViewById(R.id.container);
        mTvSaleOut = findViewById(R.id.tv_sale_out);
        mTvPrice = findViewById(R.id.tv_price);
        tv_countTotal = findViewById(R.id.tv_countTotal);
    }

    @Override
    protected void initData() {
         // Attaching this activity as the model's view is what routes replies into detailInfo and
         // orderResult, so it must happen before detail is called.
         mArtModel = new ArtModel();
        mArtModel.attachView(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves id null, and the request is still sent with it.
            String id = intent.getStringExtra("ID");
            // The adapter is attached to mRvDesc here, so initView must already have bound that
            // view.
            mDescAdapter = new DescAdapter(this);
            mRvDesc.setLayoutManager(new LinearLayoutManager(this));
            mRvDesc.setAdapter(mDescAdapter);
            mArtModel.detail(id);
        }
    }

    private ArtModel mArtModel;
    private DescAdapter mDescAdapter;
    private MiBoxEntity.DataBean mItem;
    /**
     * Latest detail payload, written only by detailInfo. Until a reply with data arrives it is
     * null, and a tap on the sale-status view then does nothing.
     */
    private DesEntity.Data mData;

    @Override
    protected void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSaleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mData at tap time, not at registration, so the tap always uses the most
                // recent detail reply.
                createOrder(mData);
            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {

    }


/**
 * Builds the model viewer in a fixed order: scene loader, surface view, then the touch, collision,
 * camera and GUI controllers, then setView and init. The surface view and the controllers are
 * registered as listeners of one another along the way.
 */
private void show3D(String url) {

    Uri uri = Uri.parse(url);

    // On a URISyntaxException, paramUri keeps its earlier value and paramType is not set. On a
    // first call this means a null URI and type 0, which also starts the demo loader below.
    try {
        paramUri = new URI(uri.toString());
        paramType = -1;
        immersiveMode = true;
    } catch (URISyntaxException e) {
        e.printStackTrace();
    }
    handler = new Handler(getMainLooper());
    Log.i("ModelActivity", "Loading Scene...");
    // gLView is whatever this field held before this call, null the first time; the new surface
    // view is handed to the scene later by setView.
    scene = new SceneLoader(this, paramUri, paramType, gLView);
    if (paramUri == null) {
        new DemoLoaderTask(this, null, scene).execute();
    }

    // Each component sits in its own try block, so one failure is logged and shown as a toast
    // while the rest are still attempted. A block that uses a field left null by an earlier
    // failure throws and is caught by its own handler.
    try {
        // set canvas
        Log.i("ModelActivity", "Loading GLSurfaceView...");
        // The surface view is built with the scene, so the scene loader has to exist first.
        gLView = new ModelSurfaceView(this, backgroundColor, scene);

        gLView.getMatrix().setScale(0.5f,0.5f);
        mContainer.addView(gLView);


        // Registering this activity lets onEvent receive the surface's SURFACE_CHANGED event.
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

    try {
        // set collision detection controller
        Log.i("ModelActivity", "Loading CollisionController...");
        // Touches go to the collision controller, which reports to the scene; the scene also
        // receives the raw touch events.
        collisionController = new CollisionController(gLView, scene);
        collisionController.addListener(scene);
        touchController.addListener(collisionController);
        touchController.addListener(scene);
    } catch (Exception ex) {
        Log.e("ModelActivity", ex.getMessage(), ex);
        Toast.makeText(this, "Error loading CollisionController\n" + ex.getMessage(), Toast.LENGTH_LONG).show();

    }

    try {
        // set camera controller
        Log.i("ModelActivity", "Loading CameraController...");
        // The camera controller gets both renderer events and touch events, so it drives the
        // scene's camera from either source.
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
        // The GUI hears touch and surface events and is added to the scene as an object.
        gui = new ModelViewerGUI(gLView, scene);
        touchController.addListener(gui);
        gLView.addListener(gui);
        scene.addGUIObject(gui);

    } catch (Exception ex) {
        Log.e("ModelActivity", ex.getMessage(), ex);
        Toast.makeText(this, "模型构建错误" + ex.getMessage(), Toast.LENGTH_LONG).show();
    }
    // Runs last, once every listener is wired, so the scene starts with the new surface view and
    // its controllers in place.
    scene.setView(gLView);
    scene.init();
}
    /**
     * Reacts only to SURFACE_CHANGED view events. It gives the new width and height to the touch
     * controller and the GUI, and only then attaches the touch controller to the surface view.
     */
    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof ModelRenderer.ViewEvent) {
            ModelRenderer.ViewEvent ev = (ModelRenderer.ViewEvent) event;
            if (ev.getCode() == ModelRenderer.ViewEvent.Code.SURFACE_CHANGED) {
                touchController.setSize(ev.getWidth(),ev.getHeight());
                gLView.setTouchController(touchController);
                if(gui != null){
                    gui.setSize(ev.getWidth(),ev.getHeight());
                    gui.setVisible(true);
                }
            }
        }
        // Returns true for every event, including those it ignores.
        return true;
    }
    /**
     * Model callback for the detail request. A null entity only shows an error toast; otherwise
     * its data fills the page.
     */
    @Override
    public void detailInfo(DesEntity entity) {
        if (entity != null) {
            // A 403 code only shows a toast; entity.data is still read and used below.
            if (403 == entity.code) {
                ToastUtils.show("暂未登录，请先登录");
            }
            mData = entity.data;
            if (mData != null) {
                List<String> lbPics = mData.lbPics;
                mDescAdapter.resetItem(lbPics);
                mTvItemName.setText(TextUtils.isEmpty(mData.itemName) ? "" : mData.itemName);

                tv_subTitle.setText(TextUtils.isEmpty(mData.creatorName) ? " " : mData.creatorName);
                // A null saled shows 0, so the text is the prefix followed by "0"; a value of 12
                // shows the prefix followed by "12".
                mTvSaleOut.setText("已售" + (mData.saled == null ? 0 : mData.saled));
                mTvPrice.setText(String.valueOf(mData.salePrice));
                String contentUrl = mData.contentUrl;
                // A null or empty contentUrl skips the 3D viewer. Otherwise the URL is the
                // HTTP_IMG prefix plus this relative path.
                if (!TextUtils.isEmpty(contentUrl)) {
                    show3D(HttpRequests.HTTP_IMG+contentUrl);
                }

                // The stock value is joined with a unit suffix, so 5 is shown as "5份".
                tv_countTotal.setText(mData.stock+"份");

                List<String> rarenessNames = mData.rarenessNames;
                // Only the first rareness name is shown. A null or empty list hides the view.
                if(rarenessNames!=null&&rarenessNames.size()>0){
                    String s = rarenessNames.get(0);
                    rareness_names.setText(s);
                    rareness_names.setVisibility(View.VISIBLE);
                }else {
                    rareness_names.setVisibility(View.GONE);
                }
                String saleType = mData.saleType;

                // The button's label, color and background are set the same way for every item.
                mTvSaleStatus.setText("购买");
                mTvSaleStatus.setTextColor(ContextCompat.getColor(this,R.color.white));
                mTvSaleStatus.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24);

            }
        } else {
            ToastUtils.show("信息获取错误");
        }
    }

    /**
     * Orders a quantity of 1 for the item's id. A null item sends nothing.
     */
    public void createOrder(DesEntity.Data mData) {
        if (mData != null) {
            mArtModel.createOrder(mData.id, 1);
        }
    }

    @Override
    public void orderResult(ArtOrderEntity entity) {
        if (entity != null) {
            // As in detailInfo, a 403 code only shows a toast, and any data present is still sent.
            if (403 == entity.code) {
                ToastUtils.show("暂未登录，请先登录");
            }
            ArtOrderEntity.Data data = entity.data;
            if (data != null) {
                PayReq request = new PayReq();
                request.appId = data.appId;
                request.partnerId = data.partnerId;
                request.prepayId = data.prepayId;
                request.nonceStr = data.nonceStr;
                request.timeStamp = data.timeStamp;
                // The package field arrives as packageX and maps to PayReq.packageValue.
                request.packageValue = data.packageX;
                request.sign = data.paySign;
                MApplication.mWXapi.sendReq(request);

            }
        }
    }

    /**
     * Inner adapter that shows one image per relative path given to resetItem.
     */
    public class DescAdapter extends BaseRecyclerAdapter<String> {

        public DescAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_art_desc, parent, false);
            return new DescHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            DescHolder descHolder = (DescHolder) holder;
            String item = getItem(position);
            // Loads the image from the HTTP_IMG prefix plus the item path, shows but_bg40 on
            // failure, and lets Glide cache both source and result on disk.
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.HTTP_IMG + item)
                    .error(R.drawable.but_bg40)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(descHolder.mIvDesc);

        }

        public class DescHolder extends RecyclerView.ViewHolder {
            private final ImageView mIvDesc;

            public DescHolder(View view) {
                super(view);
                mIvDesc = view.findViewById(R.id.iv_desc);
            }
        }

    }
}
