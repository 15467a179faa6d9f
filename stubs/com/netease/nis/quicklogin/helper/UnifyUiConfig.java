// Stand-in for NetEase one-pass login's UnifyUiConfig (com.netease.nis.quicklogin, not served): the
// look of the carrier's one-pass page. No page is ever shown here, so the builder only keeps the
// title, the button text and the custom views it is given.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {
    final String navigationTitle;
    final String loginBtnText;
    final List<View> customViews;

    private UnifyUiConfig(Builder builder) {
        this.navigationTitle = builder.navigationTitle;
        this.loginBtnText = builder.loginBtnText;
        this.customViews = builder.customViews;
    }

    /** Called when a custom view on the one-pass page is clicked. */
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }

    public static class Builder {
        private String navigationTitle;
        private String loginBtnText;
        private final List<View> customViews = new ArrayList<>();

        public Builder setBackgroundImage(String drawableName) { return this; }
        public Builder setLandscape(boolean landscape) { return this; }
        public Builder setStatusBarDarkColor(boolean dark) { return this; }
        public Builder setNavigationBackIconWidth(int dp) { return this; }
        public Builder setNavigationBackIconHeight(int dp) { return this; }
        public Builder setNavigationHeight(int dp) { return this; }
        public Builder setLogoWidth(int dp) { return this; }
        public Builder setLogoHeight(int dp) { return this; }
        public Builder setLogoIconName(String drawableName) { return this; }
        public Builder setCheckedImageName(String drawableName) { return this; }
        public Builder setUnCheckedImageName(String drawableName) { return this; }
        public Builder setCheckBoxGravity(int gravity) { return this; }
        public Builder setNavigationTitle(String title) { navigationTitle = title; return this; }
        public Builder setNavTitleSize(int sp) { return this; }
        public Builder setNavigationTitleColor(int color) { return this; }
        public Builder setNavigationIcon(String drawableName) { return this; }
        public Builder setHideNavigation(boolean hide) { return this; }
        public Builder setHideLogo(boolean hide) { return this; }
        public Builder setMaskNumberColor(int color) { return this; }
        public Builder setMaskNumberSize(int sp) { return this; }
        public Builder setMaskNumberTopYOffset(int dp) { return this; }
        public Builder setMaskNumberXOffset(int dp) { return this; }
        public Builder setMaskNumberTypeface(Typeface typeface) { return this; }
        public Builder setSloganSize(int sp) { return this; }
        public Builder setSloganColor(int color) { return this; }
        public Builder setSloganTopYOffset(int dp) { return this; }
        public Builder setSloganXOffset(int dp) { return this; }
        public Builder setSloganBottomYOffset(int dp) { return this; }
        public Builder setLoginBtnText(String text) { loginBtnText = text; return this; }
        public Builder setLoginBtnTextColor(int color) { return this; }
        public Builder setLoginBtnBackgroundRes(String drawableName) { return this; }
        public Builder setLoginBtnWidth(int dp) { return this; }
        public Builder setLoginBtnHeight(int dp) { return this; }
        public Builder setLoginBtnTextSize(int sp) { return this; }
        public Builder setLoginBtnXOffset(int dp) { return this; }
        public Builder setLoginBtnTopYOffset(int dp) { return this; }
        public Builder setPrivacyTextStart(String text) { return this; }
        public Builder setProtocolText(String text) { return this; }
        public Builder setProtocolLink(String url) { return this; }
        public Builder setProtocol2Text(String text) { return this; }
        public Builder setProtocol2Link(String url) { return this; }
        public Builder setPrivacyTextEnd(String text) { return this; }
        public Builder setPrivacyTextColor(int color) { return this; }
        public Builder setPrivacyProtocolColor(int color) { return this; }
        public Builder setHidePrivacyCheckBox(boolean hide) { return this; }
        public Builder setPrivacyMarginLeft(int dp) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacySize(int sp) { return this; }
        public Builder setPrivacyMarginRight(int dp) { return this; }
        public Builder setPrivacyBottomYOffset(int dp) { return this; }
        public Builder setPrivacyTextGravityCenter(boolean center) { return this; }
        public Builder setProtocolPageNavTitle(String title) { return this; }
        public Builder setProtocolPageNavColor(int color) { return this; }
        public Builder setProtocolPageNavTitleSize(int sp) { return this; }
        public Builder setProtocolPageNavBackIcon(String drawableName) { return this; }
        public Builder setProtocolPageNavHeight(int dp) { return this; }

        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) {
            // The viewId, positionType and listener are ignored, so CustomViewListener.onClick is
            // never called here, unlike the SDK, which calls it when the view is clicked.
            customViews.add(view);
            return this;
        }

        public Builder setDialogMode(boolean dialogMode, int widthDp, int heightDp, int xOffset, int yOffset, boolean bottom) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
