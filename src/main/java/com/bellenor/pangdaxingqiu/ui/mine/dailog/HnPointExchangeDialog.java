/*
 * Shows a bottom dialog listing point-exchange options from the fragment arguments. Each row shows
 * a title and icon chosen by its position, plus a point cost. Tapping a row's button records that
 * cost in deductionNum and asks HnSignBiz to run the exchange. Progress and results come back
 * through the BaseRequestStateListener callbacks: success reports the recorded cost to
 * OnUpdateListener, and failure resets it and shows the message. An info icon opens
 * HnExchangeExplainDialog with the exchange rule text.
 */
package com.bellenor.pangdaxingqiu.ui.mine.dailog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnTaskDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment;
import com.bellenor.pangdaxingqiu.biz.HnSignBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//积分兑换弹窗
public class HnPointExchangeDialog extends BaseDialogFragment implements View.OnClickListener,
        BaseRequestStateListener {
    private BaseActivity mActivity;
    /**
     * Copied from the "data" argument in onCreateDialog; the adapter reads rows from it by
     * position.
     */
    private List<HnTaskDetailModel.DBean.ExchangeConfig> mData = new ArrayList<>();
    private RecyclerView mRecycler;
    private String mExchangeRule;
    private HnSignBiz mSignBiz;//接口封装类
    private CommRecyclerAdapter mAdapter;
    /**
     * Holds the cost of the row tapped last, so a second tap before the first answer overwrites
     * it.
     */
    private long deductionNum = 0;//扣除数量
    private OnUpdateListener mUpdateListener;

    /**
     * Holds the instance most recently built by newInstance.
     */
    private static HnPointExchangeDialog dialog;

    public static HnPointExchangeDialog newInstance(ArrayList<HnTaskDetailModel.DBean.ExchangeConfig> list, String
            exchangeRule) {
        dialog = new HnPointExchangeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        bundle.putString("exchange_rule", exchangeRule);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.popwind_point_exchange, null);
        view.findViewById(R.id.mIvExplain).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without a "data" list makes addAll throw, because getParcelableArrayList
            // then returns null.
            mData.addAll(bundle.getParcelableArrayList("data"));
            mExchangeRule = bundle.getString("exchange_rule");
        }
        mSignBiz = new HnSignBiz(mActivity);
        // Routes the exchange request's progress and outcome back to this dialog.
        mSignBiz.setListener(this);
        mRecycler = view.findViewById(com.hn.library.R.id.mRecycler);
        initAdapter();
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvExplain:
                // With no rule text, the info icon does nothing.
                if (TextUtils.isEmpty(mExchangeRule)) {
                    return;
                }
                // Uses the child fragment manager so the explain dialog is owned by this dialog.
                HnExchangeExplainDialog.newInstance(mExchangeRule).show(getChildFragmentManager(),
                        "exchangeExplain");
                break;
            default:
                break;
        }
    }


    @Override
    public void requesting() {
        // Shows a progress indicator while the exchange runs; done() hides it in both outcome
        // callbacks.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String type, String msg, Object entity) {
        if (getActivity() == null) {
            return;
        }
        // Results that arrive after detaching, or while this fragment is hidden, are dropped and
        // the progress indicator is left as it is.
        if (mSignBiz == null || isHidden()) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        done();
        if ("PointExchange".equals(type)) {
            HnToastUtils.showBottomToast("兑换成功");
            if (mUpdateListener != null) {
                // Passes the cost recorded at tap time, so the listener can subtract it from the
                // shown balance.
                mUpdateListener.update(deductionNum);
            }
        }
    }

    @Override
    public void requestFail(String type, int httpCode, String message) {
        if (getActivity() == null) {
            return;
        }
        if (mSignBiz == null || isHidden()) {
            return;
        }
        done();
        if ("PointExchange".equals(type)) {
            // Clears the recorded cost so a failed exchange reports nothing.
            deductionNum = 0;
            HnToastUtils.showBottomToast(message);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored in favour of "pointExchange"; removing the fragment
            // first allows re-showing an added instance.
            super.show(fragmentManager, "pointExchange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (getActivity() == null) return;
                // Guards against a bind for a row beyond the current data.
                if (position >= mData.size()) {
                    return;
                }
                HnTaskDetailModel.DBean.ExchangeConfig model = mData.get(position);
                ImageView exchangeIv = (ImageView) holder.getView(R.id.mExchangeIcon);
                // Position picks the label and icon: 0 stars, 1 moon, 2 sun, 3 crown. Any position
                // of 4 or more falls to the stars default.
                switch (position) {
                    case 1:
                        holder.setTextViewText(R.id.mExchangeTitle, "月亮兑换");
                        exchangeIv.setImageResource(R.drawable.icon_moon);
                        break;
                    case 2:
                        holder.setTextViewText(R.id.mExchangeTitle, "太阳兑换");
                        exchangeIv.setImageResource(R.drawable.icon_sun);
                        break;
                    case 3:
                        holder.setTextViewText(R.id.mExchangeTitle, "皇冠兑换");
                        exchangeIv.setImageResource(R.drawable.icon_crown);
                        break;
                    case 0:
                    default:
                        holder.setTextViewText(R.id.mExchangeTitle, "星星兑换");
                        exchangeIv.setImageResource(R.drawable.icon_stars);
                        break;
                }
                TextView mExchangeConsume = (TextView) holder.getView(R.id.mExchangeConsume);
                // For a score of 100 this shows "消耗100积分".
                mExchangeConsume.setText(String.format(Locale.CHINA, "消耗%d积分", model.getScore()));
                holder.getView(R.id.mTvClick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Checked again at tap time, because the click runs later than the bind.
                        if (position >= mData.size()) {
                            return;
                        }
                        if (mSignBiz == null) {
                            return;
                        }
                        // Recorded before the request so requestSuccess can report the amount
                        // spent.
                        deductionNum = model.getScore();
                        // Sends the row's star value, not its score, as the exchange parameter.
                        mSignBiz.pointExchange(String.valueOf(model.getStar()));
                    }
                });

            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.bbs_adapter_point_exchange_pop;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecycler.setLayoutManager(new HnLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 8dp below every row, including the last.
                outRect.bottom = HnDimenUtil.dp2px(HnUiUtils.getContext(), 8);
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    public HnPointExchangeDialog setOnUpdateListener(OnUpdateListener listener) {
        this.mUpdateListener = listener;
        // Returns this so the call can be chained after newInstance.
        return this;
    }

    public interface OnUpdateListener {
        /**
         * Receives the point cost of the exchange that just succeeded.
         */
        void update(long score);
    }
}
