/*
 * Builds the material upload screen: the user picks up to nine images or videos, with at most one
 * video, plus one category and a title, then publishes them. Picked files live in piclist, whose
 * last entry is an empty "add" tile until the list fills. Publishing first uploads the files
 * through the multi-picture model, then sends the returned links with the category and title
 * through the upload model. The two uploads run as chained callbacks, and the upload models are
 * created in task(), which initData calls before any click can reach setStorage. The loading
 * overlay is shown before each request and hidden in every success or failure callback.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.MaterialUploadPicAdapter;
import com.melnerio.jxsh.adapter.MaterialUploadTagAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.MaterialClassifyBean;
import com.melnerio.jxsh.bean.MaterialListBean;
import com.melnerio.jxsh.bean.MaterialuploadpicBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.bean.PicBean;
import com.melnerio.jxsh.model.MaterialTypesModel;
import com.melnerio.jxsh.model.MaterialUploadModel;
import com.melnerio.jxsh.model.MaterialUploadPicModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.util.AutoLineFeedLayoutManager;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.FileSizeUtil;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.PermissionsChecker;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  素材上传
 *
 */

public class MaterialsUploadActivity extends BaseActivity implements MyModel.InfoHint, MaterialTypesModel.InfoHint, MaterialUploadModel.InfoHint, MaterialUploadPicModel.InfoHint {

    private EditText et_input;
    private RecyclerView rv_picList, rv_TagList;
    private MyModel myModel;//用户信息
    private MaterialTypesModel materialTypesModel;//获取所有素材类型
    private MaterialUploadModel materialUploadModel;//素材上传接口
    private MaterialUploadPicModel materialUploadPicModel;//多图上传
    private MaterialUploadPicAdapter materialUploadPicAdapter;
    /**
     * Holds picked files in display order; while it has fewer than nine entries, its last element
     * is the empty add tile with type 0.
     */
    private List<PicBean> piclist;
    private MaterialUploadTagAdapter materialUploadTagAdapter;
    private LinearLayout ll_progress_loading, ll_setFile;
    private TextView tv_selectVideo, tv_selectImg, tv_fabu;
    private LinearLayout title_left_layout;
    /**
     * Index into piclist of the tile last tapped; it is only used for replacement, when type is 1
     * or 2.
     */
    private int selectPosition = -1;//选中替换的视频或图片
    /**
     * Takes the type of the tapped tile: 0 is the add tile, 1 an image and 2 a video, as set in
     * onActivityResult.
     */
    private int type;//判断添加文件的类型，图片仅可添加9张，视频只能添加1个
    private PermissionsChecker checker; //动态权限请求
    private int selectFileType; // 1视频 2图片
    /**
     * Lowered by the number of files picked in each add, so the gallery limit and the upload count
     * in setStorage follow how many slots remain.
     */
    private int selectMaxNumber = 9;//图片可选最大数量
    /**
     * True while no video has been added; it is set false when a video enters the list and back to
     * true when the video tile is replaced by an image.
     */
    private boolean isSelectFileState = true; //视频状态，用于标记add的视频
    /**
     * Category sent with the upload; it defaults to the first category in successTypeInfo and is
     * changed by tapping a tag.
     */
    private int cat_type;//分类


    @Override
    protected int getLayoutId() {
        return R.layout.activity_materials_upload;
    }

    @Override
    protected void initView() {
        et_input = getViewById(R.id.et_input);
        rv_picList = getViewById(R.id.rv_picList);
        rv_TagList = getViewById(R.id.rv_TagList);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        ll_setFile = getViewById(R.id.ll_setFile);
        tv_selectVideo = getViewById(R.id.tv_selectVideo);
        tv_selectImg = getViewById(R.id.tv_selectImg);
        title_left_layout = getViewById(R.id.title_left_layout);
        tv_fabu = getViewById(R.id.tv_fabu);
    }

    @Override
    protected void initData() {
        checker = new PermissionsChecker(this);
        piclist = new ArrayList<>();
        if (materialUploadPicAdapter == null) {
            // The picture grid shows three columns, per the span argument to setManager.
            materialUploadPicAdapter = new MaterialUploadPicAdapter(this, R.layout.adapter_image_item);
            materialUploadPicAdapter.setManager(rv_picList, 3);
            rv_picList.setAdapter(materialUploadPicAdapter);
            // Seeds the add tile, so an empty selection still shows one tappable cell.
            piclist.add(new PicBean("", 0));
            materialUploadPicAdapter.setList(piclist);
        }
        if (materialUploadTagAdapter == null) {
            materialUploadTagAdapter = new MaterialUploadTagAdapter(this, R.layout.adapter_search_item);
            rv_TagList.setLayoutManager(new AutoLineFeedLayoutManager());
            rv_TagList.setAdapter(materialUploadTagAdapter);
        }

        // Starts the user-info and category requests with the loading overlay shown.
        task(true);
    }

    @Override
    protected void initListener() {
        tv_selectVideo.setOnClickListener(this);
        tv_selectImg.setOnClickListener(this);
        ll_setFile.setOnClickListener(this);
        title_left_layout.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        // Tapping any tile records its index and type and opens the panel for choosing video or
        // image; the choice then acts as either replace or add.
        materialUploadPicAdapter.setOnItemClickListner((view, position) -> {
            SystemUtils.hintKeyBoard(this, false);
            for (int i = 0; i < materialUploadPicAdapter.getList().size(); i++) {
                if (position == i) {
                    type = materialUploadPicAdapter.getList().get(i).getType();
                    selectPosition = position;
                }
            }
            ll_setFile.setVisibility(View.VISIBLE);
        });
        materialUploadTagAdapter.setOnItemClickListner((view, position) -> {
            SystemUtils.hintKeyBoard(this, false);
            // Keeps exactly one tag marked as clicked and copies its type into cat_type.
            for (int i = 0; i < materialUploadTagAdapter.getList().size(); i++) {
                if (i == position) {
                    materialUploadTagAdapter.getList().get(i).setClick(true);
                    cat_type = materialUploadTagAdapter.getList().get(i).getType();
                } else {
                    materialUploadTagAdapter.getList().get(i).setClick(false);
                }
            }
            materialUploadTagAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()){
            case R.id.tv_selectVideo:
                selectFileType = 1;
                // For an existing tile, count the videos: with none, any tile may become a video;
                // with one, only the video tile itself may be replaced by another.
                if (type == 1 || type == 2) {
                    int mCount = 0;
                    for (int i = 0; i < materialUploadPicAdapter.getList().size(); i++) {
                        if (materialUploadPicAdapter.getList().get(i).getType() == 2) {
                            mCount++;
                        }
                    }
                    if (mCount <= 0) {
                        isSelectFileState = true;
                        showPhotoAlbum(PictureMimeType.ofVideo());
                    } else {
                        if (type == 2) {
                            isSelectFileState = false;
                            showPhotoAlbum(PictureMimeType.ofVideo());
                        } else {
                            ToastUtils.show("每组文件，最多包含一个视频");
                        }
                    }
                } else {
                    // From the add tile, a new video is allowed only while isSelectFileState says
                    // none is in the list yet.
                    if (isSelectFileState) {
                        showPhotoAlbum(PictureMimeType.ofVideo());
                    } else {
                        ToastUtils.show("每组文件，最多包含一个视频");
                    }
                }
                break;
            case R.id.tv_selectImg:
                selectFileType = 2;
                showPhotoAlbum(PictureMimeType.ofImage());
                break;
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.tv_fabu:
                // Publishing needs a non-blank title; trimming rejects input made only of spaces.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.show("请输入标题内容");
                } else {
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    SystemUtils.hintKeyBoard(this, false);
                    // From Android 6 on, storage access is granted at runtime, so setStorage runs
                    // either now or from onRequestPermissionsResult with request code 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(MaterialsUploadActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MaterialsUploadActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            setStorage();
                        }
                    } else {
                        setStorage();
                    }
                }
                break;
            case R.id.ll_setFile:
                ll_setFile.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Working folder for compressed images; clearCache deletes it after the file upload succeeds.
     */
    String path = Environment.getExternalStorageDirectory() + "/jixiangSH/";

    /**
     * 调用系统相册
     *
     * @param type
     */
    private void showPhotoAlbum(int type) {
        // Ten or more entries blocks opening the gallery.
        if (piclist.size() > 9) {
            ToastUtils.show("素材数量不可大于10");
        } else {
            int maxNumber = 0;
            if (selectFileType == 1) {
                maxNumber = 1;//视频只能添加1个
                //点击添加文件时type为0 ，点击某一视频或图片，仅可对当前进行替换处理，不可新增
                if (this.type != 1 && this.type != 2) {
                    isSelectFileState = true;
                }
            } else if (selectFileType == 2) {
                // Replacing a tile allows one pick; adding allows whatever of the nine slots is
                // left.
                maxNumber = (this.type == 1 || this.type == 2) ? 1 : selectMaxNumber;
            }
            // Result code 188 is matched in onActivityResult; videos are shown only if between 5
            // and 15 seconds long.
            PictureSelector.create(MaterialsUploadActivity.this)
                    .openGallery(type) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxNumber)// 最大可选择数,就是相册图片的张数限制
                    .minSelectNum(1)// 最小选择数
                    .imageSpanCount(4)// 每行显示个数
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(selectFileType == 1 ? true : false)
                    .selectionMode(PictureConfig.MULTIPLE)// 多选or单选
                    .cropCompressQuality(100)// 裁剪压缩质量
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .videoQuality(1)// 视频录制质量 0 or 1
                    .videoMaxSecond(15)// 显示多少秒以内的视频
                    .recordVideoSecond(15)//视频秒数录制
                    .videoMinSecond(5)// 显示多少秒以上的视频
                    .forResult(188);
        }

    }

    /**
     * 获取媒体文件
     */
    private void setStorage() {
        List<File> files = new ArrayList<>();
        int piclistsize;
        // Counts the real files to upload. Below nine entries the last one is the add tile, so 4
        // entries give 3 files. At nine or more, the remaining slots are subtracted instead: nine
        // images picked from an empty list leave 9 entries and selectMaxNumber 0, giving 9; eight
        // picked leave 8 files plus the tile and selectMaxNumber 1, giving 8.
        if (piclist.size() >= 9) {
            piclistsize = piclist.size() - selectMaxNumber;
        } else {
            piclistsize = piclist.size() - 1;
        }
        for (int i = 0; i < piclistsize; i++) {
            if (!TextUtils.isEmpty(piclist.get(i).getImgUrl())) {
                File file = new File(path);
                // Creates the working folder before an image is written into it.
                if (!file.exists()) {
                    file.mkdir();
                }
                // Videos are sent from their resolved real path without re-encoding; images are
                // decoded and rewritten into the working folder.
                if (BitmapUtil.getFileType(piclist.get(i).getImgUrl()) != 1) {
                    String realPathFromUri = BitmapUtil.getRealPathFromUri(MaterialsUploadActivity.this, Uri.parse(piclist.get(i).getImgUrl()));
                    double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(realPathFromUri, 3);
                    // The size is checked against 10 to match the "10M" message; one oversized
                    // video cancels the whole publish and hides the overlay.
                    if (fileOrFilesSize > 10) {
                        ll_progress_loading.setVisibility(View.GONE);
                        ToastUtils.show("文件不可大于10M");
                        return;
                    }
                    /**
                     * 视频文件压缩处理 file-》realPathFromUri
                     */
                    files.add(new File(realPathFromUri));
                    LogUtil.e("=======size===video==" + FileSizeUtil.getFileOrFilesSize2(new File(realPathFromUri), 3));
                } else {
                    /**
                     * 图像文件压缩处理 file-》图片的地址 压缩后的功导向到指定file
                     */
                    Bitmap image = BitmapUtil.getimage(piclist.get(i).getImgUrl());
                    files.add(BitmapUtil.getFile(image, path));
                    LogUtil.e("=======size===image==" + FileSizeUtil.getFileOrFilesSize2(BitmapUtil.getFile(image, path), 3));
                }
            }
        }
        // The upload starts only if every counted entry produced a file; an entry with an empty
        // path in range makes the counts differ and stops the publish.
        if (files.size() == piclistsize) {
            materialUploadPicModel.request(files);
        } else {
            ToastUtils.show("系统检测出视频存在不合法,请重新选择视频");
            ll_progress_loading.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化网络请求
     *
     * @param isLoading
     */
    private void task(boolean isLoading) {
        // Models are created once and reused, so repeated calls only re-issue requests.
        if (myModel == null) {
            myModel = new MyModel(this);
        }
        if (materialTypesModel == null) {
            materialTypesModel = new MaterialTypesModel(this);
        }
        if (materialUploadModel == null) {
            materialUploadModel = new MaterialUploadModel(this);
        }
        if (materialUploadPicModel == null) {
            materialUploadPicModel = new MaterialUploadPicModel(this);
        }
        if (isLoading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // User info and categories are requested together; the overlay is hidden by the category
        // callbacks.
        myModel.request();
        materialTypesModel.request();
    }

    /**
     * 素材上传网络请求
     *
     * @param isLoading
     * @param mediaUrl  多图传返回的链接
     */
    private void uploadTask(boolean isLoading, List<String> mediaUrl) {
        // This check uses the untrimmed title, unlike the check before setStorage.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            ToastUtils.show("请输入内容");
        } else {
            // Files are inserted before the placeholder, so the first entry has a path only when a
            // file was chosen.
            if (piclist != null && piclist.size() > 0 && !TextUtils.isEmpty(piclist.get(0).getImgUrl())) {
                if (isLoading) {
                    ll_progress_loading.setVisibility(View.VISIBLE);
                }
                // mediaUrl is the list of links returned by the file upload in successpicInfo.
                materialUploadModel.request(cat_type, et_input.getText().toString(), mediaUrl);
            } else {
                ToastUtils.show("请选择素材");
            }
        }
    }

    /**
     * 分类数据
     *
     * @param data
     * @param code
     * @param msg
     * @param page
     */
    @Override
    public void successTypeInfo(MaterialClassifyBean data, int code, String msg, String page) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // The first category is preselected and marked, so cat_type has a value even if the
            // user taps no tag.
            if (data.getData().size() > 0) {
                cat_type = data.getData().get(0).getType();
                data.getData().get(0).setClick(true);
            }
            materialUploadTagAdapter.setList(data.getData());
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedTypeInfo(String msg) {
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successUserDataInfo(MyUserDataBean data, int code, String msg) {
        if (code != 200) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedUserDataInfo(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The choice panel closes for any result, including a cancelled picker.
        ll_setFile.setVisibility(View.GONE);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case 188:
                    // 图片/视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // A non-zero type means a tile was tapped for replacement, so only the first
                    // picked file is used and it takes the old tile's index.
                    if (type == 1 || type == 2) {
                        if (selectList.size() >= 0) {
                            piclist.remove(selectPosition);
                            /**
                             * 判断添加的文件类型
                             */
                            if (BitmapUtil.getFileType(selectList.get(0).getPath()) != 1) {
                                piclist.add(selectPosition, new PicBean(selectList.get(0).getPath(), 2));
                                isSelectFileState = false;
                            } else {
                                piclist.add(selectPosition, new PicBean(selectList.get(0).getPath(), 1));
                                // Replacing the video tile with an image frees the video slot
                                // again.
                                if (type == 2) {
                                    isSelectFileState = true;
                                }
                            }
                        }
                    } else {
                        // Each picked file is inserted just before the add tile, keeping the tile
                        // last. For example, three images picked into a list holding only the tile
                        // give sizes 2, 3 and 4, with the tile at index 3.
                        for (int i = 0; i < selectList.size(); i++) {
                            if (piclist.size() < 9) {
                                if (BitmapUtil.getFileType(selectList.get(i).getPath()) != 1) {
                                    piclist.add(piclist.size() - 1, new PicBean(selectList.get(i).getPath(), 2));
                                    isSelectFileState = false;
                                } else {
                                    piclist.add(piclist.size() - 1, new PicBean(selectList.get(i).getPath(), 1));
                                }
                            } else if (piclist.size() == 9) {
                                piclist.remove(piclist.size() - 1);
                                if (BitmapUtil.getFileType(selectList.get(i).getPath()) != 1) {
                                    piclist.add(new PicBean(selectList.get(i).getPath(), 2));
                                    isSelectFileState = false;
                                } else {
                                    piclist.add(new PicBean(selectList.get(i).getPath(), 1));
                                }
                            }
                        }
                        // With nine slots, picking three leaves six for the next gallery launch.
                        selectMaxNumber = selectMaxNumber - selectList.size();
                    }
                    materialUploadPicAdapter.setList(piclist);
                    break;
            }
        }
    }


    private void clearCache() {
        //android 6 以上 需要动态申请读写权限
        RxPermissions permissions = new RxPermissions(this);
        // Storage permission is requested again before the picker's cache folder is deleted; the
        // deletion happens only in onNext with a grant.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(MaterialsUploadActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Runs right after subscribing, without waiting for the permission result.
        BitmapUtil.deleteDirectory(path);
    }

    @Override
    public void successpicInfo(MaterialuploadpicBean data, int code, String msg, String page) {
        ll_progress_loading.setVisibility(View.GONE);
        // Hides the overlay, then uploadTask shows it again while the material record is created
        // with the returned links.
        if (code == 200) {
            uploadTask(true, data.getData());
            clearCache();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedpicInfo(String msg) {
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successuploadInfo(MaterialListBean data, int code, String msg, String page) {
        ll_progress_loading.setVisibility(View.GONE);
        // A successful material upload closes the screen; any other code shows the server message
        // and keeps the user's selection.
        if (code == 200) {
            ToastUtils.show("上传成功");
            finish();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void faileduploadInfo(String msg) {
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Request code 1 matches the storage request made on publish; a denial hides the
                // overlay, since setStorage never runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setStorage();
                } else {
                    ToastUtils.show("权限申请失败");
                    ll_progress_loading.setVisibility(View.GONE);
                }
                break;
        }
    }
}
