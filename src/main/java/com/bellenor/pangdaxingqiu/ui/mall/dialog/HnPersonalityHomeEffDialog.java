/*
 * Shows a mall decoration item as a centered dialog, with the item's SVGA animation playing over a
 * background image and one button whose label and action depend on buy mode and on the item's
 * purchase category. getInstance stores the item and the mode in the fragment arguments, and
 * onCreateDialog reads them back, binds the views, sets the button text, starts the animation and
 * sizes the window. A click either asks HnMallBiz to apply or buy the item, or opens a recharge,
 * sign-in, web or phone-binding screen. The biz objects report back through requestSuccess and
 * requestFail, which notify the caller's listener and dismiss on success. onCreate must run before
 * onCreateDialog, since the biz objects and the inflated view need the activity set there.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnUserInfoEditModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/**
 * 商城个人装饰页信息
 */
public class HnPersonalityHomeEffDialog extends DialogFragment implements BaseRequestStateListener {
    /**
     * Cast from the host in onCreate, so the dialog can only be hosted by a BaseActivity; any
     * other host throws ClassCastException.
     */
    private BaseActivity mActivity;
    private Unbinder mUnbinder;

    @BindView(R.id.mLlBuy)
    LinearLayout mLlBuy;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mTvPriceAndDay)
    HnSkinTextView mTvPriceAndDay;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    private HnMallListModel.DBean.ListBean mBean;
    /**
     * The default is always overwritten from the arguments in onCreateDialog; true means the
     * button buys the item, false means it applies an item the user already has.
     */
    private boolean mIsBuy = true;
    private HnMallBiz mMallBiz;
    /**
     * Optional; every call site checks for null first, so a dialog without a listener still works
     * but tells no one about success.
     */
    private DialogClickListener listener;
    private HnEditBiz mUserBiz;
    private String mSvgaUrl;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null only if the view was never bound, for example when onCreateDialog
        // did not run.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    /**
     * The bean goes through putSerializable, so the model must be Serializable; a null bean is
     * stored but makes onCreateDialog throw when it reads the animation source.
     */
    public static HnPersonalityHomeEffDialog getInstance(HnMallListModel.DBean.ListBean bean, boolean isBuy) {
        HnPersonalityHomeEffDialog fragment = new HnPersonalityHomeEffDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("buy", isBuy);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置点击事件回调
     */
    public HnPersonalityHomeEffDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both biz objects report to this dialog, so their results arrive at requestSuccess and
        // requestFail keyed by the API name.
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);

        mUserBiz = new HnEditBiz(mActivity);
        mUserBiz.setListener(this);

        mBean = (HnMallListModel.DBean.ListBean) getArguments().getSerializable("bean");
        mIsBuy = getArguments().getBoolean("buy");

        mSvgaUrl = mBean.getOrnament_source();

        // An expired item is forced into buy mode even if the caller passed false, so it cannot be
        // applied again without buying it.
        if ("Y".equals(mBean.getExpire_flg())) {
            mIsBuy = true;
        }

        View view = View.inflate(mActivity, R.layout.dialog_personality_home_eff, null);
        // Binding must come before the views are touched below, or mTvPriceAndDay and mLlBuy would
        // still be null.
        mUnbinder = ButterKnife.bind(this, view);

        // Apply mode ignores the category and shows only the apply text, with no price or
        // duration.
        if (!mIsBuy) {
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(R.string.now_setting);
        } else {
            if ("score".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);

                // For example, sale score 100 and effective day 30 give "100积分  (30天)", and
                // effective day "-1" gives "100积分  (永久)".
                String price = mBean.getOrnament_sale_score() + "积分  (";
                String day;
                if (!"-1".equals(mBean.getOrnament_effective_day())) {
                    day = mBean.getOrnament_effective_day() + "天";
                } else {
                    day = "永久";
                }

                mTvPriceAndDay.setText(price + day + ")");
            } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                // The coin branch is the only buy branch that does not clear the left drawable, so
                // the drawable from the layout stays beside a label such as "50  (永久)".
                String price = mBean.getOrnament_sale_coin() + "  (";
                String day;
                if (!"-1".equals(mBean.getOrnament_effective_day())) {
                    day = mBean.getOrnament_effective_day() + "天";
                } else {
                    day = "永久";
                }

                mTvPriceAndDay.setText(price + day + ")");
            } else if ("activity".equals(mBean.getOrnament_buy_category())) {// 活动
                mTvPriceAndDay.setLeftDrawable(0);
                if (TextUtils.isEmpty(mBean.getActivity_target_info())) {// 为空地址就是已结束
                    mTvPriceAndDay.setText("已结束");
                    // The background also changes, so an ended activity looks disabled, though the
                    // click handler already ignores it because the address is empty.
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buyno_bottom);
                } else {
                    mTvPriceAndDay.setText("去参与");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buy_bottom);
                }
            } else {
                // Any other category shows the subtitle instead of a price, followed by the
                // expired mark or the duration in the same format as above.
                mTvPriceAndDay.setLeftDrawable(0);

                if ("Y".equals(mBean.getExpire_flg())) {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (已失效)");
                } else {
                    String price = mBean.getOrnament_subtitle() + "  (";
                    String day;
                    if (!"-1".equals(mBean.getOrnament_effective_day())) {
                        day = mBean.getOrnament_effective_day() + "天";
                    } else {
                        day = "永久";
                    }

                    mTvPriceAndDay.setText(price + day + ")");
                }
            }
        }

        FrescoExtKt.setControllerDefRes(mIvImg, HnUserControl.getInstance().getUserBgRes(""));

        // Called after binding so that mSVGAImage is set; startAnim returns without loading when
        // the item has no animation source.
        startAnim();

        final Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        // Tapping outside closes the dialog without a request, and the listener is not called.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();

        // Sizes are fractions of the display; a 1080 by 1920 display gives 777 by 1228 pixels
        // after the int cast drops the fraction.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.72);
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.64);

        window.setAttributes(lp);
        return dialog;
    }

    private void startAnim() {
        // Skips loading when the view is unbound, the item has no animation or the fragment is
        // detached, so no network request is made for nothing.
        if (mSVGAImage == null || TextUtils.isEmpty(mSvgaUrl) || getActivity() == null) {
            return;
        }

        try {// 加载网络动画
            // The load is asynchronous, and unbind nulls mSVGAImage, so the callback checks it
            // again before use; stepToFrame(0, true) starts playback from the first frame.
            SVGAUtilKt.loadSVGAFromUrl(mSvgaUrl, (entity) -> {
                if (mSVGAImage != null) {
                    mSVGAImage.setVideoItem(entity);
                    mSVGAImage.stepToFrame(0, true);
                }

                return null;
            }, () -> {
                return null;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiPort, String msg, Object bean) {
        // Results arriving after the fragment is detached, or before onCreateDialog created the
        // biz objects, are dropped.
        if (getActivity() == null) return;
        if (mMallBiz == null) return;

        // A purchase and an apply both end the same way: notify the caller, then dismiss with
        // state loss allowed so that a result arriving after the activity saved its state does not
        // crash.
        if ("MallBuy".equals(apiPort)) {
            if (listener != null) listener.sureClick();
            this.dismissAllowingStateLoss();
        } else if ("MallEditUserHomeEff".equals(apiPort)) {
            if (listener != null) listener.sureClick();
            this.dismissAllowingStateLoss();
        } else if ("UserInfoEditDetail".equals(apiPort)) {
            HnUserInfoEditModel bean1 = (HnUserInfoEditModel) bean;

            if (bean1.getD() != null && bean1.getD().getImages() != null) {
                bean1.getD().getImages().size();
            }
        }
    }

    @Override
    public void requestFail(String apiPort, int code, String errorMsg) {
        if (getActivity() == null) return;
        if (mMallBiz == null) return;

        // Every failure shows the server message first; only the two MallBuy codes below also open
        // another screen, and other codes just show the message.
        HnToastUtils.showToastShort(errorMsg);

        if ("MallBuy".equals(apiPort)) {
            if (getActivity() == null) return;

            if (10027 == code) {// 余额不足，跳转充值
                HnRechargeCoinActivity.luncher(mActivity);
                return;
            }
            if (10064 == code) {// 积分不足，跳转签到
                HnMineSignAndTaskActivity.luncher(mActivity);
                return;
            }
        }
    }

    @OnClick(R.id.mLlBuy)
    public void onViewClicked(View view) {
        // Buttons other than the buy row are ignored.
        if (view.getId() == R.id.mLlBuy) {
            if (mBean == null) return;

            if (!mIsBuy) {
                // Apply mode sends the request without checking visitor status or balance.
                mMallBiz.editUserHomeEff(mBean.getOrnament_id());
            } else {// 购买逻辑
                // Visitor users are sent to bind a phone before any purchase or activity link is
                // allowed.
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }

                if ("score".equals(mBean.getOrnament_buy_category())) {// 购买积分判断
                    // This local balance check only avoids an obvious failed request; the server
                    // can still reject the purchase, which requestFail handles by code.
                    if (HnUserControl.getInstance().userScoreEnough(mBean.getOrnament_sale_score())) {
                        mMallBiz.buyMall(mBean.getOrnament_id());
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_score_not_enough));
                        HnMineSignAndTaskActivity.luncher(getActivity());
                    }
                } else if ("coin".equals(mBean.getOrnament_buy_category())) {// 购买金币，判断余额
                    if (HnUserControl.getInstance().userCoinEnough(mBean.getOrnament_sale_coin())) {
                        mMallBiz.buyMall(mBean.getOrnament_id());
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_coin_not_enough));
                        HnRechargeCoinActivity.luncher(getActivity());
                    }
                } else if ("activity".equals(mBean.getOrnament_buy_category())) {// 活动判断跳转地址，为空不跳转
                    if (!TextUtils.isEmpty(mBean.getActivity_target_info())) {
                        HnWebActivity.luncher(mActivity, mBean.getOrnament_subtitle(), mBean.getActivity_target_info(), "activity");
                    }
                }
            }
        }
    }

    /**
     * dialog 点击事件接口
     */
    public interface DialogClickListener {
        /**
         * Called only after a successful buy or apply, just before the dialog dismisses itself.
         */
        void sureClick();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing any earlier instance of this fragment first lets show run again without an
        // "already added" failure; the tag argument is ignored in favour of a fixed tag.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, "personalityHomeEff");
        } catch (Exception e) {
            // Exceptions are only printed, so a failed show leaves no dialog and the caller is not
            // told.
            e.printStackTrace();
        }
    }
}
