/*
 * Shows a preview dialog for a chat-bubble ornament sold in the mall. It reads the item and a buy
 * flag from its arguments, draws a two-row sample chat using the item's nine-patch background and
 * corner GIFs, and labels the bottom button with a price, a state or an action. Tapping the button
 * does one of three things: buys through HnMallBiz, opens a recharge, task, phone-binding or web
 * screen, or applies the ornament as the user's bubble. HnMallBiz answers through the
 * BaseRequestStateListener callbacks, where success notifies the DialogClickListener and closes
 * the dialog. ButterKnife binds the views in onCreateDialog and releases them in onDestroyView.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/**
 * 个性气泡弹窗
 */
public class HnPersonalityBubbleDialog extends DialogFragment implements BaseRequestStateListener {

    /**
     * Host activity, set in onCreate and used as context for the dialog, the biz object and every
     * launched screen, so the host must be a BaseActivity.
     */
    private BaseActivity mActivity;
    private DialogClickListener listener;
    private HnMallBiz mMallBiz;
    private HnMallListModel.DBean.ListBean mBean;
    /**
     * True makes the button buy or act on the item; false means it is owned and the button sets it
     * as the current bubble.
     */
    private boolean mIsBuy = true;

    /**
     * Stores the item and flag as arguments under "bean" and "buy", so they survive fragment
     * recreation and onCreateDialog can read them back.
     */
    public static HnPersonalityBubbleDialog getInstance(HnMallListModel.DBean.ListBean mallListBean, boolean isBuy) {
        HnPersonalityBubbleDialog dialog = new HnPersonalityBubbleDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mallListBean);
        bundle.putBoolean("buy", isBuy);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is only assigned in onCreateDialog, so the check covers a view torn down
        // before binding happened.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built here, after onCreate has set mActivity, and wired to this fragment so request
        // results come back to requestSuccess and requestFail.
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);
        // 获取传递的数据
        mBean = (HnMallListModel.DBean.ListBean) getArguments().getSerializable("bean");
        mIsBuy = getArguments().getBoolean("buy");
        // An expired item ("Y") goes back to purchase mode even when the caller passed false.
        if ("Y".equals(mBean.getExpire_flg())) {
            mIsBuy = true;
        }

        View view = View.inflate(mActivity, R.layout.dialog_personality_bubble, null);
        mUnbinder = ButterKnife.bind(this, view);
        // The label depends on the mode first and then on the category, and only the coin branch
        // keeps the view's left drawable. For example, score 500 with effective day "30" shows
        // "500积分  (30天)", while day "-1" shows the permanent label instead of a day count.
        if (!mIsBuy) {
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(R.string.now_setting);
        } else if ("score".equals(mBean.getOrnament_buy_category())) {
            mTvPriceAndDay.setLeftDrawable(0);
            mTvPriceAndDay.setText(mBean.getOrnament_sale_score() + "积分  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
        } else if ("coin".equals(mBean.getOrnament_buy_category())) {
            mTvPriceAndDay.setText(mBean.getOrnament_sale_coin() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
        } else if ("activity".equals(mBean.getOrnament_buy_category())) {
            mTvPriceAndDay.setLeftDrawable(0);
            if (TextUtils.isEmpty(mBean.getActivity_target_info())) {
                mTvPriceAndDay.setText("已结束");
                mLlBuy.setBackgroundResource(R.drawable.shape_mall_buyno_bottom);
            } else {
                mTvPriceAndDay.setText("去参与");
                mLlBuy.setBackgroundResource(R.drawable.shape_mall_buy_bottom);
            }
        } else {
            mTvPriceAndDay.setLeftDrawable(0);
            if ("Y".equals(mBean.getExpire_flg())) {
                mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (已失效)");
            } else {
                mTvPriceAndDay.setText(mBean.getOrnament_subtitle() + "  (" + ("-1".equals(mBean.getOrnament_effective_day()) ? "永久" : (mBean.getOrnament_effective_day() + "天")) + ")");
            }
        }


        initAdapter();

        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is 72% of the display width, with the fraction dropped: a 1080 px screen gives
        // 777 px.
        attr.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.72);
        window.setAttributes(attr);
        return dialog;
    }

    /**
     * Fills the preview with two fake messages from the current user, each styled with the item's
     * bubble image and decorations.
     */
    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvImg), HnUserControl.getInstance().getUserAvatar());
                // Row 0 shows a greeting and row 1 a second line, matching the fixed item count of
                // two.
                if (position == 0) {
                    holder.setTextViewText(R.id.tv_msg_content, "你好");
                } else {
                    holder.setTextViewText(R.id.tv_msg_content, "很高兴认识你");
                }

                // 加载九宫格图片
                Glide.with(HnPersonalityBubbleDialog.this.getActivity())
                        .asBitmap().load(mBean.getOrnament_9patch())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // A bitmap with a valid nine-patch chunk stretches by that chunk.
                                // A plain image gets a chunk built by GlideUtil.createNinePic from
                                // its width and height. The empty Rect gives zero padding.
                                if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                    NinePatchDrawable drawable = new NinePatchDrawable(resource, resource.getNinePatchChunk(), new Rect(), null);
                                    holder.getView(R.id.tv_msg_content).setBackground(drawable);
                                } else {
                                    // 是普通图片
                                    NinePatchDrawable drawable = new NinePatchDrawable(resource, GlideUtil.createNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                    holder.getView(R.id.tv_msg_content).setBackground(drawable);
                                }
                            }
                        });

                // 展示气泡装饰动图
                ChatUiUtils.setBubbleGif(mBean.getBobble_gif_list(),
                        holder.getView(R.id.mIvLeftTop),
                        holder.getView(R.id.mIvLeftBottom),
                        holder.getView(R.id.mIvRightTop),
                        holder.getView(R.id.mIvRightBottom),
                        holder.getView(R.id.mIvBigLeftBottom),
                        holder.getView(R.id.mIvBigRightBottom));
            }

            @Override
            public int getItemCount() {
                // Fixed at two so that each sample text in onBindView gets exactly one row.
                return 2;
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_bubble_perview;
            }
        });

    }

    @BindView(R.id.mTvPriceAndDay)
    HnSkinTextView mTvPriceAndDay;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mLlBuy)
    LinearLayout mLlBuy;
    /**
     * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public HnPersonalityBubbleDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.mLlBuy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mLlBuy) {
            if (mBean == null) {
                return;
            }

            // Purchase mode branches on the category, while setting mode skips the tourist and
            // balance checks.
            if (mIsBuy) {
                // 判断是否为游客
                if (HnUserControl.getInstance().isTouristUser()) {
                    // 去绑定手机号
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                // 积分购买
                if ("score".equals(mBean.getOrnament_buy_category())) {
                    // The balance is checked locally before any request; on a shortfall the user
                    // gets a toast and the sign-and-task screen, and no server call is made.
                    if (!HnUserControl.getInstance().userScoreEnough(mBean.getOrnament_sale_score())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_score_not_enough));
                        HnMineSignAndTaskActivity.luncher(getActivity());
                        return;
                    }
                    mMallBiz.buyMall(mBean.getOrnament_id());
                } else if ("coin".equals(mBean.getOrnament_buy_category())) {
                    // Same check for coins; on a shortfall the user is sent to recharge instead.
                    if (!HnUserControl.getInstance().userCoinEnough(mBean.getOrnament_sale_coin())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_coin_not_enough));
                        HnRechargeCoinActivity.luncher(getActivity());
                        return;
                    }
                    mMallBiz.buyMall(mBean.getOrnament_id());
                } else if ("activity".equals(mBean.getOrnament_buy_category())) {
                    // Opens the activity page only when a target exists, so tapping an ended
                    // activity does nothing. This branch never calls the biz object, so the dialog
                    // stays open.
                    if (!TextUtils.isEmpty(mBean.getActivity_target_info())) {
                        HnWebActivity.luncher(mActivity, mBean.getOrnament_subtitle(), mBean.getActivity_target_info(), "activity");
                    }
                }
            } else {
                // 设置
                mMallBiz.editUserBubble(mBean.getOrnament_id());
            }

        }
    }

    @Override
    public void requestSuccess(String tag, String msg, Object resData) {
        // Results can arrive after the fragment has detached; without an activity nothing is
        // notified or dismissed.
        if (getActivity() == null || mMallBiz == null) {
            return;
        }

        // A purchase and a bubble edit both notify the listener and close.
        // dismissAllowingStateLoss avoids the exception that dismiss throws once state is saved.
        // Other tags are ignored.
        if ("MallBuy".equals(tag)) {
            if (listener != null) listener.sureClick();
            this.dismissAllowingStateLoss();
        } else if ("MallEditUserBubble".equals(tag)) {
            if (listener != null) listener.sureClick();
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String tag, int failCode, String message) {
        // Every failure shows the server message. Only MallBuy failures then redirect: 10027 opens
        // recharge, 10064 opens the sign-and-task screen, and any other code stops after the
        // toast.
        if (getActivity() == null || mMallBiz == null) return;
        HnToastUtils.showToastShort(message);
        if ("MallBuy".equals(tag)) {
            if (getActivity() == null) return;//防止继续执行
            if (10027 == failCode) {
                HnRechargeCoinActivity.luncher(mActivity);
            } else if (10064 == failCode) {
                HnMineSignAndTaskActivity.luncher(mActivity);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "personalityBubble");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called after a successful purchase or bubble edit, just before the dialog dismisses itself.
     */
    public interface DialogClickListener {

        /**
         * 确认
         */
        void sureClick();
    }
}
