/*
 * Static page that shows the app's version name from HnUtils; it fetches nothing.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;

// 关于我们：应用名与版本号
public class HnAboutUsActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.about_us);
        setShowBack(true);
        ((TextView) findViewById(R.id.mTvVersion)).setText(HnUtils.getVersionName(this));
    }

    /**
     * Nothing is loaded here; the page is fully built in onCreateNew.
     */
    @Override
    public void getInitData() {

    }
}
