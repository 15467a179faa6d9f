/*
 * Builds the dialog-style screen configuration for the quick-login library's one-tap phone binding
 * page. It inflates a custom layout whose "switch login method" text closes the quick-login page
 * and then posts an event with code 999 on the default EventBus, for a subscriber elsewhere to
 * react. It then fills a UnifyUiConfig builder with texts, colors, sizes and offsets. The
 * QuickLogin instance is passed in only so that click can close its page.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hn.library.config.HnUrl;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnUiUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginUiConfig {

    /**
     * Each call inflates a fresh custom view and builds a new configuration for the given
     * activity.
     */
    public static UnifyUiConfig getDialogUiConfig(AppCompatActivity activity, final QuickLogin quickLoginHelper) {
        // Inflated with no parent, so its layout params are set by hand below.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_otherphone_bind, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 152 dp top margin is converted with the display density, e.g. 456 px at density 3.
        params.setMargins(0, HnDimenUtil.dp2px(activity, 152), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);//居中
        relativeLayout.setLayoutParams(params);
        TextView tvBind = relativeLayout.findViewById(R.id.mTvBind);
        tvBind.setOnClickListener(new View.OnClickListener() {//切换登录方式
            @Override
            public void onClick(View v) {
                // The quick-login page is closed before the event is posted, so whatever handles
                // the event runs with that page already going away.
                quickLoginHelper.quitActivity();
                EventBusBean eventBusBean = new EventBusBean(999, "999", null);
                EventBus.getDefault().post(eventBusBean);
            }
        });
        // The bind text is made visible explicitly whatever its state in the layout.
        tvBind.setVisibility(View.VISIBLE);
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes are in sp and widths and heights in dp, per the inline notes. Top offsets of 40,
        // 70 and 86 place the masked number, slogan and login button in that order down the
        // dialog, and the privacy text sits 66 above the bottom. The checkbox is hidden while the
        // privacy state is preset to true, so the user gets no box to tick. The custom view is
        // added with no listener because tvBind already has its own. The dialog is as wide as the
        // screen in dp and 460 high.
        return new UnifyUiConfig.Builder()
                .setBackgroundImage("shape_login_one_bg")
                .setNavigationTitle("一键绑定手机")
                .setBackgroundImage("shape_white_radius_12_top")
                .setNavTitleSize(18)//导航栏标题的 size，单位sp
                .setNavigationTitleColor(ContextCompat.getColor(activity, R.color.comm_text_color_black))
                .setNavigationIcon("ic_login_one_back_black")//导航栏返回按钮图标,放在drawable目录下
                .setHideNavigation(false)
                .setHideLogo(true)
                .setMaskNumberColor(ContextCompat.getColor(activity, R.color.comm_text_color_black))//设置手机号码字体颜色
                .setMaskNumberSize(22)//手机号字体大小 单位sp
                .setMaskNumberTopYOffset(40)
                .setMaskNumberXOffset(0)
                .setMaskNumberTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
                .setSloganSize(12)//slogan 字号大小
                .setSloganColor(ContextCompat.getColor(activity, R.color.comm_text_color_black_s))//slogan 字体颜色
                .setSloganTopYOffset(70)
                .setSloganXOffset(0)
                .setSloganBottomYOffset(28)
                .setLoginBtnText("本机号码一键绑定")
                .setLoginBtnTextColor(ContextCompat.getColor(activity, R.color.comm_text_color_white))
                .setLoginBtnBackgroundRes("shape_login_onepass")
                .setLoginBtnWidth(240)//按钮宽度 单位dp
                .setLoginBtnHeight(40)//按钮高度 单位dp
                .setLoginBtnTextSize(14)//按钮字体大小 单位sp
                .setLoginBtnXOffset(0)
                .setLoginBtnTopYOffset(86)
                .setPrivacyTextStart("绑定即代表阅读并同意")
                .setProtocolText(HnUiUtils.getString(R.string.log_pro))
                .setProtocolLink(HnUrl.REGISTER_AGREEMENT)
                .setProtocol2Text(HnUiUtils.getString(R.string.private_rule))
                .setProtocol2Link(HnUrl.PRIVACY_AGREEMENT)
                .setPrivacyTextEnd("且授权白日梦派对使用本机号码登录及绑定")
                .setPrivacyTextColor(ContextCompat.getColor(activity, R.color.comm_text_color_black_hs))
                .setPrivacyProtocolColor(ContextCompat.getColor(activity, R.color.main_color_theme))//设置协议部分字体颜色
                .setHidePrivacyCheckBox(true)//隐藏协议勾选框
                .setPrivacyMarginLeft(20)
                .setPrivacyState(true)
                .setPrivacySize(12)
                .setPrivacyMarginRight(20)
                .setPrivacyBottomYOffset(66)
                .setPrivacyTextGravityCenter(true)//协议头是否居中显示
                .setProtocolPageNavTitle("天翼账号服务协议及隐私政策")
                .setProtocolPageNavColor(Color.WHITE)
                .setProtocolPageNavTitleSize(18)
                .setProtocolPageNavBackIcon("ic_login_one_back_black")
                .setProtocolPageNavHeight(50)
                .addCustomView(relativeLayout, "relative", 0, null)//添加自定义view
                .setDialogMode(true, HnSystemUtils.getScreenDpWidth(activity), 460, 0, 0, true)
                .build(activity);
    }

}
