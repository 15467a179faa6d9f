/*
 * Shows a centered dialog that previews a mall entrance-effect ornament and lets the user either
 * buy it or set it as their current entrance effect. getInstance packs the ornament bean and a buy
 * flag into the fragment arguments. onCreateDialog reads them back, labels the button with price,
 * duration or activity state, and starts the preview. The preview loads the user's avatar with
 * Glide, then the SVGA animation, and fills the animation with the circular avatar, the rich-level
 * badge and a welcome line. A button click calls HnMallBiz, and because this dialog is that biz's
 * listener, the results come back to requestSuccess and requestFail by tag, which notify the
 * caller and dismiss, or send the user to a recharge or task screen.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.utils.HnBitmapUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnPersonalityEnterRoomDialog extends DialogFragment implements BaseRequestStateListener {
    @BindView(R.id.mSVGAImage)
    SVGAImageView       mSVGAImage;
    @BindView(R.id.mTvPriceAndDay)
    HnSkinTextView      mTvPriceAndDay;
    @BindView(R.id.mLlBuy)
    LinearLayout        mLlBuy;

    private Unbinder      mUnbinder;
    private BaseActivity  mActivity;
    private HnMallListModel.DBean.ListBean mBean;
    /**
     * onCreateDialog overwrites this from the arguments and forces it to true for expired items,
     * so the initial value only matters before that runs.
     */
    private boolean mIsBuy = true;    // 是否购买  点击 购买 或 使用
    private DialogClickListener listener;
    private String mSvgaUrl;
    /**
     * Circular avatar handed to the SVGA drawable; kept as a field so onDismiss can recycle it.
     */
    private Bitmap mBitmap;
    private HnMallBiz mMallBiz;

    /**
     * The bean and flag go into arguments rather than fields so the platform restores them if the
     * fragment is recreated; ListBean must therefore be Serializable.
     */
    public static HnPersonalityEnterRoomDialog getInstance(HnMallListModel.DBean.ListBean bean, boolean isBuy) {
        HnPersonalityEnterRoomDialog dialog = new HnPersonalityEnterRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("buy", isBuy);
        dialog.setArguments(bundle);
        return  dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the host activity must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder stays null if onCreateDialog never ran, so unbinding is skipped in that case.
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);
        mBean = (HnMallListModel.DBean.ListBean) getArguments().getSerializable("bean");
        mIsBuy = getArguments().getBoolean("buy");
        mSvgaUrl = mBean.getOrnament_source();
        // An expired item ("Y") is always shown in buy mode, even when the caller asked for the
        // equip view, so it is offered for purchase again.
        if ("Y".equals(mBean.getExpire_flg())) {
            mIsBuy = true;
        }
        View rootView = View.inflate(mActivity, R.layout.dialog_personality_mount, null);
        // Binding must come before the label setup and startAnim, which read mTvPriceAndDay,
        // mLlBuy and mSVGAImage.
        mUnbinder = ButterKnife.bind(this, rootView);
        // 详情 或 使用
        if (!mIsBuy) {
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(R.string.now_setting);
        }else {
            // Example: score 100 with effective day "30" gives "100积分  (30天)"; an effective day of
            // "-1" prints the permanent label instead of a day count.
            if ("score".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);
                mTvPriceAndDay.setText(mBean.getOrnament_sale_score() + "积分  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
            } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                // Unlike the other branches, the coin branch leaves the text view's left drawable
                // in place.
                mTvPriceAndDay.setText(mBean.getOrnament_sale_coin() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
            } else if ("activity".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);
                // Empty activity target info marks the activity as over; onViewClicked then does
                // nothing for this item.
                if (TextUtils.isEmpty(mBean.getActivity_target_info())) {
                    mTvPriceAndDay.setText("已结束");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buyno_bottom);
                } else {
                    mTvPriceAndDay.setText("去参与");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buy_bottom);
                }
            } else {
                // Categories other than score, coin and activity only show the subtitle; in buy
                // mode onViewClicked has no branch for them, so a click does nothing.
                mTvPriceAndDay.setLeftDrawable(0);
                if ("Y".equals(mBean.getExpire_flg())) {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (已失效)");
                } else {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
                }
            }
        }

        startAnim();

        Dialog loadingDialog = new Dialog(mActivity, R.style.PXRightDialog);
        loadingDialog.setContentView(rootView);
        loadingDialog.setCanceledOnTouchOutside(true);
        Window window = loadingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is 72% of the display width, truncated to an int: a 1080 px wide display
        // gives 777 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.72); // 宽度
        window.setAttributes(lp);
        return loadingDialog;
    }

    @SuppressLint("CheckResult")
    private void startAnim() {
        // Without a bound image view or an animation URL there is nothing to play, so no network
        // load starts.
        if (mSVGAImage == null || TextUtils.isEmpty(mSvgaUrl)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        try {
            // Glide.with(this) ties the avatar request to this fragment's lifecycle; the avatar is
            // fetched as a 50x50 center-cropped bitmap before the SVGA file is loaded.
            Glide.with(this)
                    .asBitmap()
                    .load(NetConstant.setImageUriMin(HnUserControl.getInstance().getUserAvatar()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .override(50, 50)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                // Both callbacks arrive asynchronously and may fire after the
                                // dialog has been detached, so each one checks for a host activity
                                // before using resources or views.
                                if (getActivity() == null) {
                                    return;
                                }
                                SVGAUtilKt.loadSVGAFromUrl(mSvgaUrl, new Function1<SVGAVideoEntity, Unit>() {
                                    @Override
                                    public Unit invoke(SVGAVideoEntity item) {
                                        if (getActivity() == null) {
                                            return null;
                                        }
                                        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                                        mBitmap = HnBitmapUtil.getCirleBitmap(resource);
                                        // The image and text keys name slots in the SVGA asset;
                                        // they must match the asset for the avatar, badge and text
                                        // to appear.
                                        dynamicItem.setDynamicImage(mBitmap, "psd_37");
                                        dynamicItem.setDynamicImage(BitmapFactory.decodeResource(getResources(), HnLevelUtil.setRichLevel(HnUserControl.getInstance().getUserInfo().getUser_rich_level())), "psd_43");
                                        // The welcome line is the user name, limited by
                                        // getUserNameMaxLength8, followed by the enter-room
                                        // string, drawn in white at 24 px.
                                        StringBuilder welcomeTitle = new StringBuilder(HnUserControl.getInstance().getUserNameMaxLength8() + HnUiUtils.getString(R.string.user_enter_room));
                                        TextPaint textPaint = new TextPaint();
                                        textPaint.setColor(Color.WHITE);
                                        textPaint.setTextSize(24.0f);
                                        StaticLayout nameStaticLayout = new StaticLayout(welcomeTitle, 0, welcomeTitle.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
                                        dynamicItem.setDynamicText(nameStaticLayout, "psd_45");
                                        SVGADrawable drawable = new SVGADrawable(item, dynamicItem);
                                        mSVGAImage.setImageDrawable(drawable);
                                        // Jumps to the first frame and starts playback with the
                                        // dynamic content applied.
                                        mSVGAImage.stepToFrame(0, true);
                                        return null;
                                    }
                                }, () -> null);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so it can be chained after getInstance and before show.
     */
    public HnPersonalityEnterRoomDialog setOnDialogCLickListener(DialogClickListener clickListener) {
        listener = clickListener;
        return this;
    }

    @OnClick(R.id.mLlBuy)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mLlBuy) {
            if (mBean == null) {
                return;
            }
            if (mIsBuy) {
                // Tourist users must bind a phone before buying, so they are sent to that screen
                // and no request is made.
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                if ("score".equals(mBean.getOrnament_buy_category())) {
                    // Balance is checked locally before any request; on a shortfall the user sees
                    // a toast and is taken to the task screen to earn points.
                    if (!HnUserControl.getInstance().userScoreEnough(mBean.getOrnament_sale_score())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_score_not_enough));
                        HnMineSignAndTaskActivity.luncher(getActivity());
                        return;
                    }
                    mMallBiz.buyMall(mBean.getOrnament_id());
                } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                    // The same local check for coins, with the recharge screen as the fallback.
                    if (!HnUserControl.getInstance().userCoinEnough(mBean.getOrnament_sale_coin())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_coin_not_enough));
                        HnRechargeCoinActivity.luncher(getActivity());
                        return;
                    }
                    mMallBiz.buyMall(mBean.getOrnament_id());
                } else if ("activity".equals(mBean.getOrnament_buy_category())){
                    if (!TextUtils.isEmpty(mBean.getActivity_target_info())) {
                        HnWebActivity.luncher(mActivity, mBean.getOrnament_subtitle(), mBean.getActivity_target_info(), "activity");
                    }
                }
            } else {
                // In equip mode the item is already owned, so the click only sets it as the user's
                // entrance effect.
                mMallBiz.editUserEntranceEffects(mBean.getOrnament_id());
            }
        }
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String tag, String requestStr, Object obj) {
        // Results that arrive after the dialog is detached are dropped.
        if (getActivity() == null || mMallBiz == null) {
            return;
        }
        // Buy and equip both end the same way: notify the caller, then dismiss.
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the activity
        // has saved its state.
        if ("MallBuy".equals(tag)) {
            if (listener != null) {
                listener.sureClick();
            }
            dismissAllowingStateLoss();
        } else if ("MallEditUserEntranceEffects".equals(tag)) {
            if (listener != null) {
                listener.sureClick();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requestFail(String tag, int errCode, String errStr) {
        if (getActivity() == null || mMallBiz == null) {
            return;
        }
        // Every failure shows the server message; only a failed purchase also redirects, covering
        // the case where the server rejects a purchase that passed the local balance check.
        HnToastUtils.showToastShort(errStr);
        if ("MallBuy".equals(tag)) {
            if (getActivity() == null) {
                return;
            }
            if (10027 == errCode) {
                // 金币余额不足
                HnRechargeCoinActivity.luncher(mActivity);
            } else if (10064 == errCode) {
                // 积分余额不足
                HnMineSignAndTaskActivity.luncher(mActivity);
            }
        }
    }

    /**
     * Called after a purchase or equip succeeds, just before the dialog dismisses itself.
     */
    public interface DialogClickListener{
        void sureClick();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "enterRoom");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Frees the circular avatar bitmap once the dialog is gone.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
