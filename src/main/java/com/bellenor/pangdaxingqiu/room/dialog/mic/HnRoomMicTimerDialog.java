/*
 * A bottom-sheet dialog that lists countdown options and hands the chosen option's duration to a
 * caller-supplied listener. When the dialog is built, its views are bound and the adapter is set
 * up. The list is then filled from the list cached in Hawk under TIMER_DATA, and a server request
 * is always sent afterwards. Cached rows show at once, and a later server reply only refreshes the
 * cache for the next opening. When no cache exists, the reply itself fills the list. Tapping a row
 * calls the listener with the row's position and its duration as text, then dismisses the dialog,
 * as the cancel button also does.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnRoomMicTimerListModel;

import java.util.ArrayList;
import java.util.List;

public class HnRoomMicTimerDialog extends AppCompatDialogFragment {

    /**
     * Set in onCreate, which runs before onCreateDialog, so inflation and every loading-state call
     * can rely on it being non-null.
     */
    private BaseActivity mActivity;
    /**
     * Only assigned in onCreateDialog, so onDestroyView checks it for null before unbinding.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.mRecycler)
    HnMeaRecyclerView mRecycler;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private CommRecyclerAdapter mAdapter;
    private OnItemTimeClickListener mListener;

    /**
     * Holds the instance last built by newInstance. dialogDismiss clears it when it is the
     * receiver.
     */
    private static HnRoomMicTimerDialog dialog;

    private final String TIMER_DATA = "timerData";

    /**
     * Backing list shared by the adapter's binding, its item count and the row click handler;
     * filled either from the cache or from the server reply.
     */
    private List<HnRoomMicTimerListModel.DBean.CountDownListBean> mData = new ArrayList<>();

    /**
     * 先请求本地，再要服务器
     */
    private boolean isServer = false;

    /**
     * Releases the ButterKnife bindings made in onCreateDialog so the dialog's view fields are
     * cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomMicTimerDialog newInstance() {
        dialog = new HnRoomMicTimerDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_room_mic_timer, null);
        // Binding has to come before initAdapter, which uses mRecycler and mLoadLayout.
        mUnbinder = ButterKnife.bind(this, view);
        // initAdapter puts the loading layout into its Loading state first, so getData can move it
        // to Success or Empty when cached rows are shown.
        initAdapter();

        getData();

        final Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog as wide as the display, so the bottom-anchored sheet spans the full
        // screen width.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    private void initAdapter() {
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(final BaseViewHolder holder, final int position) {
                // Skips positions past the end of mData, which could happen if the list changes
                // size between layout and binding.
                if (position >= mData.size()) {
                    return;
                }

                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvTime, mData.get(position).getTitle());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_room_mic_timer;
            }
        };
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size()) {
                    return;
                }

                // Any exception from the listener or from building the text is caught, so the
                // dismissal below still runs. If getDuration gives 30, the listener receives "30".
                try {
                    if (mListener != null) {
                        mListener.onClick(position, mData.get(position).getDuration() + "");
                    }
                } catch (Exception e) {
                }

                dialogDismiss();
            }
        });
    }

    private void getData() {
        /*本地是否存有数据，有，请求刷新，更新本地即可*/

        List<HnRoomMicTimerListModel.DBean.CountDownListBean> localList = Hawk.get(TIMER_DATA);

        // With no cached rows, isServer is set and the list stays in its loading state until the
        // server reply or failure arrives.
        if (localList == null || localList.size() < 1) {
            isServer = true;
        } else {
            // With cached rows, they are shown at once, and the server reply will only update the
            // cache.
            isServer = false;
            mData.clear();
            mData.addAll(localList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            showEmptyView();
        }

        // Sent in both cases, so the cache is refreshed even when cached rows are already on
        // screen.
        getServerData();
    }

    private void getServerData() {
        OkGo.<HnRoomMicTimerListModel>post(NetConstant.setHttpUrl("/live/room/countDownConfig")).execute(new JsonCallback<HnRoomMicTimerListModel>() {
            @Override
            public void onRequestSuccess(HnRoomMicTimerListModel response, String msg) {
                // The reply can arrive after the dialog has gone, so it is dropped when there is
                // no activity or the fragment is detached.
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // The cache is only overwritten with a non-empty list, so an empty or missing
                // reply keeps the previous cached rows.
                if (response.getD() != null && response.getD().getCount_down_list() != null && response.getD().getCount_down_list().size() > 0) {
                    Hawk.put(TIMER_DATA, response.getD().getCount_down_list());
                }

                // Only the path that started without a cache adds the server rows to the screen.
                // With a cache, the display is left unchanged.
                if (isServer) {
                    if (response.getD() != null && response.getD().getCount_down_list() != null) {
                        mData.addAll(response.getD().getCount_down_list());

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    showEmptyView();
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // A failure is only shown when nothing was cached: the empty state appears with a
                // toast of the server message. Otherwise the cached rows stay and nothing is
                // shown.
                if (isServer) {
                    showEmptyView();

                    HnToastUtils.showBottomToast(msg);
                }
            }
        });
    }

    /**
     * Removes this fragment from the manager before adding it again, so showing an instance that
     * is already added does not fail. Any exception is printed rather than thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the loading layout to Success, then overrides it with Empty when mData is null or
     * has no rows, and finally calls setNetwork on the same layout.
     */
    public synchronized void showEmptyView() {
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }

    /**
     * Dismisses with state loss allowed, so it works after the activity has saved its state. It
     * clears the static reference only when it points at this instance.
     */
    private void dialogDismiss() {
        // DialogFragment ignores a second dismiss of the same instance.
        dismissAllowingStateLoss();
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Bound to the cancel view through HnRoomMicTimerDialog_ViewBinding.
     */
    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvCancel)
    public void onViewClicked() {
        dialogDismiss();
    }

    /**
     * Callback for a chosen row; time is the row's duration turned into a string.
     */
    public interface OnItemTimeClickListener {
        /**
         * 点击时间
         */
        void onClick(int position, String time);
    }

    /**
     * Returns this, so a call can be chained after newInstance and before show.
     */
    public HnRoomMicTimerDialog setOnItemTimeClickListener(OnItemTimeClickListener mListener) {
        this.mListener = mListener;
        return this;
    }
}
