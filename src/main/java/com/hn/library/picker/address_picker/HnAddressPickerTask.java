/*
 * Loads province and city names from an asset file and shows them in a bottom dialog with two
 * linked wheels. execute() reads the file on a background thread, and onPostExecute keeps the
 * list. showAddressDialog reads the file itself if that has not happened yet. Turning the province
 * wheel refills the city wheel. Confirming stores the chosen province and city, which the getters
 * then return, and calls the listener. There is no county wheel, so area is always empty.
 */
package com.hn.library.picker.address_picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.ListWheelTextAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择：execute() 在后台读 assets/address_libviews.txt（每行“省:市,市…”），
 * showAddressDialog 弹出省、市两个联动滚轮，确定后回调并记住所选
 */
public class HnAddressPickerTask extends AsyncTask<Void, Void, List<Province>> {

    public interface onPickedListener {
        void onPicked(String province, String city, String area);
    }

    static final String DATA_FILE = "address_libviews.txt";

    private final Activity mActivity;
    private final TextView mTextView;
    /**
     * Null until onPostExecute or the first showAddressDialog fills it.
     */
    private List<Province> mData;
    /**
     * Set only when the user confirms, and null before that.
     */
    private Province mSelectProvince;
    private City mSelectCity;

    public HnAddressPickerTask(Activity activity, TextView textView) {
        mActivity = activity;
        mTextView = textView;
    }

    public Province getSelectProvince() {
        return mSelectProvince;
    }

    public City getSelectCity() {
        return mSelectCity;
    }

    public TextView getTextView() {
        return mTextView;
    }

    @Override
    protected List<Province> doInBackground(Void... voids) {
        return load();
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        mData = provinces;
    }

    /** 读地区数据；读失败返回空表 */
    List<Province> load() {
        List<Province> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mActivity.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Skips lines without a colon or with nothing before it, such as ":X".
                if (colon <= 0) {
                    continue;
                }
                Province p = new Province(line.substring(0, colon).trim());
                // E.g. "P:X, Y,," gives province P with cities X and Y. Blank items are dropped,
                // and a province with no cities is still kept.
                for (String c : line.substring(colon + 1).split(",")) {
                    if (!c.trim().isEmpty()) {
                        p.getCities().add(new City(c.trim()));
                    }
                }
                list.add(p);
            }
        } catch (IOException e) {
            Log.e("HnAddressPickerTask", "load " + DATA_FILE, e);
        }
        return list;
    }

    /**
     * Works on a list of Province or City objects. It returns 0 for a null name or no match, so a
     * missing name lands on the first item.
     */
    private static int indexOf(List<?> names, String name) {
        for (int i = 0; i < names.size(); i++) {
            Object o = names.get(i);
            String n = o instanceof Province ? ((Province) o).getAreaName() : ((City) o).getAreaName();
            if (n != null && n.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 弹出选择框，初始停在 selectedProvince/selectedCity（按名字找，找不到停在第一项）；
     * 数据里没有区县，area 回调空串
     */
    public Dialog showAddressDialog(Province selectedProvince, City selectedCity, County selectedCounty,
                                    boolean hideCounty, onPickedListener listener) {
        // Reads the file on the calling thread when execute() has not finished.
        if (mData == null) {
            mData = load();
        }
        if (mData.isEmpty()) {
            // No data means no dialog, so callers must handle null.
            return null;
        }
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        // Pixels per dp, used for the 48 dp bar height.
        float dp = mActivity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(mActivity);
        TextView cancel = barButton(R.string.comm_dialog_cancel_libviews, 0xFF999999, Gravity.START);
        TextView sure = barButton(R.string.comm_dialog_sure_libviews, 0xFFFF5C8D, Gravity.END);
        sure.setId(R.id.tvSure);
        // Equal weights split the bar in half, with cancel on the left and confirm on the right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(mActivity);
        WheelView wvProvince = new WheelView(mActivity);
        WheelView wvCity = new WheelView(mActivity);
        wheels.addView(wvProvince, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wvCity, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        dialog.setContentView(root);

        List<String> provinceNames = new ArrayList<>();
        for (Province p : mData) {
            provinceNames.add(p.getAreaName());
        }
        wvProvince.setViewAdapter(new ListWheelTextAdapter(mActivity, provinceNames, ""));
        wvProvince.setCurrentItem(indexOf(mData, selectedProvince == null ? null : selectedProvince.getAreaName()));
        // Rebuilds the city wheel from the province under the province wheel and moves it to the
        // first city.
        Runnable fillCities = () -> {
            List<String> names = new ArrayList<>();
            for (City c : mData.get(wvProvince.getCurrentItem()).getCities()) {
                names.add(c.getAreaName());
            }
            wvCity.setViewAdapter(new ListWheelTextAdapter(mActivity, names, ""));
            wvCity.setCurrentItem(0);
        };
        fillCities.run();
        // Runs after fillCities so the initial city replaces its reset to 0.
        wvCity.setCurrentItem(indexOf(mData.get(wvProvince.getCurrentItem()).getCities(),
                selectedCity == null ? null : selectedCity.getAreaName()));
        // Added after the initial positions are set, so only user changes rebuild the cities and
        // reset the city wheel to the first city.
        wvProvince.addChangingListener((wheel, oldValue, newValue) -> fillCities.run());

        cancel.setOnClickListener(v -> dialog.dismiss());
        sure.setOnClickListener(v -> {
            mSelectProvince = mData.get(wvProvince.getCurrentItem());
            List<City> cities = mSelectProvince.getCities();
            // Clamps the city index to the current list; e.g. index 5 with 3 cities picks index 2.
            // A province without cities gives an empty City.
            mSelectCity = cities.isEmpty() ? new City("") : cities.get(Math.min(wvCity.getCurrentItem(), cities.size() - 1));
            dialog.dismiss();
            if (listener != null) {
                // Area is always the empty string.
                listener.onPicked(mSelectProvince.getAreaName(), mSelectCity.getAreaName(), "");
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Docks the dialog at the bottom of the screen at full width.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Builds a bar label with 15 sp text, 16 dp side padding and vertical centering.
     */
    private TextView barButton(int text, int color, int gravity) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER_VERTICAL | gravity);
        int pad = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }
}
