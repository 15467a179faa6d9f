/*
 * Shows a bottom dialog where the user picks a live-room background and sends the chosen
 * background id to a listener when they confirm. newInstance stores the arguments, and onCreate
 * keeps the host activity. onCreateDialog then reads the arguments, wires the cancel and confirm
 * buttons, and runs initRv, initData and initDialog in that order. initData fills mRoomBgData from
 * a cached JSON preference and marks the current background. Selection lives only in each item's
 * "Y"/"N" selected flag, which the adapter's tap handler and the confirm button both read and
 * write.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomSetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间-背景
 */

public class HnLiveRoomBgDialog extends AppCompatDialogFragment {

    /**
     * Holds the instance most recently built by newInstance. Each call overwrites it.
     */
    private static HnLiveRoomBgDialog dialog;

    /**
     * Set in onCreate and used as the context for inflating the layout, building the Dialog and
     * reading the window manager.
     */
    private BaseActivity mActivity;

    private OnViewClickListener onViewClickListener;
    private RecyclerView mRecyclerBg;
    private CommRecyclerAdapter mBgAdapter;
    /**
     * 当前- 背景图
     */
    private String roomBgNow;
    /**
     * Comes from the "roomBg" argument. It is used only as the scroll target after a tap, not to
     * choose the selected item.
     */
    private int mRoomBgItem = 0;
    /**
     * Items the adapter binds. After initData a non-empty list has at least one "Y" item; after a
     * tap exactly one item is "Y".
     */
    private List<HnLiveRoomSetModel.DBean.RoomBackgroundListBean> mRoomBgData = new ArrayList<>();
    /**
     * 普通/会员 背景图
     */
    private String category = "normal";

    /**
     * The keys put here must match the ones onCreateDialog reads back. The listener is not part of
     * the arguments and must be set with setOnViewClickListener.
     */
    public static HnLiveRoomBgDialog newInstance(String category, int roomBg, String roomBgNow) {
        dialog = new HnLiveRoomBgDialog();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("roomBgNow", roomBgNow);
        args.putInt("roomBg", roomBg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments, category stays "normal", roomBgNow stays null and mRoomBgItem stays
        // 0.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            roomBgNow = getArguments().getString("roomBgNow");
            mRoomBgItem = getArguments().getInt("roomBg");
        }

        View view = View.inflate(mActivity, R.layout.dialog_live_room_bg, null);
        mRecyclerBg = view.findViewById(R.id.mRecyclerBg);

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // The dialog is dismissed before any check, so it closes even when nothing is sent or the
        // empty-selection toast is shown.
        view.findViewById(com.hn.library.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (onViewClickListener == null || mRoomBgData.isEmpty()) {
                    return;
                }

                // Takes the first item flagged "Y". For flags N, Y, N it sends item 1's
                // room_background_id.
                String id = "";
                for (int i = 0; i < mRoomBgData.size(); i++) {
                    if ("Y".equals(mRoomBgData.get(i).getSelected())) {
                        id = mRoomBgData.get(i).getRoom_background_id();
                        break;
                    }
                }
                // TextUtils.isEmpty also treats a null id as empty, so a selected item without an
                // id is reported like no selection.
                if (TextUtils.isEmpty(id)) {
                    HnToastUtils.showBottomToast("请选择房间背景~");
                    return;
                }
                onViewClickListener.onSureClick(id);
            }
        });

        // initRv must run first, so that mBgAdapter exists when initData notifies it.
        initRv();
        initData();
        return initDialog(view);
    }

    private void initData() {
        // With no cached value the list keeps its current contents, which is empty on first
        // creation, and the confirm button then returns early.
        String cache = HnPrefUtils.getString("CACHE_LIVE_ROOM_START", "");
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        // Gson throws on malformed JSON. Nothing here catches it, so a bad cache value fails
        // dialog creation.
        HnLiveRoomSetModel model = new Gson().fromJson(cache, HnLiveRoomSetModel.class);
        mRoomBgData.clear();

        if (model != null && model.getD() != null) {
            mRoomBgData.addAll(model.getD().getRoom_background_list());
        }

        if (!mRoomBgData.isEmpty()) {
            boolean matched = false;
            // Matching is by URL against roomBgNow. If roomBgNow equals item 1's URL, the flags
            // become N, Y, N; if it matches nothing, every flag becomes N and the block below
            // picks item 0.
            for (int i = 0; i < mRoomBgData.size(); i++) {
                if (!TextUtils.isEmpty(roomBgNow) && roomBgNow.equals(mRoomBgData.get(i).getRoom_background_url())) {
                    mRoomBgData.get(i).setSelected("Y");
                    matched = true;
                } else {
                    mRoomBgData.get(i).setSelected("N");
                }
            }

            // Falls back to the first background so confirm always has an item to send when the
            // list is non-empty.
            if (!matched) {
                mRoomBgData.get(0).setSelected("Y");
            }
        }

        if (mBgAdapter != null) {
            mBgAdapter.notifyDataSetChanged();
        }
    }

    private void initRv() {
        // Lays the backgrounds out in one horizontal row.
        mRecyclerBg.setLayoutManager(new HnLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerBg.setNestedScrollingEnabled(false);
        mBgAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips binding for any position beyond the list.
                if (position >= mRoomBgData.size()) {
                    return;
                }
                FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImg),
                        mRoomBgData.get(position).getRoom_background_url());
                holder.setTextViewText(R.id.mTvName, mRoomBgData.get(position).getRoom_background_name());

                RelativeLayout mRlClick = (RelativeLayout) holder.getView(R.id.mRlClick);
                // A selected item gets the green rounded frame; every other item gets a
                // transparent one.
                if ("Y".equals(mRoomBgData.get(position).getSelected())) {
                    mRlClick.setBackgroundResource(R.drawable.shape_green_6);
                } else {
                    mRlClick.setBackgroundResource(R.drawable.shape_transparent_6);
                }

                // A tap marks only the tapped position "Y", rebinds every row so the frames
                // update, then scrolls to the index given at creation.
                mRlClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < mRoomBgData.size(); i++) {
                            if (position == i) {
                                mRoomBgData.get(i).setSelected("Y");
                            } else {
                                mRoomBgData.get(i).setSelected("N");
                            }
                        }
                        notifyDataSetChanged();
                        mRecyclerBg.scrollToPosition(mRoomBgItem);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count tracks the list directly, so the adapter must be notified after
                // the list changes.
                return mRoomBgData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_live_room_bg_item;
            }
        };
        mRecyclerBg.setAdapter(mBgAdapter);
    }

    /**
     * 初始化dialog
     */
    private Dialog initDialog(View view) {
        // Builds the Dialog with the bottom-sheet style, pinned to the bottom and as wide as the
        // default display.
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Removes this fragment from the manager before showing it again. Any exception is printed and
     * swallowed, so a failed show leaves no dialog and no error for the caller.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public HnLiveRoomBgDialog setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
        return this;
    }

    /**
     * onSureClick receives the selected item's room_background_id, which is never empty.
     */
    public interface OnViewClickListener {
        void onSureClick(String roomBgId);
    }


}
