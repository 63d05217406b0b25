package com.talbenia.kankanzhuan.widget.gaule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talbenia.kankanzhuan.widget.gaule.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Beginner-guide overlay. NewbieGuide.with(context) builds a guide of pages that is laid over the
 * activity's window one page at a time: a dim layer, the page's hint layout, and its highlighted
 * views. A tap on a highlighted view (or anywhere, for an everywhere-cancelable page) fires the
 * page's listener and moves on to the next page. Unless alwaysShow is set, a label is shown only
 * once per install.
 */
public class NewbieGuide {
    private static final String PREFS = "kankanzhuan_newbie_guide";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String label = "";
        private boolean alwaysShow;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /**
         * Does nothing when the context is not an activity, there are no pages, or the label was
         * already shown and alwaysShow is off.
         */
        public void show() {
            Activity activity = findActivity(context);
            if (activity == null || pages.isEmpty()) return;
            SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!alwaysShow && sp.getBoolean(label, false)) return;
            sp.edit().putBoolean(label, true).apply();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Posted so that the views to highlight have been laid out, and so that a call from
            // inside a layout pass does not add a view in the middle of it.
            decor.post(() -> showPage(activity, decor, 0));
        }

        private void showPage(Activity activity, ViewGroup decor, int index) {
            if (index >= pages.size() || activity.isFinishing()) return;
            GuidePage page = pages.get(index);
            GuideLayer layer = new GuideLayer(activity, page);
            if (page.layoutRes != 0) {
                LayoutInflater.from(activity).inflate(page.layoutRes, layer, true);
            }
            layer.onTap = () -> {
                decor.removeView(layer);
                if (page.onClickListener != null) {
                    page.onClickListener.onGauleClick(page.highLights.isEmpty() ? layer : page.highLights.get(0));
                }
                showPage(activity, decor, index + 1);
            };
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Full-window layer that dims the screen, leaves the highlighted views clear and takes every
     * touch.
     */
    @SuppressLint("ViewConstructor")
    static class GuideLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Runnable onTap;

        GuideLayer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
        }

        private List<Rect> highlightRects() {
            List<Rect> rects = new ArrayList<>();
            int[] self = new int[2];
            getLocationInWindow(self);
            for (View view : page.highLights) {
                if (view.getVisibility() != VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) continue;
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                int left = loc[0] - self[0];
                int top = loc[1] - self[1];
                rects.add(new Rect(left, top, left + view.getWidth(), top + view.getHeight()));
            }
            return rects;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.parseColor("#B3000000"));
            if (page.selectedAreaToBackground) {
                for (Rect rect : highlightRects()) {
                    canvas.drawRect(rect, clearPaint);
                }
            }
            super.onDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean inHighlight = false;
                for (Rect rect : highlightRects()) {
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        inHighlight = true;
                        break;
                    }
                }
                if ((inHighlight || page.everywhereCancelable) && onTap != null) {
                    Runnable tap = onTap;
                    onTap = null;
                    tap.run();
                }
            }
            return true;
        }

        /**
         * A click without a touch position (accessibility, tests) counts as a tap outside the
         * highlight.
         */
        @Override
        public boolean performClick() {
            boolean handled = super.performClick();
            if (page.everywhereCancelable && onTap != null) {
                Runnable tap = onTap;
                onTap = null;
                tap.run();
            }
            return handled;
        }
    }
}
