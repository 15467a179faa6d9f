/*
 * Shows a centered dialog that previews a mall ornament's SVGA animation over the current user's
 * avatar and lets the user either buy it or set it as active. getInstance packs the item and a buy
 * flag into arguments. onCreateDialog reads them, binds the views, picks the price label by
 * purchase category and starts the preview. Clicking the bottom bar checks the balance and calls
 * buyMall, opens an activity page, or calls editUserSoundWave. HnMallBiz reports back through
 * requestSuccess and requestFail, which notify the listener and dismiss the dialog or redirect the
 * user.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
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
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/**
 * Describe: 个性发声光环弹窗
 */
public class HnPersonalitySpeakHaloDialog extends DialogFragment implements BaseRequestStateListener {

    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mTvPriceAndDay)
    HnSkinTextView mTvPriceAndDay;
    @BindView(R.id.mLlBuy)
    LinearLayout mLlBuy;
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;


    /**
     * Notified only after a successful buy or set request; may stay null, so every call is
     * null-checked.
     */
    private DialogClickListener listener;

    private HnMallListModel.DBean.ListBean mBean;

    private Unbinder mUnbinder;

    private BaseActivity mActivity;

    private String mSvgaUrl;
    /**
     * True means the bottom bar purchases the item; false means it is owned and the bar sets it as
     * active. The default is overwritten from the arguments in onCreateDialog.
     */
    private boolean mIsBuy = true;

    private HnMallBiz mMallBiz;

    /**
     * Both argument keys are read back in onCreateDialog, so the dialog must be created here
     * rather than through the bare constructor.
     */
    public static HnPersonalitySpeakHaloDialog getInstance(HnMallListModel.DBean.ListBean bean,boolean isBuy) {
        HnPersonalitySpeakHaloDialog fragment = new HnPersonalitySpeakHaloDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("buy", isBuy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a BaseActivity host, or it throws ClassCastException; mActivity is
        // later passed to HnMallBiz and used to build the dialog.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mMallBiz = new HnMallBiz(mActivity);
        // Registering this fragment routes every request result to requestSuccess and requestFail
        // below.
        mMallBiz.setListener(this);
        mBean = (HnMallListModel.DBean.ListBean) getArguments().getSerializable("bean");
        mIsBuy = getArguments().getBoolean("buy");
        mSvgaUrl = mBean.getOrnament_source();
        // An expired item is always shown in buy mode, even when the caller passed false.
        if ("Y".equals(mBean.getExpire_flg())) {
            mIsBuy = true;
        }
        View view = View.inflate(mActivity, R.layout.dialog_personality_speak_halo, null);
        mUnbinder = ButterKnife.bind(this, view);
        if (!mIsBuy) {
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(R.string.now_setting);
        } else {
            if ("score".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);
                // An effective day of "-1" prints the permanent label; otherwise the number is
                // followed by the day unit, e.g. score 200 and day "7" give "200积分  (7天)".
                mTvPriceAndDay.setText(mBean.getOrnament_sale_score() + "积分  (" + ("-1".equals(mBean.getOrnament_effective_day()) ?
                        "永久" : mBean.getOrnament_effective_day() + "天") + ")");

            } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                // Unlike the other branches, the coin branch keeps the text view's left drawable
                // next to the price.
                mTvPriceAndDay.setText(mBean.getOrnament_sale_coin() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ?
                        "永久" : mBean.getOrnament_effective_day() + "天") + ")");
            } else if ("activity".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);
                // Empty target info shows the ended label with the no-buy background; otherwise it
                // shows the join prompt, and a click opens that target in a web page.
                if(TextUtils.isEmpty(mBean.getActivity_target_info())){
                    mTvPriceAndDay.setText("已结束");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buyno_bottom);
                }else{
                    mTvPriceAndDay.setText("去参与");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buy_bottom);
                }
            } else {
                // Any other category shows the subtitle with an expired or duration suffix; in buy
                // mode a click on such an item sends no request.
                mTvPriceAndDay.setLeftDrawable(0);
                if ("Y".equals(mBean.getExpire_flg())) {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (已失效)");
                } else {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ?
                            "永久" : mBean.getOrnament_effective_day() + "天") + ")");
                }
            }
        }
        FrescoExtKt.setControllerDefStatic(mIvHead,HnUserControl.getInstance().getUserAvatar());
        // Runs after ButterKnife.bind, so mSVGAImage is already set when startAnim checks it.
        startAnim();
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        double weight = 0.72; // 屏幕宽度的 72%
        // Dialog width is 72% of the display width, truncated, e.g. 1080 px gives 777 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * weight);
        window.setAttributes(lp);
        return dialog;
    }


    private void startAnim() {
        if(mSVGAImage == null || TextUtils.isEmpty(mSvgaUrl)) {
            return;
        }
        if(getActivity() == null) {
            return;
        }
        try {
            // The load finishes asynchronously and may complete after dismissal, so the callback
            // rechecks the view and the activity. Both lambdas return null to satisfy the function
            // types, and a load failure is ignored.
            SVGAUtilKt.loadSVGAFromUrl(mSvgaUrl, entity -> {
                if(mSVGAImage == null || getActivity() == null) {
                    return null;
                }
                mSVGAImage.setVideoItem(entity);
                // Passing true plays the animation from the first frame instead of only showing
                // it.
                mSVGAImage.stepToFrame(0, true);
                return null;
            }, () -> {
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the call can be chained after getInstance before show.
     */
    public HnPersonalitySpeakHaloDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    @OnClick({R.id.mLlBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlBuy:
                if(mBean==null){
                    return;
                }
                if (mIsBuy) {
                    // Tourist users are sent to phone binding before any purchase path runs.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(getActivity());
                        return;
                    }
                    if ("score".equals(mBean.getOrnament_buy_category())) {
                        // When the score is not enough, the user sees a toast and is sent to the
                        // sign-in and task page; no request is sent.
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
                    }else if("activity".equals(mBean.getOrnament_buy_category())){
                        if(!TextUtils.isEmpty(mBean.getActivity_target_info())){
                            HnWebActivity.luncher(mActivity,mBean.getOrnament_subtitle(),mBean.getActivity_target_info(),"activity");
                        }
                    }
                } else {
                    // In owned mode a single request sets the ornament; its result comes back
                    // tagged "MallEditUserSoundWave".
                    mMallBiz.editUserSoundWave(mBean.getOrnament_id());
                }
                break;
        }
    }


    @Override
    public void requestSuccess(String requestTag, String message, Object data) {
        // Results can arrive after the fragment has left its activity, and then they are dropped.
        if (getActivity() == null || mMallBiz == null) {
            return;
        }
        // A successful buy and a successful set are handled the same way: notify, then dismiss
        // without needing saved state.
        if ("MallBuy".equals(requestTag)) {
            if (listener != null) {
                listener.sureClick();
            }
            dismissAllowingStateLoss();
        } else if ("MallEditUserSoundWave".equals(requestTag)) {
            if (listener != null) {
                listener.sureClick();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String requestTag, int failCode, String error) {
        if (getActivity() == null || mMallBiz == null) {
            return;
        }
        // The error toast is shown for every tag; only MallBuy failures may also redirect.
        HnToastUtils.showToastShort(error);
        if ("MallBuy".equals(requestTag)) {
            if (getActivity() == null) {
                return;
            }
            // Failure code 10027 opens the coin recharge page and 10064 opens the sign-in and task
            // page; any other code only shows the toast.
            if (10027 == failCode) {
                HnRechargeCoinActivity.luncher(mActivity);
            }else if (10064 == failCode) {
                HnMineSignAndTaskActivity.luncher(mActivity);
            }
        }
    }

    public interface DialogClickListener {
        /**
         * 确定回调
         */
        void sureClick();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this instance first avoids adding a fragment that is already added. The tag
            // argument is ignored in favor of "speakHalo", and exceptions are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "speakHalo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
