/*
 * Shows a full-width bottom dialog that loads mood options through HnCommunityBiz, draws them in a
 * four-column grid, and lets the user pick one before submitting. newInstance stores a starting
 * position in the arguments. onCreateDialog reads that position, builds the adapter over an empty
 * list and starts the request. requestSuccess fills mData and refreshes the grid, and taps on a
 * cell change selectPos and mCurrentBean. Submit hands mCurrentBean and selectPos to the listener
 * and then dismisses.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnDynamicsMoodModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HnCommunityMoodDialog extends AppCompatDialogFragment implements View.OnClickListener, BaseRequestStateListener {

    /**
     * Holds the instance made by the latest newInstance call, and setOnItemClickListener returns
     * it.
     */
    private static HnCommunityMoodDialog dialog;
    private BaseActivity mActivity;
    private RecyclerView mRecycler;
    private List<HnDynamicsMoodModel.DBean.ListBean> mData = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Starts from the "lastPos" argument and becomes -1 when the selected cell is tapped again.
     */
    private int selectPos = 0;//选中的位置
    private HnCommunityBiz mCommunityBiz;
    /**
     * The bean sent on submit; it stays null until the list loads or a cell is tapped.
     */
    private HnDynamicsMoodModel.DBean.ListBean mCurrentBean;
    private CommRecyclerAdapter mAdapter;

    public static HnCommunityMoodDialog newInstance(int pos) {
        dialog = new HnCommunityMoodDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("lastPos", pos);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so mActivity is set before it is used there; the
        // cast throws if the host is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.popwind_community_mood, null);
        view.findViewById(R.id.mTvSubmit).setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectPos = bundle.getInt("lastPos");
        }

        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);
        // This id comes from the library's R, not the app's.
        mRecycler = view.findViewById(com.hn.library.R.id.mRecycler);

        if (mData == null) {
            mData = new ArrayList<>();
        }
        // The grid starts empty, and initAdapter must run after mRecycler has been found.
        mData.clear();
        initAdapter();
        // The request is asynchronous, and its result returns through requestSuccess or
        // requestFail because of the listener set just above.
        mCommunityBiz.getCommunityMood();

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
        if (v.getId() == R.id.mTvSubmit) {
            // Nothing is reported until a bean exists, but the dialog closes either way.
            if (listener != null && mCurrentBean != null) {
                listener.itemClick(mCurrentBean, selectPos);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String ctrl, String msg, Object result) {
        // Drops responses that arrive after the fragment has left its activity or while it is
        // hidden.
        if (getActivity() == null || mCommunityBiz == null || isHidden()) {
            return;
        }

        if ("Commnunity_Mood_Config".equals(ctrl)) {
            HnDynamicsMoodModel model = (HnDynamicsMoodModel) result;
            mData.clear();
            // When the list is empty, mData stays cleared and the grid is not refreshed.
            if (model.getD() != null && model.getD().getList().size() > 0) {
                mData.addAll(model.getD().getList());
                if (mCurrentBean == null) {
                    // Only a still-empty choice is filled; for example, lastPos 2 preselects the
                    // third mood.
                    mCurrentBean = mData.get(selectPos);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void requestFail(String ctrl, int errCode, String errString) {
        if (getActivity() == null || mCommunityBiz == null || isHidden()) {
            return;
        }
        if ("Commnunity_Mood_Config".equals(ctrl)) {
            HnToastUtils.showBottomToast(errString);
        }
    }

    public HnCommunityMoodDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    public interface OnItemClickListener {
        public void itemClick(HnDynamicsMoodModel.DBean.ListBean bean, int pos);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            /** 在每个add事务前增加一个remove事务，防止连续的add */
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Any exception from the remove or from show is printed, and the dialog then does not
            // appear.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.bbs_adapter_community_mood_pop;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (getActivity() == null) {
                    return;
                }
                // Guards against a position beyond the current list.
                if (position < mData.size()) {
                    RelativeLayout mRootView = (RelativeLayout) holder.getView(R.id.mRootView);
                    TextView mTvMoodText = (TextView) holder.getView(R.id.mTvMoodText);
                    FrescoImageView mIvMood = (FrescoImageView) holder.getView(R.id.mIvMood);
                    // This id is resolved from com.daliwangluo.voiceapp.R.
                    FrameLayout fl = (FrameLayout) holder.getView(com.daliwangluo.voiceapp.R.id.fl);
                    FrescoExtKt.setControllerDefStatic(mIvMood, mData.get(position).getMood_icon());
                    mTvMoodText.setText(mData.get(position).getMood_word());

                    // The selected look sits on the FrameLayout of the cell at selectPos.
                    fl.setSelected(selectPos == position);
                    mRootView.setOnClickListener(v -> {
                        if (getActivity() == null) {
                            return;
                        }
                        if (position < mData.size() && mCommunityBiz != null) {
                            // Tapping the selected cell again clears selectPos, and tapping
                            // another cell moves both selectPos and mCurrentBean to it.
                            if (selectPos == position) {
                                selectPos = -1;
                            } else {
                                selectPos = position;
                                mCurrentBean = mData.get(selectPos);
                            }
                            // Refreshes every cell so that the previously selected one loses its
                            // state.
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };

        mRecycler.setLayoutManager(new HnGridLayoutManager(getActivity(), 4));
        // Four columns, with spacing values of 24dp and 20dp converted to pixels.
        mRecycler.addItemDecoration(new GridSpaceItemDecoration(4, HnDimenUtil.dp2px(mActivity, 24), HnDimenUtil.dp2px(mActivity, 20)));
        mRecycler.setAdapter(mAdapter);
    }
}
