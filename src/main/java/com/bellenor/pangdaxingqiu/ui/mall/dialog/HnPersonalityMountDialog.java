/*
 * Shows one mall mount item as a looping SVGA preview with a single action button, and lets the
 * user buy it, join its activity or set it as the current mount. getInstance packs the item and a
 * buy flag into arguments. onCreate captures the host activity, and onCreateDialog reads the
 * arguments, binds the views, sets the button label and starts the animation, in that order. A
 * click sends a request through HnMallBiz, which reports back through requestSuccess or
 * requestFail because the dialog registers itself as the listener. On success the dialog notifies
 * DialogClickListener and dismisses itself.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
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
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/**
 * 功能：个性坐骑dialog
 */
public class HnPersonalityMountDialog extends DialogFragment implements BaseRequestStateListener{


    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mTvPriceAndDay)
    HnSkinTextView mTvPriceAndDay;
    @BindView(R.id.mLlBuy)
    LinearLayout mLlBuy;


    /**
     * Created in onCreateDialog with this dialog as its listener, so every request result arrives
     * in requestSuccess or requestFail.
     */
    private HnMallBiz mMallBiz;
    private BaseActivity mActivity;

    private String mSvgaUrl;

    private HnPersonalityMountDialog.DialogClickListener listener;
    private HnMallListModel.DBean.ListBean mBean;//商品信息

    /**
     * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView, after which the
     * bound view fields are null.
     */
    private Unbinder mUnbinder;



    /**
     * True means the button buys or joins the item; false means it sets an owned mount as current.
     * Overwritten from the arguments in onCreateDialog.
     */
    private boolean mIsBuy=true;

    /**
     * Unbinding nulls the view fields, which is why the late SVGA callback and startAnim re-check
     * mSVGAImage before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * The only place arguments are set, so onCreateDialog depends on this factory; the keys "bean"
     * and "buy" must match what it reads back, and the bean must be Serializable to go into the
     * Bundle.
     */
    public static HnPersonalityMountDialog getInstance(HnMallListModel.DBean.ListBean bean, boolean isBuy) {
        HnPersonalityMountDialog personalityMountDialog = new HnPersonalityMountDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("buy", isBuy);

        personalityMountDialog.setArguments(bundle);
        return personalityMountDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);

        // getArguments and mBean must be non-null, which holds only when the dialog was built
        // through getInstance.
        mBean = (HnMallListModel.DBean.ListBean) getArguments().getSerializable("bean");
        mIsBuy = getArguments().getBoolean("buy");
        mSvgaUrl = mBean.getOrnament_source();
        // An expired item is always treated as buyable, even when the caller passed false.
        if ("Y".equals(mBean.getExpire_flg())){
            mIsBuy = true;
        }

        View view = View.inflate(mActivity, R.layout.dialog_personality_mount, null);
        // Binding has to happen before the label code below and before startAnim, because both
        // touch the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        if (!mIsBuy) {
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(R.string.now_setting);
        } else {
            if ("score".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);
                // For example, score 100 and effective day "30" give "100积分  (30天)", while
                // effective day "-1" gives "100积分  (永久)".
                mTvPriceAndDay.setText(mBean.getOrnament_sale_score() + "积分" + "  ("+(!"-1".equals(mBean.getOrnament_effective_day())?mBean.getOrnament_effective_day() + "天":"永久")+")");
            } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                // Unlike the other branches, this one keeps the text view's left drawable and adds
                // no unit after the price.
                mTvPriceAndDay.setText(mBean.getOrnament_sale_coin() + "" + "  ("+(!"-1".equals(mBean.getOrnament_effective_day())?mBean.getOrnament_effective_day() + "天":"永久")+")");
            } else if ("activity".equals(mBean.getOrnament_buy_category())){
                mTvPriceAndDay.setLeftDrawable(0);
                // Empty target info shows the ended label with the alternative background, and a
                // click on it then does nothing.
                if (TextUtils.isEmpty(mBean.getActivity_target_info())) {
                    mTvPriceAndDay.setText("已结束");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buyno_bottom);
                } else {
                    mTvPriceAndDay.setText("去参与");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buy_bottom);
                }}else
                {
                    mTvPriceAndDay.setLeftDrawable(0);
                    // Any other category only shows the subtitle plus its duration, or the expired
                    // mark; in buy mode onViewClicked has no branch for it.
                    if ("Y".equals(mBean.getExpire_flg())){
                        mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (已失效)");
                    }else{
                        mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  ("+(!"-1".equals(mBean.getOrnament_effective_day())?mBean.getOrnament_effective_day() + "天":"永久")+")");
                    }

                }
        }
        // Called after the label is set and before the Dialog exists; it relies only on the bound
        // SVGA view and the URL.
        startAnim();

        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        // With canceled-on-touch-outside enabled, tapping outside closes the dialog without any
        // request.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 72% of the display width, truncated; a 1080 px display gives 777 px.
        params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.72);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Returns early when the view is unbound, the URL is empty or the fragment is detached, so a
     * missing animation source simply leaves the view blank.
     */
    private void startAnim() {
        if (null == mSVGAImage || TextUtils.isEmpty(mSvgaUrl) || getActivity() == null) {
            return;
        }
        try {
            // Both lambdas return null to satisfy the Kotlin callback types; the second callback
            // takes no action.
            SVGAUtilKt.loadSVGAFromUrl(mSvgaUrl, svgaVideoEntity -> {

                // Loading finishes asynchronously, so the fragment may have been detached by then;
                // the callback then drops the result.
                if (getActivity() == null) {
                    return null;
                }
                // The first keyword the name contains, checked in the order below, picks one layer
                // key to hide through an SVGADynamicEntity. Names matching none, or empty names,
                // play the unmodified animation.
                if (!TextUtils.isEmpty(mBean.getOrnament_name())) {
                    if (mBean.getOrnament_name().contains("骑士")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_1248");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else if (mBean.getOrnament_name().contains("男爵")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_17");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else if (mBean.getOrnament_name().contains("子爵")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_1319");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else if (mBean.getOrnament_name().contains("伯爵")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_1602");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else if (mBean.getOrnament_name().contains("侯爵")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_1857");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else if (mBean.getOrnament_name().contains("公爵")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_2003");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else if (mBean.getOrnament_name().contains("君王")) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setHidden(true, "psd_2277");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    } else {
                        if (mSVGAImage != null) {
                            mSVGAImage.setVideoItem(svgaVideoEntity);
                        }
                    }
                } else {
                    if (mSVGAImage != null) {
                        mSVGAImage.setVideoItem(svgaVideoEntity);
                    }
                }
                // Jumps to the first frame and starts playback for whichever item was just set.
                if (mSVGAImage != null) {
                    mSVGAImage.stepToFrame(0, true);
                }
                return null;
            }, () -> null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns this so the listener can be chained between getInstance and show.
     */
    public HnPersonalityMountDialog setOnDialogCLickListener(HnPersonalityMountDialog.DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.mLlBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlBuy:
                if (mBean == null) {
                    return;
                }
                // Tourist users are sent to phone binding instead of any purchase request.
                if (mIsBuy) {
                    //游客
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(getActivity());
                        return;
                    }
                    if ("score".equals(mBean.getOrnament_buy_category())) {
                        // The balance is checked locally first; when it is short, the user sees a
                        // toast and is redirected, and no request is sent.
                        if (!HnUserControl.getInstance().userScoreEnough(mBean.getOrnament_sale_score())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_score_not_enough));
                            HnMineSignAndTaskActivity.luncher(getActivity());
                            return;
                        }
                        mMallBiz.buyMall(mBean.getOrnament_id());
                    } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                        if (!HnUserControl.getInstance().userCoinEnough(mBean.getOrnament_sale_coin())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_coin_not_enough));
                            HnRechargeCoinActivity.luncher(getActivity());
                            return;
                        }
                        mMallBiz.buyMall(mBean.getOrnament_id());
                    } else if ("activity".equals(mBean.getOrnament_buy_category())) {
                        //去参与
                        if (TextUtils.isEmpty(mBean.getActivity_target_info())) {
                            return;
                        }
                        // The subtitle is passed as the page title and the target info as the
                        // address to open.
                        HnWebActivity.luncher(mActivity, mBean.getOrnament_subtitle(), mBean.getActivity_target_info(), "activity");
                    }
                } else {
                    // Non-buy mode asks the server to make this ornament the user's current mount.
                    mMallBiz.editUserMount(mBean.getOrnament_id());
                }
                break;
            default:
                break;
        }
    }

    /**
     * No loading state is shown while a request runs.
     */
    @Override
    public void requesting() {

    }

    /**
     * The fragment may be detached when the response arrives, so the method checks that first.
     * Both known flags get the same handling and any other flag is ignored.
     */
    @Override
    public void requestSuccess(String flag, String msg, Object data) {
        if (getActivity() == null || mMallBiz == null) {
            return;
        }
        if ("MallBuy".equals(flag)) {
            if (listener != null) {
                listener.sureClick();
            }
            // This dismiss variant avoids an exception if the activity's state was already saved.
            dismissAllowingStateLoss();
        } else if ("MallEditUserMount".equals(flag)) {
            if (listener != null) {
                listener.sureClick();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Every failure shows the server message; only buy failures trigger an extra redirect.
     */
    @Override
    public void requestFail(String flag, int code, String msg) {
        if (getActivity() == null || mMallBiz == null) {
            return;
        }
        HnToastUtils.showToastShort(msg);
        //兑换
        if ("MallBuy".equals(flag)) {
            if (getActivity() == null) {
                return;
            }
            if (10027 == code) {//金币不足
                HnRechargeCoinActivity.luncher(mActivity);
            } else if (10064 == code) {
                // Opens the same sign-and-task screen that the local score check uses.
                HnMineSignAndTaskActivity.luncher(mActivity);
            }
        }
    }

    /**
     * Called once after a successful purchase or mount change, just before the dialog dismisses.
     */
    public interface DialogClickListener {
        void sureClick();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored in favour of a fixed tag. Any exception here is printed
            // and swallowed, so the dialog can fail to appear without notice.
            super.show(manager, "personalityMount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setText(SVGADynamicEntity dynamicEntity, String name, String name1, String dynamicText) {
        StringBuilder text = new StringBuilder(name1 + " " + name + "来了      ");
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(22);
        StaticLayout nameLayout = new StaticLayout(
                text,
                0,
                text.length(),
                textPaint,
                0,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false);
        dynamicEntity.setDynamicText(nameLayout, dynamicText);
    }
}
