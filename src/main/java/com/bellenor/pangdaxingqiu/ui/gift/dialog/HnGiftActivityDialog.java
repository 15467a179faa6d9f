/*
 * Shows a centred reward dialog for a list of parcelable reward items, with a title image and a
 * tappable button image. Empty URLs for those two images fall back to bundled drawables. Exactly
 * one reward is shown in a dedicated card. Any other count, including zero, goes into a two-column
 * grid. In both layouts each item has a halo that rotates endlessly. Tapping the button opens the
 * toUrl page in a web activity when it is set, and then closes the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HnGiftActivityDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;
    /**
     * Holds the rewards read from the arguments. The grid adapter reads this list directly, so it
     * is filled before initAdapter runs.
     */
    private List<HnSendGiftModel.DBean.RewardListBean> mData = new ArrayList<>();
    private String mToUrl;
    /**
     * Holds the instance most recently built by newInstance. Each call replaces it with a new
     * fragment.
     */
    private static HnGiftActivityDialog dialog;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mIvItemImg)
    FrescoImageView mIvItemImg;
    @BindView(R.id.mTvItemName)
    TextView mTvItemName;
    @BindView(R.id.mIvAnim)
    ImageView mIvAnim;
    @BindView(R.id.mLlItem)
    RelativeLayout mLlItem;
    @BindView(R.id.mIvHave)
    FrescoImageView mIvHave;
    @BindView(R.id.mIvTitle)
    FrescoImageView mIvTitle;

    Unbinder mUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    public static HnGiftActivityDialog newInstance(ArrayList<HnSendGiftModel.DBean.RewardListBean> list, String titleUrl, String url, String toUrl) {
        dialog = new HnGiftActivityDialog();
        Bundle arg = new Bundle();
        arg.putParcelableArrayList("bean", list);
        arg.putString("titleUrl", titleUrl);
        arg.putString("btnUrl", url);
        arg.putString("toUrl", toUrl);
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.dialog_gift_activity, null);
        mUnbinder = ButterKnife.bind(this, inflate);
        // A missing list leaves mData empty, which routes to the grid branch with no cells.
        // Clearing first keeps a recreated dialog from showing items twice.
        ArrayList<HnSendGiftModel.DBean.RewardListBean> list = getArguments().getParcelableArrayList("bean");
        if (list != null) {
            mData.clear();
            mData.addAll(getArguments().getParcelableArrayList("bean"));
        }

        String url = getArguments().getString("btnUrl");
        String titleUrl = getArguments().getString("titleUrl");
        mToUrl = getArguments().getString("toUrl");
        // A null or empty URL falls back to the bundled drawable. The title image below uses the
        // same rule.
        if (TextUtils.isEmpty(url)){
            FrescoExtKt.setControllerDefRes(mIvHave, R.drawable.icon_gift_activity_dialog_have);
        }else {
            FrescoExtKt.setControllerDefUrl(mIvHave, url);
        }
        if (TextUtils.isEmpty(titleUrl)){
            FrescoExtKt.setControllerDefRes(mIvTitle,R.drawable.icon_gift_activity_dialog_top);
        }else {
            FrescoExtKt.setControllerDefUrl(mIvTitle, titleUrl);
        }
        // One reward uses the single card. For example, 3 rewards skip this branch and fill a
        // two-column grid of two rows.
        if (mData.size() == 1) {
            mLlItem.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            FrescoExtKt.setControllerOriginal(mIvItemImg, mData.get(0).getIcon());
            // A name "Rose" with number 5 shows as "RoseX5".
            mTvItemName.setText(mData.get(0).getName() + "X" + mData.get(0).getNumber());
            // Turns around the view's own centre, 0 to 360 degrees every 2 seconds, forever. The
            // linear interpolator keeps the speed constant, so the loop shows no pause where it
            // restarts.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //setFillAfter设置为true，动画转化结束后被应用
            animation.setFillAfter(true);
            //外观变化的持续时长
            animation.setDuration(2000);
            animation.setRepeatCount(Animation.INFINITE);
            //平均速度属性
            animation.setInterpolator(new LinearInterpolator());
            //启动动画
            mIvAnim.startAnimation(animation);
        } else {
            mLlItem.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            initAdapter();
        }
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080-pixel-wide display the width is (int)(1080*0.9)=972. The height is a fixed
        // 380dp converted to pixels.
        params.width = ((int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9));
        params.height = HnDimenUtil.dp2px(getActivity(), 380);
        window.setAttributes(params);
        return dialog;
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_gift_activity_dialog;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips positions beyond the current list.
                if (position >= mData.size()) return;
                FrescoImageView view11 = (FrescoImageView) holder.getView(R.id.mIvItemImg);
                FrescoExtKt.setControllerOriginal(view11, mData.get(position).getIcon());
                holder.setTextViewText(R.id.mTvItemName, mData.get(position).getName() + "X" + mData.get(position).getNumber());
                // Each bind starts a new animation on the recycled cell's halo, which replaces
                // whatever animation that view ran before.
                RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //setFillAfter设置为true，动画转化结束后被应用
                animation.setFillAfter(true);
                //外观变化的持续时长
                animation.setDuration(2000);
                animation.setRepeatCount(Animation.INFINITE);
                //平均速度属性
                animation.setInterpolator(new LinearInterpolator());
                //启动动画
                holder.getView(R.id.mIvAnim).startAnimation(animation);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        // Two columns, so the cells fill row by row.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Tells the RecyclerView that adapter changes do not alter its own size.
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Same pattern as the rule dialog: remove, then show under the fixed tag "giftActivity". The
     * tag argument is ignored and any exception is swallowed.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "giftActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The web page opens only when mToUrl is non-empty. The dialog closes in either case, allowing
     * state loss.
     */
    @OnClick(R.id.mIvHave)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(mToUrl)) {
            HnWebActivity.luncher(getActivity(), "活动", mToUrl, "activity");
        }
        dismissAllowingStateLoss();
    }
}
