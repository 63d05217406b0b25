/*
 * Builds the text-chain ad view in code: a row with an image, a single-line text and an optional
 * close button, on a background whose corners come from TextChainStyleConfig. The constructor
 * reads the close style from the push config and builds the style config first, because both
 * applying the background and building the children read it. The row goes either inside a supplied
 * NativeAdContainer or directly into this layout. Whichever of them is the direct child takes
 * CONTAINER_ID, so the mark label can align to it. onMeasure caps the width at the configured
 * maximum, and getters expose the parts for the channel to fill and wire.
 */
package com.dorvanor.sdk.textchain;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.common.RoundImageView;
import com.dorvanor.sdk.model.TextChainStyle;
import com.dorvanor.sdk.push.PushAdManager;
import com.dorvanor.sdk.push.PushParam;
import com.dorvanor.sdk.utils.DisplayUtil;
import com.dorvanor.sdk.utils.ViewIdGenerator;
import com.dorvanor.sdk.utils.ViewTracker;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字链布局
 */
public class TextChainLayout extends RelativeLayout {
  /**
   * Handle returned by ViewTracker for this layout; the channel reads it when it reports a click.
   */
  private ViewTracker.ViewTrackHandle screenClickPoint;
  private TextChainStyleConfig styleConfig;
  /**
   * Close style from the push config; only 1 creates a close button, and 0 is used when the style
   * type or the config is missing.
   */
  private int closeStyle;
  private ImageView adCloseView;
  private RoundImageView adImageView;
  private TextView adTextView;
  private FrameLayout.LayoutParams nativeAdParams;
  private ViewGroup textChainLayout;
  /**
   * Optional wrapper supplied by the caller; when it is null, the row itself is added to this
   * layout.
   */
  private NativeAdContainer adContainer;
  private TextView tvAdMark;
  /**
   * Built by the left or right builder; it aligns the mark to the bottom edge and to the left or
   * right edge of the CONTAINER_ID view.
   */
  private RelativeLayout.LayoutParams markParams;

  /**
   * Fixed ids let siblings refer to these views in RelativeLayout rules; CONTAINER_ID is the
   * anchor used by markParams.
   */
  public static final int VIEW_MONITOR_ID = 34501;
  public static final int CONTAINER_ID = 45461;
  public static final int MARK_TEXT_ID = 50012;

  public TextChainLayout(Context context, String styleType, TextChainStyle style, NativeAdContainer nativeAdContainer) {
    super(context);
    this.adContainer = nativeAdContainer;
    // A null style type leaves closeStyle at 0, so no close button is built.
    if (styleType != null) {
      closeStyle = parseAdType(styleType);
    }
    styleConfig = new TextChainStyleConfig(context, style);
    applyBackground();
    initViews(context);
  }

  private void applyBackground() {
    // Gives this view wrap-content LinearLayout params; a parent that adds it with its own params
    // replaces them.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    setLayoutParams(layoutParams);

    GradientDrawable backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setColor(styleConfig.getBackgroundColor());

    // With a radius of 0 or less, the background is a plain color with square corners.
    if (styleConfig.getCornerRadius() > 0) {
      backgroundDrawable.setShape(GradientDrawable.RECTANGLE);

      int topLeftRadius = 0, topRightRadius = 0, bottomLeftRadius = 0, bottomRightRadius = 0;

      // Style 0 rounds all four corners, styles 1 to 4 round one side, 5 to 8 one corner and 9 to
      // 12 three corners; a style outside 0 to 12 leaves all radii at zero.
      switch (styleConfig.getCornerStyle()) {
        case 0:
          // 设置圆角
          backgroundDrawable.setCornerRadius(styleConfig.getCornerRadius());
          setBackground(backgroundDrawable);
          // Case 0 sets the background itself and returns early, so the per-corner array below is
          // never built for it.
          return;
        case 1:
          topLeftRadius = styleConfig.getCornerRadius();
          bottomLeftRadius = styleConfig.getCornerRadius();
          break;
        case 2:
          bottomLeftRadius = styleConfig.getCornerRadius();
          bottomRightRadius = styleConfig.getCornerRadius();
          break;
        case 3:
          topLeftRadius = styleConfig.getCornerRadius();
          topRightRadius = styleConfig.getCornerRadius();
          break;
        case 4:
          topRightRadius = styleConfig.getCornerRadius();
          bottomRightRadius = styleConfig.getCornerRadius();
          break;
        case 5:
          topLeftRadius = styleConfig.getCornerRadius();
          break;
        case 6:
          bottomLeftRadius = styleConfig.getCornerRadius();
          break;
        case 7:
          topRightRadius = styleConfig.getCornerRadius();
          break;
        case 8:
          bottomRightRadius = styleConfig.getCornerRadius();
          break;
        case 9:
          bottomLeftRadius = styleConfig.getCornerRadius();
          topRightRadius = styleConfig.getCornerRadius();
          bottomRightRadius = styleConfig.getCornerRadius();
          break;
        case 10:
          topLeftRadius = styleConfig.getCornerRadius();
          topRightRadius = styleConfig.getCornerRadius();
          bottomRightRadius = styleConfig.getCornerRadius();
          break;
        case 11:
          topLeftRadius = styleConfig.getCornerRadius();
          bottomLeftRadius = styleConfig.getCornerRadius();
          bottomRightRadius = styleConfig.getCornerRadius();
          break;
        case 12:
          topLeftRadius = styleConfig.getCornerRadius();
          bottomLeftRadius = styleConfig.getCornerRadius();
          topRightRadius = styleConfig.getCornerRadius();
          break;
      }

      // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
      // bottom-right, bottom-left; style 1 with radius 12 gives {12,12,0,0,0,0,12,12}.
      float[] radii = {
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
      };
      backgroundDrawable.setCornerRadii(radii);
    }

    setBackground(backgroundDrawable);
  }

  //初始化视图
  private void initViews(Context context) {
    // Builds the image, the text, the optional close button and the hidden mark, arranges them
    // with the left or right builder, and adds the resulting row to this layout.
    setVisibility(View.VISIBLE);
    //广告图片部分
    adImageView = new RoundImageView(context);
    adImageView.setId(ViewIdGenerator.generateViewId());
    //设置圆角
    adImageView.setBorderRadius(styleConfig.getImageRadius());
    //设置圆角位置
    adImageView.setCorners(1, getPicCornersStyleList());
    //设置缩放类型
    adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    adImageView.setVisibility(View.VISIBLE);
    //文案部分
    adTextView = new TextView(context);
    adTextView.setId(ViewIdGenerator.generateViewId());
    //设置内边距
    adTextView.setPadding(
      styleConfig.getTextPaddingLeft(),
      styleConfig.getTextPaddingTop(),
      styleConfig.getTextPaddingRight(),
      styleConfig.getTextPaddingBottom()
    );
    //设置字体大小
    adTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, styleConfig.getTextSize());
    //设置字体颜色
    adTextView.setTextColor(styleConfig.getTextColor());
    // Keeps the text to one line ending in an ellipsis, so a long title is cut off instead of
    // making the row taller.
    adTextView.setMaxLines(1);
    adTextView.setEllipsize(TextUtils.TruncateAt.END);
    adTextView.setVisibility(View.VISIBLE);

    // Without close style 1, adCloseView stays null, and both the builders and the channel check
    // for that.
    if (closeStyle == 1) {
      //关闭logo
      adCloseView = new ImageView(context);
      adCloseView.setId(ViewIdGenerator.generateViewId());
      adCloseView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_3), 0, context.getResources().getDimensionPixelSize(R.dimen.dp_3), 0);
      adCloseView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      adCloseView.setImageResource(R.drawable.wgs_view_close);
      adCloseView.setVisibility(View.VISIBLE);
    }

    //广告标签
    tvAdMark = new TextView(context);
    tvAdMark.setId(MARK_TEXT_ID);
    tvAdMark.setText("广告");
    tvAdMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
    tvAdMark.setTextColor(context.getResources().getColor(R.color.white_CC));
    // The mark is hidden and is not added here; the channel adds it to this layout only when the
    // ad's mark info asks for it.
    tvAdMark.setVisibility(View.GONE);

    nativeAdParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Layout style 1 puts the close button first and the image last; any other value puts the
    // image first and the close button after the text, and nativeAdParams gets a matching start or
    // end bottom gravity.
    if (styleConfig.getLayoutStyle() == 1) {
      nativeAdParams.gravity = Gravity.START | Gravity.BOTTOM;
      textChainLayout = buildLeftLayout(context, adImageView, adTextView, adCloseView, tvAdMark);
    } else {
      nativeAdParams.gravity = Gravity.END | Gravity.BOTTOM;
      textChainLayout = buildRightLayout(context, adImageView, adTextView, adCloseView, tvAdMark);
    }

    // The container padding goes on whichever view is the direct child, and that view takes
    // CONTAINER_ID so the mark's alignment rules resolve against it.
    if (adContainer != null) {
      adContainer.setPadding(
        styleConfig.getContainerPaddingLeft(),
        styleConfig.getContainerPaddingTop(),
        styleConfig.getContainerPaddingRight(),
        styleConfig.getContainerPaddingBottom()
      );
      adContainer.setId(CONTAINER_ID);
      adContainer.addView(textChainLayout);
      addView(adContainer);
    } else {
      textChainLayout.setPadding(
        styleConfig.getContainerPaddingLeft(),
        styleConfig.getContainerPaddingTop(),
        styleConfig.getContainerPaddingRight(),
        styleConfig.getContainerPaddingBottom()
      );
      textChainLayout.setId(CONTAINER_ID);
      addView(textChainLayout);
    }

    // Registered after all children exist; the returned handle is what getScreenClickPoint gives
    // out.
    screenClickPoint = ViewTracker.getInstance().track(this);
  }


  /**
   * Left variant: the close button comes first, then a row holding the text followed by the image;
   * the mark aligns to the left edge.
   */
  private ViewGroup buildLeftLayout(Context context, ImageView imageView, TextView textView, ImageView closeBt, TextView tvAdMark) {
    LinearLayout baseLayout = new LinearLayout(context);
    baseLayout.setOrientation(LinearLayout.HORIZONTAL);

    if (closeBt != null) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      closeBt.setLayoutParams(params);
      baseLayout.addView(closeBt);
    }

    LinearLayout contentLayout = new LinearLayout(context);
    contentLayout.setId(ViewIdGenerator.generateViewId());
    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    contentLayout.setGravity(Gravity.CENTER_VERTICAL);
    // The text is added without params, so LinearLayout gives it LinearLayout.LayoutParams, which
    // is what makes the cast below hold.
    contentLayout.addView(textView);

    // 设置图片的布局参数
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
      styleConfig.getImageSize(),
      styleConfig.getImageSize()
    );
    imageParams.setMargins(
      styleConfig.getImageMarginLeft(),
      styleConfig.getImageMarginTop(),
      styleConfig.getImageMarginRight(),
      styleConfig.getImageMarginBottom()
    );
    imageView.setLayoutParams(imageParams);
    contentLayout.addView(imageView);

    // 调整文字的布局参数
    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
    // Weight 1 lets the text take the spare width in the content row.
    textParams.weight = 1;
    textView.setLayoutParams(textParams);

    baseLayout.addView(contentLayout);

    markParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // These rules refer to CONTAINER_ID, which initViews assigns after this builder returns;
    // RelativeLayout resolves the rules when it measures.
    markParams.addRule(RelativeLayout.ALIGN_BOTTOM, CONTAINER_ID);
    markParams.addRule(RelativeLayout.ALIGN_LEFT, CONTAINER_ID);
    markParams.topMargin = DisplayUtil.dp2px(context, 4);

    if (tvAdMark != null) {
      tvAdMark.setLayoutParams(markParams);
    }
    return baseLayout;
  }

  /**
   * Right variant: the image comes first, then a row holding the text followed by the close
   * button; the mark aligns to the right edge.
   */
  private ViewGroup buildRightLayout(Context context, ImageView imageView, TextView textView, ImageView closeBt, TextView tvAdMark) {
    LinearLayout baseLayout = new LinearLayout(context);
    baseLayout.setOrientation(LinearLayout.HORIZONTAL);

    // 设置图片的布局参数
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
      styleConfig.getImageSize(),
      styleConfig.getImageSize()
    );
    imageParams.setMargins(
      styleConfig.getImageMarginLeft(),
      styleConfig.getImageMarginTop(),
      styleConfig.getImageMarginRight(),
      styleConfig.getImageMarginBottom()
    );
    imageView.setLayoutParams(imageParams);
    baseLayout.addView(imageView);

    // 设置内容布局
    LinearLayout contentLayout = new LinearLayout(context);
    contentLayout.setId(ViewIdGenerator.generateViewId());
    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    contentLayout.setGravity(Gravity.CENTER_VERTICAL);
    contentLayout.addView(textView);

    if (closeBt != null) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      closeBt.setLayoutParams(params);
      contentLayout.addView(closeBt);
    }
    // 调整文字的布局参数
    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
    textParams.weight = 1;
    textView.setLayoutParams(textParams);

    baseLayout.addView(contentLayout);

    markParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    markParams.addRule(RelativeLayout.ALIGN_BOTTOM, CONTAINER_ID);
    markParams.addRule(RelativeLayout.ALIGN_RIGHT, CONTAINER_ID);
    markParams.topMargin = DisplayUtil.dp2px(context, 4);

    if (tvAdMark != null) {
      tvAdMark.setLayoutParams(markParams);
    }

    return baseLayout;
  }

  /**
   * Turns the image corner style into the code list passed to RoundImageView.setCorners. The list
   * is empty when the image radius is 0 or less or the style is outside 1 to 12; style 5, for
   * example, yields [4, 5, 3].
   */
  private List<Integer> getPicCornersStyleList() {
    List<Integer> cornerStyleList = new ArrayList<>();
    if (styleConfig.getImageRadius() > 0) {
      switch (styleConfig.getImageCornerStyle()) {
        case 1:
          cornerStyleList.add(4);
          cornerStyleList.add(5);
          break;
        case 2:
          cornerStyleList.add(2);
          cornerStyleList.add(4);
          break;
        case 3:
          cornerStyleList.add(3);
          cornerStyleList.add(5);
          break;
        case 4:
          cornerStyleList.add(2);
          cornerStyleList.add(3);
          break;
        case 5:
          cornerStyleList.add(4);
          cornerStyleList.add(5);
          cornerStyleList.add(3);
          break;
        case 6:
          cornerStyleList.add(4);
          cornerStyleList.add(5);
          cornerStyleList.add(2);
          break;
        case 7:
          cornerStyleList.add(5);
          cornerStyleList.add(2);
          cornerStyleList.add(3);
          break;
        case 8:
          cornerStyleList.add(4);
          cornerStyleList.add(2);
          cornerStyleList.add(3);
          break;
        case 9:
          cornerStyleList.add(2);
          break;
        case 10:
          cornerStyleList.add(3);
          break;
        case 11:
          cornerStyleList.add(4);
          break;
        case 12:
          cornerStyleList.add(5);
          break;
      }
    }
    return cornerStyleList;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's width limit still applies. A max width of 600 px caps the layout at 600 px even
    // inside a wider parent.
    if (styleConfig == null) {
      // styleConfig is null only after the attribute constructor, which builds no children, so
      // measuring falls back to plain RelativeLayout behaviour.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // A parent limit of 400 px under EXACTLY with a configured maximum of 600 becomes AT_MOST 400,
    // so the layout may end up narrower than the parent asked; under UNSPECIFIED the configured
    // maximum is used on its own.
    int maxWidth = styleConfig.getMaxWidth();
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      maxWidth = Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
    }
    int customSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
    super.onMeasure(customSpec, heightMeasureSpec);
  }

  /**
   * Inflation constructor: it sets no style config and builds no child views, so every getter
   * returns null.
   */
  public TextChainLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Looks up the push parameters for the style type and returns their close style, or 0 when the
   * push config or the entry is missing.
   */
  private int parseAdType(String styleType) {
    if (PushAdManager.getInstance().getPushConfig() != null) {
      PushParam pushParam = PushAdManager.getInstance().getPushConfig().getParam(styleType);
      if (pushParam != null) {
        return pushParam.getCloseStyle();
      } else {
        return 0;
      }
    } else {
      return 0;
    }
  }

  public ViewTracker.ViewTrackHandle getScreenClickPoint() {
    return screenClickPoint;
  }

  public ImageView getAdCloseView() {
    return adCloseView;
  }

  public ImageView getAdImageView() {
    return adImageView;
  }

  public TextView getAdTextView() {
    return adTextView;
  }

  public FrameLayout.LayoutParams getNativeAdParams() {
    return nativeAdParams;
  }

  public ViewGroup getTextChainLayout() {
    return textChainLayout;
  }

  public TextView getTvAdMark() {
    return tvAdMark;
  }

  public RelativeLayout.LayoutParams getMarkParams() {
    return markParams;
  }
}
