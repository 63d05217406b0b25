// Stand-in for the CityPicker library (com.lljjcoder, not served by any registry): a bottom dialog with cascading
// province / city / district wheels over the region data in city_data.json (beside this class on the class path);
// confirm reports the chosen beans, cancel or back reports onCancel.
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker here is a bottom dialog of NumberPicker columns with a confirm button, and it reads
 * region data from city_data.json on the class path. The real library uses its own views and its
 * bundled region data instead.
 */
public class JDCityPicker {

    private static List<ProvinceBean> provinces;

    private Context context;
    private JDCityConfig config;
    private OnCityItemClickListener listener;
    private NumberPicker provinceColumn;
    private NumberPicker cityColumn;
    private NumberPicker districtColumn;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    static synchronized List<ProvinceBean> provinces() {
        if (provinces == null) {
            try (InputStream in = JDCityPicker.class.getResourceAsStream("city_data.json")) {
                if (in == null) {
                    throw new IllegalStateException("city_data.json is not on the class path");
                }
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
                }.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return provinces;
    }

    public void showCityPicker() {
        boolean withDistrict = config == null || config.getShowType() == JDCityConfig.ShowType.PRO_CITY_DIS;
        List<ProvinceBean> data = provinces();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText("取消");
        TextView title = barText("选择地区");
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        provinceColumn = column(row);
        cityColumn = column(row);
        districtColumn = withDistrict ? column(row) : null;
        root.addView(row);

        labels(provinceColumn, data);
        provinceColumn.setOnValueChangedListener((p, o, n) -> onProvinceChanged());
        cityColumn.setOnValueChangedListener((p, o, n) -> onCityChanged());
        onProvinceChanged();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                ProvinceBean province = data.get(pick(provinceColumn, data.size()));
                CityBean city = province.getCityList().get(pick(cityColumn, province.getCityList().size()));
                DistrictBean district = districtColumn == null || city.getCityList().isEmpty()
                        ? null : city.getCityList().get(pick(districtColumn, city.getCityList().size()));
                listener.onSelected(province, city, district);
            }
        });
        dialog.show();
    }

    private void onProvinceChanged() {
        labels(cityColumn, provinces().get(provinceColumn.getValue()).getCityList());
        onCityChanged();
    }

    private void onCityChanged() {
        if (districtColumn != null) {
            CityBean city = provinces().get(provinceColumn.getValue()).getCityList().get(cityColumn.getValue());
            labels(districtColumn, city.getCityList());
        }
    }

    /** The column's index, kept inside a list of the given size. */
    private static int pick(NumberPicker column, int size) {
        return Math.min(column.getValue(), size - 1);
    }

    private static void labels(NumberPicker picker, List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(String.valueOf(item));
        }
        if (names.isEmpty()) {
            names.add("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(0);
    }

    private NumberPicker column(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFF057DFF);
        return tv;
    }
}
