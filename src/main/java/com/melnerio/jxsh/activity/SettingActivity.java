/*
 * Shows and edits the signed-in user's profile settings: the masked phone number, inviter, gender,
 * address and education, plus entry points to phone change, identity verification, chain account
 * creation and logout. initData requests the user data through MyModel, and its
 * successUserDataInfo callback fills the views and builds the gender and education option lists
 * that the click handlers need before their pickers can open. Each edit goes through
 * UpdateUserModel or BindInviteCodeModel, and a 200 result in their callbacks requests the user
 * data again so the screen redraws from the fresh response. The inviter dialog, created on the
 * first tap of its row, also receives the invite code parsed from a scan result returned with
 * request code 101.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.second.AuthenticationActivity;
import com.melnerio.jxsh.activity.second.BlockChainActivity;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.DemoBean;
import com.melnerio.jxsh.bean.MaterialClassifyBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.eventbus.EventLoginFinishBean;
import com.melnerio.jxsh.eventbus.EventScanResultBean;
import com.melnerio.jxsh.model.BindInviteCodeModel;
import com.melnerio.jxsh.model.LogOutModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.model.UpdateUserModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.ExitLoginDialog;
import com.melnerio.jxsh.view.InviterDialog;
import com.melnerio.jxsh.view.RoundAngleImageView;
import com.melnerio.jxsh.view.SelectBaseDialog;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements
        BindInviteCodeModel.InfoHint,
        MyModel.InfoHint,
        UpdateUserModel.InfoHint {
    private LinearLayout ll_updatePhone_SettingActivity;
    private RoundAngleImageView img_titleIcon_setting;
    private TextView tv_titleIcon_setting;
    private TextView tv_outLogin;
    private TextView tv_phone;
    private TextView tv_gender,tv_address,tv_education,tv_authentication,tv_create_block_chain_account;

    /**
     * Toggled as a pair in successUserDataInfo: the add-inviter row shows only while the user has
     * no inviter avatar and no inviter nickname, and the inviter row shows otherwise.
     */
    private LinearLayout ll_add_inviter,ll_inviter;
    /**
     * Raw phone number read from preferences on each resume; only its masked form from
     * SystemUtils.hiddenMobile is displayed.
     */
    String c_phone;

    /**
     * Created once in initData and reused; it is requested again after every successful bind or
     * profile update.
     */
    private MyModel myModel;
    private BindInviteCodeModel bindInviteCodeModel;
    private LogOutModel logOutModel;
    private UpdateUserModel updateUserModel;
    /**
     * Created lazily on the first tap of the add-inviter row and then kept, so onActivityResult
     * writes the scanned code into the same instance the user sees.
     */
    InviterDialog inviterDialog;
    /**
     * Both option lists stay null until the first successful user-data response and are rebuilt on
     * every later one, with the current value marked as clicked; while they are null or empty, the
     * gender and education taps show a toast instead of a picker.
     */
    List<MaterialClassifyBean.ChildDataBean> genderlist;
    List<MaterialClassifyBean.ChildDataBean> educationList;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume picks up any change to the stored "phone" value made while
        // another screen was on top; an empty default gives an empty string to the masking call.
        c_phone= SPUtils.instance().getStringKey("phone","");
        //手机号替换
        tv_phone.setText(SystemUtils.hiddenMobile(c_phone));

    }

    @Override
    protected void initView() {
        initTitleBar();
        ll_updatePhone_SettingActivity=getViewById(R.id.ll_updatePhone_SettingActivity);
        ll_add_inviter=getViewById(R.id.ll_add_inviter);
        ll_inviter=getViewById(R.id.ll_inviter);
        tv_titleIcon_setting=getViewById(R.id.tv_titleIcon_setting);
        img_titleIcon_setting=getViewById(R.id.img_titleIcon_setting);
        tv_outLogin=getViewById(R.id.tv_outLogin);
        tv_phone=getViewById(R.id.tv_phone);
        tv_gender=getViewById(R.id.tv_gender);
        tv_address=getViewById(R.id.tv_address);
        tv_education=getViewById(R.id.tv_education);
        tv_authentication=getViewById(R.id.tv_authentication);
        tv_create_block_chain_account=getViewById(R.id.tv_create_block_chain_account);

    }

    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setTitleContent("设置");
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // The null checks keep existing model instances if initData runs again, whereas
        // bindInviteCodeModel is replaced on every call.
        if(myModel==null){
            myModel = new MyModel(this);
        }
        if(updateUserModel==null){
            updateUserModel=new UpdateUserModel(SettingActivity.this);
        }
        // The answer arrives in successUserDataInfo or failedUserDataInfo; the gender and
        // education pickers stay unavailable until a 200 response has built their lists.
        myModel.request();
        bindInviteCodeModel = new BindInviteCodeModel(this);

    }

    @Override
    protected void initListener() {
        ll_updatePhone_SettingActivity.setOnClickListener(this);
        tv_outLogin.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        getViewById(R.id.ll_add_inviter).setOnClickListener(this);//添加邀请人
        // The verification and chain account rows open their screens through their own listeners
        // rather than through getViewOnClick.
        tv_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingActivity.this, AuthenticationActivity.class);
                startActivity(intent);
            }
        });
        tv_create_block_chain_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingActivity.this, BlockChainActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * onActivityResult 结果处理
     * 二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled here; every other result goes only to
        // the superclass call above.
        if (requestCode == 101 && resultCode== RESULT_OK){
            //处理扫描结果（在界面上显示）
            if (null != data) {
                String scanResult = data.getStringExtra("qr_scan_result");
                if (scanResult!=null){
                    String[] a=scanResult.split("inviteCode=");
                    if (a.length>0){
                        inviterDialog.setEdText(a[a.length-1]);
                    }else {
                        ToastUtils.show("地址中未识别出有效邀请码");
                    }

                }else {
                    ToastUtils.show("地址中未识别出有效邀请码");
                }

            }else {
                ToastUtils.show("地址中未识别出有效邀请码");
            }
        }


    }


    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_updatePhone_SettingActivity:
                JumpActivityUtils.openUpdatePhoneActivity(this,0);
                break;
            case R.id.tv_outLogin:
                new ExitLoginDialog(SettingActivity.this, R.style.Dialog, new ExitLoginDialog.OnDialogClick() {
                    @Override
                    public void onSubmitClick() {
                        // LogOutModel is built without a result callback, and the local state is
                        // cleared directly after the request call: WeChat login flags, login
                        // state, session id, user id and phone are reset, EventLoginFinishBean(1)
                        // is posted to EventBus subscribers, the saved address object is removed,
                        // and the screen closes.
                        if(logOutModel==null){
                            logOutModel=new LogOutModel();
                        }
                        logOutModel.request();
                        LoginUtil.wechatLoginStatusThisTime = false;
                        SPUtils.instance().setBooleanKey("isWeChatLogin", false);

                        SPUtils.instance().setBooleanKey("loginState", false);
                        SPUtils.instance().setStringKey("sessionId", "");
                        SPUtils.instance().setStringKey("userId", "");
                        SPUtils.instance().setStringKey("phone","");
                        EventBus.getDefault().post(new EventLoginFinishBean(1));
                        SPUtils.instance().saveObject("SP_ADDRES_BEAN", null);
                        ToastUtils.show("退出成功");
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show();

                break;
            case R.id.ll_add_inviter:
                if (inviterDialog==null){
                    inviterDialog = new InviterDialog(SettingActivity.this, R.style.Dialog, true, new InviterDialog.OnDialogClick() {
                        @Override
                        public void onSubmitClick(String content) {
                            // The submitted text goes to BindInviteCodeModel, whose answer comes
                            // back in successInfo or failedInfo.
                            bindInviteCodeModel.request(content);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                }
                inviterDialog.show();
                break;
            case R.id.tv_address:
                // A new picker is built on each tap and set to the province, city and district
                // levels.
                JDCityPicker cityPicker=new JDCityPicker();
                JDCityConfig cityConfig=new JDCityConfig.Builder().build();
                cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                cityPicker.init(this);
                cityPicker.setConfig(cityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        //返回结果
                        //ProvinceBean 省份信息
                        //CityBean 城市信息
                        //DistrictBean 区县信息
                        Log.e("asdasdasdsa","城市选择结果：\n"+province.getName()+"("+province.getId()+")\n"+
                                city.getName()+"("+city.getId()+")\n"+
                                district.getName()+"("+district.getId()+")");
                        // Only the three names are sent, as the fourth to sixth arguments, with
                        // every other argument empty; the ids appear only in the log line above.
                        updateUserModel.request("","","",province.getName(),city.getName(),district.getName(),"");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cityPicker.showCityPicker();
                break;
            case R.id.tv_education:
                if (educationList!=null&&educationList.size()>0){
                    new SelectBaseDialog(SettingActivity.this, R.style.Dialog, educationList, new SelectBaseDialog.OnDialogClick() {
                        @Override
                        public void onTopClick(String content) {
                            // The chosen label is sent unchanged as the seventh argument, with all
                            // other arguments empty.
                            updateUserModel.request("","","","","","",content);
                        }
                    }).show();

                }else {
                    ToastUtils.show("用户信息获取失败,请返回重试");
                }
                break;
            case R.id.tv_gender:
                if (genderlist!=null&&genderlist.size()>0){
                    new SelectBaseDialog(SettingActivity.this, R.style.Dialog, genderlist, new SelectBaseDialog.OnDialogClick() {
                        @Override
                        public void onTopClick(String content) {
                            // The three labels map to gender codes 1, 2 and 0, the same codes
                            // successUserDataInfo reads back to set the text; any other label
                            // sends no request.
                            if (content.equals("男")){
                                updateUserModel.request("1","","","","","","");
                            }else if (content.equals("女")){
                                updateUserModel.request("2","","","","","","");
                            }else if (content.equals("保密")){
                                updateUserModel.request("0","","","","","","");
                            }

                        }
                    }).show();

                }else {
                    ToastUtils.show("用户信息获取失败,请返回重试");
                }

                break;
            default:
                break;

        }

    }

    @Override
    public void successInfo(DemoBean demoBean, int code, String message, String id) {
        // A 200 result reloads the user data so the inviter rows switch over; any other code shows
        // the server message.
        if(code==200){
            myModel.request();
            ToastUtils.show("绑定成功");
        }else {
            ToastUtils.show(message);
        }

    }

    @Override
    public void failedInfo(String message) {
        ToastUtils.show("绑定更新信息失败，"+message);
    }

    @Override
    public void successUserDataInfo(MyUserDataBean myUserDataBean, int code, String message) {
        if(code==200){
            // The add-inviter row shows only when both the avatar URL and the nickname are empty;
            // if either is set, the inviter row shows, and Glide falls back to title_icon when the
            // avatar cannot be loaded.
            if (TextUtils.isEmpty(myUserDataBean.getData().getParentAvatarUrl())&&TextUtils.isEmpty(myUserDataBean.getData().getParentNickName())){
                 ll_add_inviter.setVisibility(View.VISIBLE);
                 ll_inviter.setVisibility(View.GONE);
            }else {
                ll_add_inviter.setVisibility(View.GONE);
                ll_inviter.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .asBitmap()
                        .load(myUserDataBean.getData().getParentAvatarUrl())
                        .error(R.mipmap.title_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img_titleIcon_setting);
                tv_titleIcon_setting.setText(myUserDataBean.getData().getParentNickName());
            }
            // The address is shown if any of the three parts is non-empty, joined by single
            // spaces, so province A, city B and area C give "A B C"; if all three are empty,
            // tv_address keeps its earlier text.
            if (!TextUtils.isEmpty(myUserDataBean.getData().getProvince())||!TextUtils.isEmpty(myUserDataBean.getData().getCity())||!TextUtils.isEmpty(myUserDataBean.getData().getArea())){
                StringBuffer stringBuffer=new StringBuffer();
                stringBuffer.append(myUserDataBean.getData().getProvince()).append(" ").append(myUserDataBean.getData().getCity()).append(" ").append(myUserDataBean.getData().getArea());
                tv_address.setText(stringBuffer.toString());
            }
            tv_education.setText(myUserDataBean.getData().getEducation());
            genderlist=new ArrayList<>();
            MaterialClassifyBean.ChildDataBean manBean=new MaterialClassifyBean.ChildDataBean("男",false);
            MaterialClassifyBean.ChildDataBean womanBean=new MaterialClassifyBean.ChildDataBean("女",false);
            MaterialClassifyBean.ChildDataBean hideBean=new MaterialClassifyBean.ChildDataBean("保密",false);
            // Codes 0, 1 and 2 set the text and mark the matching option; any other code leaves
            // the text unchanged and no gender option marked.
            if (myUserDataBean.getData().getGender()==0){
                tv_gender.setText("保密");
                hideBean.setClick(true);
            }else if(myUserDataBean.getData().getGender()==1){
                tv_gender.setText("男");
                manBean.setClick(true);
            }else if(myUserDataBean.getData().getGender()==2){
                tv_gender.setText("女");
                womanBean.setClick(true);
            }
            // The options are always listed in the same order, male, female, then keep private,
            // whatever the current value is.
            genderlist.add(manBean);
            genderlist.add(womanBean);
            genderlist.add(hideBean);


            // Seven education levels are listed from doctorate down to primary school.
            educationList=new ArrayList<>();
            MaterialClassifyBean.ChildDataBean doctorBean=new MaterialClassifyBean.ChildDataBean("博士",false);
            MaterialClassifyBean.ChildDataBean masterBean=new MaterialClassifyBean.ChildDataBean("硕士",false);
            MaterialClassifyBean.ChildDataBean undergraduateBean=new MaterialClassifyBean.ChildDataBean("本科",false);
            MaterialClassifyBean.ChildDataBean specialty=new MaterialClassifyBean.ChildDataBean("专科",false);
            MaterialClassifyBean.ChildDataBean senior=new MaterialClassifyBean.ChildDataBean("高中",false);
            MaterialClassifyBean.ChildDataBean juniorHighSchool=new MaterialClassifyBean.ChildDataBean("初中",false);
            MaterialClassifyBean.ChildDataBean pupilBean=new MaterialClassifyBean.ChildDataBean("小学",false);
            educationList.add(doctorBean);
            educationList.add(masterBean);
            educationList.add(undergraduateBean);
            educationList.add(specialty);
            educationList.add(senior);
            educationList.add(juniorHighSchool);
            educationList.add(pupilBean);
            // The first level whose name equals the stored education is marked, and the return
            // ends the method there; if nothing matches, no option is marked.
            if (!TextUtils.isEmpty(myUserDataBean.getData().getEducation())){
                for (int i=0;i<educationList.size();i++){
                    if (myUserDataBean.getData().getEducation().equals(educationList.get(i).getName())){
                        educationList.get(i).setClick(true);
                        return;
                    }
                }
            }

        }else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void failedUserDataInfo(String message) {
        ToastUtils.show(message);

    }

    @Override
    public void successupdateUserInfo(DemoBean demoBean, int code, String message, String serviceId) {
        // The same pattern as the bind callback: a 200 result reloads the user data so the edited
        // field redraws, and any other code shows the server message.
        if(code==200){
            myModel.request();
            ToastUtils.show("更新成功");
        }else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void failedUpdateUserInfo(String message) {
        ToastUtils.show("更新基本信息失败，"+message);

    }

    /**
     * Runs on the main thread for each EventScanResultBean posted to EventBus and shows its result
     * text as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventScanResultBean eventScanResultBean) {
        ToastUtils.show(eventScanResultBean.getResult());
    }

}
