/*
 * Builds a reusable title bar by inflating base_title_bar into this LinearLayout and caching its
 * children in a ViewHolder, which every setter then reads. Setters change text, colors, images and
 * visibility of the left icon, title, switch group, right icon, right text and their corner marks.
 * Showing the title hides the switch group, and showing the switch group hides the title. Clicks
 * on the six wired children all land in onClick, which forwards them by view id to whichever of
 * the three listener fields is set. Listeners can therefore be set or replaced at any time after
 * construction.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;

/**
 * @ Description:标题栏
 */

public class TitleBarView extends LinearLayout implements View.OnClickListener {

    /**
     * 左边自定义图标资源id
     */
    private int leftImageID;


    /**
     * Null until one of the setOnButtonClickListener overloads assigns it; onClick checks for
     * null, so a click with no listener does nothing. The same holds for the two fields below.
     */
    private OnLeftButtonClickListener onLeftButtonClickListener;

    private OnRightButtonClickListener onRightButtonClickListener;

    private OnSwitchLayoutClickListener onSwitchLayoutClickListener;

    /**
     * Root of the inflated layout, used as the source for the ViewHolder lookups.
     */
    private View view;

    /**
     * Kept for setSwitchLayoutStyle, which needs a Context for setTextAppearance.
     */
    private Context context;

    /**
     * Created in initView, which both constructors call before returning, so the setters may be
     * used as soon as the constructor returns.
     */
    private ViewHolder holder;

    public TitleBarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied;
        // the explicit MATCH_PARENT by WRAP_CONTENT params passed to addView give the bar full
        // width and its content height.
        view = mInflater.inflate(R.layout.base_title_bar, null);
        addView(view, params);
        holder = new ViewHolder(view);

        // The left layout and the left icon are both wired so a tap anywhere in the left area
        // reaches the left listener; the right icon and right text likewise both reach the right
        // listener.
        holder.title_left_layout.setOnClickListener(this);
        holder.title_left_Icon.setOnClickListener(this);
        holder.title_switch_left.setOnClickListener(this);
        holder.title_switch_right.setOnClickListener(this);
        holder.title_right_Icon.setOnClickListener(this);
        holder.title_right_text.setOnClickListener(this);

    }



    /**
     * 标题栏背景
     *
     * @param color
     */
    public void setTitleBackground(int color) {
        // Paints the status-bar spacer, the bar itself and the divider line in one color;
        // setLineVisiable can still hide the line afterwards.
        holder.viewIsShow.setBackgroundColor(color);
        holder.rl_titleView_include.setBackgroundColor(color);
        holder.img_line_include.setBackgroundColor(color);
    }

    /**
     * 标题栏下面画线显示隐藏
     *
     * @param visibility
     */
    public void setLineVisiable(boolean visibility) {
        // GONE removes the line from layout so the bar loses its height, unlike the INVISIBLE used
        // by the other visibility setters, which keeps the space reserved.
        holder.img_line_include.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        holder.title_content.setTextColor(color);
    }


    /**
     * 获取标题内容
     *
     * @return
     */
    public String getTitleContent() {
        // Trimmed, so a title set as " Home " is read back as "Home".
        return holder.title_content.getText().toString().trim();
    }

    /**
     * 设置标题内容。
     *
     * @param content
     */
    public void setTitleContent(String content) {
        holder.title_content.setText(content);
    }

    /**
     * 设置右边的文字
     *
     * @param content
     */
    public void setRightText(String content) {
        holder.title_right_text.setText(content);
    }

    /**
     * 设置右边的text的颜色
     *
     * @param color
     */
    public void setRightTextColor(int color) {
        holder.title_right_text.setTextColor(color);
    }

    /**
     * 自定义左边的图片
     *
     * @param resId
     */
    public void setLeftImage(int resId, boolean isLeftCornerMark) {
        // The corner mark is updated on every call, even when the image is left alone.
        holder.title_leftCornerMark.setVisibility(isLeftCornerMark ? VISIBLE : GONE);
        // A resId of 0 or less leaves the current image, its visibility and leftImageID untouched,
        // so callers can pass 0 to change only the corner mark.
        if (resId > 0) {
            holder.title_left_Icon.setImageResource(resId);
            holder.title_left_Icon.setVisibility(VISIBLE);
            leftImageID = resId;
        }
    }

    /**
     * 自定义左边图片的资源id
     *
     * @return
     */
    public int getLeftImage() {
        // Returns 0 until setLeftImage has received a positive resource id; an image that comes
        // only from the layout XML is not reflected here.
        return leftImageID;
    }


    /**
     * 右边自定义图标资源id
     *
     * @param rightResId
     */
    public void setRightImage(int rightResId, boolean isRightCornerMark) {
        // Unlike setLeftImage, this never changes the right icon's visibility and records no id; a
        // non-positive id keeps the current image.
        holder.title_rightCornerMark.setVisibility(isRightCornerMark ? VISIBLE : GONE);
        if (rightResId > 0) {
            holder.title_right_Icon.setImageResource(rightResId);
        }
    }

    /**
     * 右边自定义图标资源id
     *
     * @param isShow
     * @param rightResId
     */
    public void setRightImage(boolean isShow, int rightResId, boolean isRightCornerMark) {
        // Visibility is applied first, then the image; both calls set the corner mark to the same
        // value.
        setRightIconVisible(isShow, isRightCornerMark);
        setRightImage(rightResId, isRightCornerMark);
    }

    /**
     * 设置切换按钮右的文字样式。
     *
     * @param style 样式id
     */
    public void setSwitchLayoutStyle(int style) {
        // Only the right switch button receives the text appearance; the left one keeps its layout
        // style.
        holder.title_switch_right.setTextAppearance(context, style);
    }


    /**
     * 设置切换栏的样式。
     *
     */
    public void setSwitchStyle(int height, int color) {
        setSwitchLayoutLeftBg(color, height);
        setSwitchLayoutRightBg(color, height);
    }

    /**
     * 设置切换栏的样式。
     *
     * @param style 样式id
     */
    public void setSwitchStyle(int style) {
        setSwitchLayoutLeftBg(style, 0);
        setSwitchLayoutRightBg(style, 0);
    }

    /**
     * 左中右显示与隐藏
     *
     * @param isLeft
     * @param iscontent
     * @param isSwitch
     * @param isRight
     * @param isText
     */
    public void setViewsVisible(boolean isLeft, boolean iscontent, boolean isSwitch, boolean isRight, boolean isText) {
        // Each flag is applied on its own with INVISIBLE for false, bypassing the title and switch
        // exclusion, so both can be shown together here; corner marks are not touched.
        holder.title_left_Icon.setVisibility(isLeft ? VISIBLE : INVISIBLE);
        holder.title_content.setVisibility(iscontent ? VISIBLE : INVISIBLE);
        holder.title_switch_layout.setVisibility(isSwitch ? VISIBLE : INVISIBLE);
        holder.title_right_Icon.setVisibility(isRight ? VISIBLE : INVISIBLE);
        holder.title_right_text.setVisibility(isText ? VISIBLE : INVISIBLE);
    }

    /**
     * 左边返回按钮显示与隐藏。
     *
     * @param visibility
     */
    public void setLeftIconVisible(boolean visibility, boolean isLeftCornerMark) {
        // INVISIBLE keeps the left slot's width, while the corner mark uses GONE.
        holder.title_left_Icon.setVisibility(visibility ? VISIBLE : INVISIBLE);
        holder.title_leftCornerMark.setVisibility(isLeftCornerMark ? VISIBLE : GONE);
    }

    /**
     * 标题显示与隐藏。
     *
     * @param visibility
     */
    public void setTitleContentVisible(boolean visibility) {
        holder.title_content.setVisibility(visibility ? VISIBLE : INVISIBLE);
        // Showing the title hides the switch group. The chain of calls ends there because
        // setSwitchLayoutVisible calls back only when given true, and it receives false.
        if (visibility) {
            setSwitchLayoutVisible(false);
        }
    }

    /**
     * 切换与右边图标显示隐藏。
     */
    public void setSwitch_Right_Visible(boolean visibility, boolean isVisibility, boolean isRightCornerMark) {
        // Since setSwitchLayoutVisible(true) hides the title, showing the switch here also hides
        // the title; passing false leaves the title as it was.
        setSwitchLayoutVisible(visibility);
        setRightIconVisible(isVisibility, isRightCornerMark);
    }

    /**
     * 标题与右边图标显示隐藏。
     *
     * @param visibility
     */
    public void setContent_Right_Visible(boolean visibility, boolean isVisibility, boolean isRightCornerMark) {
        // Since setTitleContentVisible(true) hides the switch group, showing the title here also
        // hides the switch.
        setTitleContentVisible(visibility);
        setRightIconVisible(isVisibility, isRightCornerMark);
    }

    /**
     * 切换显示与隐藏
     */
    public void setSwitchLayoutVisible(boolean visibility) {
        holder.title_switch_layout.setVisibility(visibility ? VISIBLE : INVISIBLE);
        // Same rule in the other direction: showing the switch hides the title, and hiding the
        // switch does not bring the title back.
        if (visibility) {
            setTitleContentVisible(false);
        }
    }

    /**
     * 切换-左边的样式设置
     *
     * @param color
     * @param height
     */
    public void setSwitchLayoutLeftBg(int color, int height) {
    }

    /**
     * 切换-右边的样式设置
     *
     * @param color
     * @param height
     */
    public void setSwitchLayoutRightBg(int color, int height) {

    }

    /**
     * 右边图标显示隐藏
     *
     * @param visibility
     */
    public void setRightIconVisible(boolean visibility, boolean isRightCornerMark) {
        holder.title_right_Icon.setVisibility(visibility ? VISIBLE : INVISIBLE);
        holder.title_rightCornerMark.setVisibility(isRightCornerMark ? VISIBLE : GONE);
    }


    /**
     * 右边文字显示隐藏
     *
     * @param visibility
     */
    public void setRightTextVisible(boolean visibility) {
        holder.title_right_text.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置监听
     *
     * @param leftListener
     * @param rightListener
     * @param switchListener
     */
    public void setOnButtonClickListener(OnLeftButtonClickListener leftListener,
                                         OnRightButtonClickListener rightListener,
                                         OnSwitchLayoutClickListener switchListener) {
        // Replaces all three listeners; passing null clears the matching one.
        onLeftButtonClickListener = leftListener;
        onRightButtonClickListener = rightListener;
        onSwitchLayoutClickListener = switchListener;
    }

    /**
     * 设置左、右监听
     *
     * @param leftListener
     * @param rightListener
     */
    public void setOnButtonClickListener(OnLeftButtonClickListener leftListener,
                                         OnRightButtonClickListener rightListener) {
        // Only the listeners passed are replaced; the switch listener keeps its previous value.
        // The same holds for each shorter overload below.
        onLeftButtonClickListener = leftListener;
        onRightButtonClickListener = rightListener;
    }

    /**
     * 设置左、切换监听
     *
     * @param leftListener
     * @param switchListener
     */
    public void setOnButtonClickListener(OnLeftButtonClickListener leftListener,
                                         OnSwitchLayoutClickListener switchListener) {
        onLeftButtonClickListener = leftListener;
        onSwitchLayoutClickListener = switchListener;
    }

    /**
     * 设置右、切换监听
     *
     * @param rightListener
     * @param switchListener
     */
    public void setOnButtonClickListener(OnRightButtonClickListener rightListener,
                                         OnSwitchLayoutClickListener switchListener) {
        onRightButtonClickListener = rightListener;
        onSwitchLayoutClickListener = switchListener;
    }

    /**
     * 设置标题左按钮监听
     *
     * @param listener
     */
    public void setOnButtonClickListener(OnLeftButtonClickListener listener) {
        // The single-argument overloads differ only by interface type, so a plain null or a
        // one-parameter lambda such as v -> {} matches both the left and right versions and does
        // not compile without a cast or a typed variable.
        onLeftButtonClickListener = listener;
    }

    /**
     * 设置标题右按钮监听
     *
     * @param listener
     */
    public void setOnButtonClickListener(OnRightButtonClickListener listener) {
        onRightButtonClickListener = listener;
    }

    /**
     * 设置标题切换按钮监听
     *
     * @param listener
     */
    public void setOnButtonClickListener(OnSwitchLayoutClickListener listener) {
        onSwitchLayoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a view that registers this listener with an id not listed falls
        // to default and is ignored.
        switch (v.getId()) {
            case R.id.title_left_Icon:
            // Left icon and left layout share one branch, so the listener can tell them apart only
            // through the view argument.
            case R.id.title_left_layout:
                if (onLeftButtonClickListener != null) {
                    onLeftButtonClickListener.onLeftButtonClick(v);
                }
                break;
            case R.id.title_right_Icon:
                if (onRightButtonClickListener != null) {
                    onRightButtonClickListener.onRightButtonClick(v);
                }
                break;
            // Right text reports through the same listener as the right icon; the receiver can
            // check view.getId() to tell them apart.
            case R.id.title_right_text:
                if (onRightButtonClickListener != null) {
                    onRightButtonClickListener.onRightButtonClick(v);
                }
                break;
            case R.id.title_switch_left:
                if (onSwitchLayoutClickListener != null) {
                    // The switch listener receives -1 for the left button and -2 for the right,
                    // together with the clicked view.
                    onSwitchLayoutClickListener.onSwitchLayoutButtonClick(v, -1);
                }
                break;
            case R.id.title_switch_right:
                if (onSwitchLayoutClickListener != null) {
                    onSwitchLayoutClickListener.onSwitchLayoutButtonClick(v, -2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Receives the clicked view, which is either the left icon or the left layout.
     */
    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View view);
    }

    /**
     * Receives the clicked view, which is either the right icon or the right text.
     */
    public interface OnRightButtonClickListener {
        void onRightButtonClick(View view);
    }

    /**
     * id is -1 for the left switch button and -2 for the right, as passed in onClick.
     */
    public interface OnSwitchLayoutClickListener {
        void onSwitchLayoutButtonClick(View view, int id);
    }

    /**
     * Holds direct references to the inflated bar's children, found once in the constructor so the
     * setters avoid repeated findViewById calls.
     */
    static class ViewHolder {
        private RelativeLayout title_left_layout;         //左边布局
        private ImageView title_left_Icon;                //左边自定义图标ID
        private ImageView title_leftCornerMark;           //左边图标右角标
        private TextView title_content;                   //标题内容
        /**
         * Status-bar spacer that setTitleBackground colors along with the bar.
         */
        private ViewIsShow viewIsShow;
        private RelativeLayout rl_titleView_include;      //标题栏
        private LinearLayout title_switch_layout;         //切换栏
        private TextView title_switch_left;               //切换按钮左
        private TextView title_switch_right;              //切换按钮右
        private ImageView img_line_include;               //自定义标题栏分割线背景ID
        private ImageView title_right_Icon;               //右边自定义图标资源id
        private TextView title_right_text;                //右边自定义展示text
        private ImageView title_rightCornerMark;          //右边图标右角标

        public ViewHolder(View view) {
            title_left_layout = view.findViewById(R.id.title_left_layout);
            title_left_Icon = view.findViewById(R.id.title_left_Icon);
            title_leftCornerMark = view.findViewById(R.id.title_leftCornerMark_layout);
            title_content = view.findViewById(R.id.title_content);
            viewIsShow = view.findViewById(R.id.viewIsShow);
            rl_titleView_include = view.findViewById(R.id.rl_titleView_include);
            title_switch_layout = view.findViewById(R.id.title_switch_layout);
            title_switch_left = view.findViewById(R.id.title_switch_left);
            title_switch_right = view.findViewById(R.id.title_switch_right);
            img_line_include = view.findViewById(R.id.img_line_include);
            title_right_Icon = view.findViewById(R.id.title_right_Icon);
            title_right_text = view.findViewById(R.id.title_right_text);
            title_rightCornerMark = view.findViewById(R.id.title_rightCornerMark_layout);
        }
    }
}
