/*
 * Lists a room's interactive games in a bottom sheet, loading them from the server via
 * HnRoomGameBiz.getRoomGameMethodList and keeping them current through EventBus events.
 * onCreateView registers for events, reads the room id and host flag from the arguments, builds
 * the adapter and empty view in initRv, then starts the first load in initData. Every list update
 * changes mList in place and is followed by notifyDataSetChanged. Tapping a row opens
 * HnRoomGameDetailDialog for that game, and hosts also see a button that opens the activity for
 * adding games. Events of type 0 reload, type 2 replace the list from pushed JSON, and type 3
 * close the dialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog.game;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnRoomGameEventBusModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomGameBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomAddGameListActivity;
import com.bellenor.pangdaxingqiu.room.adapter.game.HnRoomGameListAdapter;
import com.bellenor.pangdaxingqiu.room.model.HnRoomGameMethodModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomGamePlayListModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互动游戏列表
 */
public class HnRoomGameListDialog extends AppCompatDialogFragment {

    /**
     * Overwritten by every newInstance call, so it holds only the most recently created instance.
     */
    private static HnRoomGameListDialog dialog;
    private BaseActivity mActivity;
    private View mEmptyLayout;
    private HnRoomGameListAdapter mAdapter;
    /**
     * The adapter is built from this list, and every update clears and refills it in place rather
     * than replacing the reference.
     */
    private List<HnRoomGameMethodModel.DBean.ListBean> mList = new ArrayList<>();

    private HnLoadingLayout loading;

    private HnRoomGameBiz mGameBiz;
    private Gson mGson;
    private RecyclerView rvGameList;
    private boolean isHost = false;

    private String mRoomId = "";

    /**
     * Time in ms of the last accepted row click; starting at 0 lets the first click through.
     */
    private long mClickTime = 0L;

    public static HnRoomGameListDialog newInstance(String id, boolean isHost) {
        dialog = new HnRoomGameListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", id);
        bundle.putBoolean("isHost", isHost);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for the same fragment, and EventBus rejects
        // registering a subscriber twice, so the check is needed; unregistration happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (getArguments() != null) {

            isHost = getArguments().getBoolean("isHost");
            mRoomId = getArguments().getString("roomId");

        }

        mGameBiz = new HnRoomGameBiz();

        View view = View.inflate(mActivity, R.layout.dialog_room_game_list, null);

        loading = view.findViewById(com.hn.library.R.id.loading);

        // 4: loading state
        loading.setStatus(HnLoadingLayout.Loading);

        // The add-game button is shown only to hosts and opens the add screen for this room.
        ExtKt.visible(view.findViewById(R.id.tvAddPlay), isHost);
        ExtKt.onClick(view.findViewById(R.id.tvAddPlay), 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                HnRoomAddGameListActivity.actionStart(mActivity, mRoomId);
                return null;
            }
        });

        // rvGameList must be found before initRv, which reads its parent to inflate the empty
        // layout. initRv must run before initData so the adapter and empty view exist when results
        // arrive.
        rvGameList = view.findViewById(R.id.rvGameList);
        initRv();
        initData();

        return view;
    }

    private void initData() {

        mGameBiz.getRoomGameMethodList(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String requestCode, String responseData, Object object) {
                // Skips the update once the activity is finishing or the fragment is detached,
                // since the request can complete after the dialog has closed.
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }

                HnRoomGameMethodModel model = (HnRoomGameMethodModel) object;

                // A missing or empty list does not clear mList here: existing rows stay, and only
                // the adapter's current count is passed to the empty-view helper. An empty type-2
                // event, by contrast, clears the rows.
                if (model == null || model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                    if (mEmptyLayout != null && loading != null && mAdapter != null) {
                        HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                    }
                    return;
                }

                // Clearing before addAll means a reload replaces the rows instead of appending
                // duplicates.
                if (mList.size() > 0) {
                    mList.clear();
                }

                mList.addAll(model.getD().getList());

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (mEmptyLayout != null && loading != null && mAdapter != null) {
                    HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                }


            }

            @Override
            public void requestFail(String requestCode, int errorCode, String responseString) {
                // On failure the rows are left unchanged, and only the current item count is
                // passed to the empty-view helper.
                if (mEmptyLayout != null && loading != null && mAdapter != null) {
                    HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                }
            }

            @Override
            public void requesting() {

            }
        });

    }

    /**
     * Accepts a click and stamps the time only when at least 1000 ms have passed since the last
     * accepted click. For example, with the last accepted click at 4500 ms, a tap at 5000 gives
     * 500 < 1000, so it is rejected and mClickTime is unchanged; a tap at 5600 gives 1100, so it
     * is accepted and mClickTime becomes 5600.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
            return true;
        }
    }

    private void initRv() {
        mAdapter = new HnRoomGameListAdapter(mList);
        //点击列表事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!showCanClickTouch()) {
                    return;
                }
                // Opens the detail dialog for the tapped entry in the same fragment manager as
                // this list; the type-3 event it posts after its request closes both dialogs.
                HnRoomGameDetailDialog.newInstance(mRoomId, mList.get(position), isHost).show(getFragmentManager(), "gameDetailDialog");
            }
        });

        // Inflated against the RecyclerView's parent for layout params but not attached, then
        // handed to the adapter as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) rvGameList.getParent(), false);
        HnLoadingLayout emptyLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);

        emptyLoading.setEmptyText("还没有互动玩法哦~");
        // 1: empty state
        emptyLoading.setStatus(HnLoadingLayout.Empty);
        mAdapter.setEmptyView(mEmptyLayout);

        rvGameList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGameList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        // Runs after onCreateDialog, so the 60% height set here replaces the 50% from initDialog;
        // for example, a display 2000 px tall gives 1200 px.
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView and stops event delivery once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // getView() is null until onCreateView has returned; in that case DialogFragment puts the
        // fragment's view into the dialog itself.
        if (getView() != null) {
            dialog.setContentView(getView());
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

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
     * Delivery on the main thread is needed because the handler changes the adapter and dismisses
     * the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(HnRoomGameEventBusModel eventBean) {
        if (eventBean == null) {
            return;
        }

        // 0: reload, 2: list data pushed, 3: close
        if (eventBean.getType() == 0) {
            initData();
        } else if (2 == eventBean.getType()) {

            // Created on the first type-2 event and reused for later ones.
            if(mGson == null){
                mGson = new Gson();
            }

            // The event data is parsed as JSON into HnRoomGamePlayListModel, whose list entries
            // have the same type as mList's.
            HnRoomGamePlayListModel responseBean = mGson.fromJson(eventBean.getData(), HnRoomGamePlayListModel.class);

            if (responseBean == null || responseBean.getData() == null || responseBean.getData().getList() == null || responseBean.getData().getList().size() <= 0) {

                // An empty pushed list clears the rows, but only when the adapter, loading layout
                // and empty view all exist.
                if (mEmptyLayout != null && loading != null && mAdapter != null) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                }
                return;
            }

            if (mList.size() > 0) {
                mList.clear();
            }

            mList.addAll(responseBean.getData().getList());

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            if (mEmptyLayout != null && loading != null && mAdapter != null) {
                HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            }

        } else if (3 == eventBean.getType()) {
            // Type 3 is posted by HnRoomGameDetailDialog after its play request, so this list
            // closes together with the detail dialog.
            dismissAllowingStateLoss();
        }
    }

}
