/*
 * Shows one mall avatar-frame item as a centered dialog: the frame image is drawn over the current
 * user's avatar, a label gives price and duration or state, and one button either buys the item or
 * sets it as the user's frame. Arguments from getInstance are read in onCreateDialog, which also
 * needs the activity cached in onCreate, so the fragment must be attached before its dialog is
 * built. Clicks go through HnMallBiz, whose results come back to requestSuccess or requestFail by
 * tag; success updates the cached user info when needed, tells the listener and dismisses.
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
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/*
* 个人中心-商城-头像框
* */
public class HnPersonalityFrameDialog extends DialogFragment implements BaseRequestStateListener {
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mIvFrame)
    FrescoImageView mIvFrame;
    @BindView(R.id.mTvPriceAndDay)
    HnSkinTextView mTvPriceAndDay;
    @BindView(R.id.mLlBuy)
    LinearLayout mLlBuy;
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private DialogClickListener listener;
    /**
     * Item read from the "bean" argument; every label, click and success branch reads it.
     */
    private HnMallListModel.DBean.ListBean mBean;
    private String mSvgaUrl;
    /**
     * True sends clicks down the purchase path, false down the set-as-current path; onCreateDialog
     * overwrites this default from the "buy" argument.
     */
    private boolean mIsBuy=true;
    private HnMallBiz mMallBiz;

    /**
     * Packs the item and flag into arguments so onCreateDialog can read them back; the item's
     * class must be Serializable for putSerializable to accept it.
     */
    public static HnPersonalityFrameDialog getInstance(HnMallListModel.DBean.ListBean bean, boolean isBuy) {
        HnPersonalityFrameDialog dialog = new HnPersonalityFrameDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("buy", isBuy);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateDialog; after this the bound view
        // fields are null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateDialog uses it as the context for the biz, the inflated view
        // and the dialog, and reads the display width from it.
        this.mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The biz reports back to this fragment through the BaseRequestStateListener callbacks
        // below.
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);
        mBean = (HnMallListModel.DBean.ListBean) getArguments().getSerializable("bean");
        mIsBuy = getArguments().getBoolean("buy");
        mSvgaUrl = mBean.getOrnament_source();
        // An expired item is offered for purchase again even when the caller passed false, so it
        // never shows the set-as-current label.
        if ("Y".equals(mBean.getExpire_flg())){
            mIsBuy = true;
        }
        View view = View.inflate(mActivity, R.layout.dialog_personality_frame, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Label example: a "score" item with sale score 100 and effective day "30" shows "100积分
        // (30天)"; effective day "-1" shows "永久" in place of a day count.
        if (!mIsBuy){  //已购买
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(R.string.now_setting);
        }else {  //未购买
            if ("score".equals(mBean.getOrnament_buy_category())) {
                mTvPriceAndDay.setLeftDrawable(0);
                mTvPriceAndDay.setText(mBean.getOrnament_sale_score() + "积分" + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
            }else if ("coin".equals(mBean.getOrnament_buy_category())) {
                // Unlike the other branches this one does not clear the left drawable, so the text
                // keeps whatever drawable the layout gives the view.
                mTvPriceAndDay.setText(mBean.getOrnament_sale_coin() + "" + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
            } else if ("activity".equals(mBean.getOrnament_buy_category())) {
                // Activity items have no price; an empty target info marks the activity as ended
                // and swaps the button background, and onViewClicked then does nothing for it.
                mTvPriceAndDay.setLeftDrawable(0);
                if (TextUtils.isEmpty(mBean.getActivity_target_info())){
                    mTvPriceAndDay.setText("已结束");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buyno_bottom);
                }else {
                    mTvPriceAndDay.setText("去参与");
                    mLlBuy.setBackgroundResource(R.drawable.shape_mall_buy_bottom);
                }
            }else {
                // Any other category shows the subtitle with either the expired mark or the same
                // day-count suffix as above.
                mTvPriceAndDay.setLeftDrawable(0);
                if ("Y".equals(mBean.getExpire_flg())) {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (已失效)");
                }else {
                    mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
                }
            }
        }
        // Loads the current user's avatar under the frame so the preview shows how it will look.
        FrescoExtKt.setControllerDefUrl(mIvHead, HnUserControl.getInstance().getUserAvatar());
        // Must run after binding, since it reads mIvFrame.
        startAnim();
        final Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        float maxWidth = 0.72f;
        // Dialog width is 72% of the display width, truncated; a 1080 px wide display gives 777.6,
        // stored as 777.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * maxWidth);
        window.setAttributes(lp);
        return dialog;
    }

    private void startAnim() {
        // Skips loading when the views were unbound or the item has no source URL.
        if (mIvFrame == null || TextUtils.isEmpty(mSvgaUrl)) {
            return;
        }
        //加载头像框
        FrescoExtKt.setControllerHeadWear(mIvFrame, mSvgaUrl);
    }

    /**
     * Returns this so the listener can be chained after getInstance.
     */
    public HnPersonalityFrameDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.mLlBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlBuy:
                // Ignores a click arriving before onCreateDialog has read the item.
                if (mBean==null){
                    return;
                }
                if (mIsBuy){
                    // Guest users are sent to the phone-binding hint instead of buying.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(this.getActivity());
                        return;
                    }
                    if ("score".equals(mBean.getOrnament_buy_category())) {
                        // Checks the balance locally before any request; when short, the user is
                        // sent to the sign-in and task screen to earn points and no request is
                        // made.
                        if (!HnUserControl.getInstance().userScoreEnough(mBean.getOrnament_sale_score())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_score_not_enough));
                            HnMineSignAndTaskActivity.luncher(this.getActivity());
                            return;
                        }
                        mMallBiz.buyMall(mBean.getOrnament_id());
                    } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                        // Same local check for coins, opening the recharge screen when short.
                        if (!HnUserControl.getInstance().userCoinEnough(mBean.getOrnament_sale_coin())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_coin_not_enough));
                            HnRechargeCoinActivity.luncher(this.getActivity());
                            return;
                        }
                        mMallBiz.buyMall(mBean.getOrnament_id());
                    } else if ("activity".equals(mBean.getOrnament_buy_category())) {
                        // An ended activity does nothing; otherwise the activity page opens with
                        // the subtitle as its title.
                        if (TextUtils.isEmpty(mBean.getActivity_target_info())) {
                            return;
                        }
                        HnWebActivity.luncher(mActivity, mBean.getOrnament_subtitle(), mBean.getActivity_target_info(), "activity");
                    }
                }else {
                    // Owned, unexpired items are set as the current avatar frame instead of
                    // bought.
                    mMallBiz.editUserAvatarFrame(mBean.getOrnament_id());
                }
                break;
        }
    }

    @Override
    public void requestSuccess(String tag, String msg, Object object) {
        // Ignores results that arrive after the fragment has left its activity or before the biz
        // was created.
        if (getActivity() == null || mMallBiz==null){
            return;
        }
        if ("MallBuy".equals(tag)){
            //购买商品-成功回调
            if ("Y".equals(((HnStringModel)object).getD().getSet_flg())) {  //判断是否设置
                HnUserControl.getInstance().getUserInfo().setUser_frame_source(mBean.getOrnament_source());
                HnUserControl.getInstance().getUserInfo().setUser_avatar_frame_svga(mBean.getOrnament_svga_source());
            }
            if (listener!=null){
                listener.sureClick();
            }
            // Allowing state loss lets the dismiss go through even if the activity has already
            // saved its state.
            this.dismissAllowingStateLoss();
        }else if ("MallEditAvatarFrame".equals(tag)){
            //编辑头像框
            if (listener!=null){
                listener.sureClick();
            }
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void requestFail(String tag, int stateCode, String erroMsg) {
        if (getActivity() == null || mMallBiz==null){
            return;
        }
        // Every failure shows the server message; purchase failures with the two codes below also
        // open the screen where the missing balance can be obtained.
        HnToastUtils.showToastShort(erroMsg);
        if ("MallBuy".equals(tag)) {
            if (getActivity() == null){
                return;
            }
            if (10027==stateCode){  //金币不足
                HnRechargeCoinActivity.luncher(mActivity);
            } else if (10064==stateCode){  //积分不足
                HnMineSignAndTaskActivity.luncher(mActivity);
            }
        }
    }

    @Override
    public void requesting() {

    }

    public interface DialogClickListener {
        void sureClick();
    }


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // The instance is removed in its own transaction before super.show adds it again, so
        // calling show on an already-added instance does not hit the already-added error; any
        // exception is caught and printed rather than thrown to the caller.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, "personalityFrame");
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
