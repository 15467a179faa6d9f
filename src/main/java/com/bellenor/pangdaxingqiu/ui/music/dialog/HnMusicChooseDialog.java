/*
 * Shows a bottom dialog listing the shared ZegoMusicPlayer playlist, where tapping a row selects
 * at most one track, and the choice is reported through OnButtonClickListener when the dialog
 * closes. The adapter is built on the player's list, so the selected flags set by taps or by
 * Cancel change the shared items directly. Add and remove events from EventBus edit that list,
 * save it with Hawk under "music_data", and refresh the rows and count. selectPos holds the index
 * reported on dismiss, onShowPosition the index selected at open, and isCancelClick decides
 * whether any report happens.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.music.HnMusicAddBus;
import com.bellenor.pangdaxingqiu.room.music.HnMusicPlayBus;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.music.HnAddLocalMusicActivity;
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicChooseAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnMusicChooseDialog extends AppCompatDialogFragment {

    /**
     * One shared instance; the selection positions below are set again on every show.
     */
    private static HnMusicChooseDialog dialog;

    private View mEmptyLayout;
    private TextView tvTotalCount;  //共N首
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvAddMusic;
    private RecyclerView rvMusic;

    private BaseActivity mActivity;
    private HnMusicChooseAdapter mAdapter;
    private ZegoMusicPlayer mMusicPlayer;

    private OnButtonClickListener onButtonClickListener;
    private int onShowPosition = -1;    //初始显示时 当前选择位置
    /**
     * Index reported by onDismiss; -1 means no selection and is reported as null, and removals in
     * musicAddEvent shift it.
     */
    private int selectPos = -1;
    /**
     * True when the latest tap hit a row that was already selected, which makes onMusicSelect
     * clear that row instead of selecting it.
     */
    private boolean isRepeatClick = false;
    /**
     * Set by Cancel before dismissing so onDismiss skips the report; reset in onCreate so a later
     * showing reports again.
     */
    private boolean isCancelClick = false;


    public static HnMusicChooseDialog newInstance() {
        if (dialog == null) {
            dialog = new HnMusicChooseDialog();
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check guards a repeated
        // onCreate on the shared instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isCancelClick = false;
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_music_choose, null);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSure = view.findViewById(com.hn.library.R.id.tvSure);
        tvAddMusic = view.findViewById(R.id.tvAddMusic);
        rvMusic = view.findViewById(R.id.rvMusic);
        tvTotalCount = view.findViewById(R.id.tvTotalCount);
        // Both positions are recomputed on every dialog creation from the first item flagged
        // selected, e.g. flags [no, yes, yes] give 1 for both; with none flagged they stay -1.
        selectPos = -1;
        onShowPosition = -1;
        for (int i = 0; i < getMusicPlayer().getPlayList().size(); i++) {
            if (getMusicPlayer().getPlayList().get(i).isSelected()) {
                selectPos = i;
                onShowPosition = i;
                break;
            }
        }
        tvTotalCount.setText("共" + getMusicPlayer().getPlayList().size() + "首");
        initEmptyView();
        initListener();
        initMusicRv();


        return initDialog(view);
    }

    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismissing because onDismiss reads it to decide
                // whether to report a selection.
                isCancelClick = true;
                dismissAllowingStateLoss();
                //恢复原初始选择效果
                if (onShowPosition >= 0) {
                    for (int i = 0; i < getMusicPlayer().getPlayList().size(); i++) {
                        HnMediaFileInfo info = getMusicPlayer().getPlayList().get(i);
                        if (info != null) {
                            if (onShowPosition == i) {
                                info.setSelected(true);
                                info.setMusicState(ZegoMusicPlayContans.STOPPED);
                            } else {
                                info.setSelected(false);
                            }
                        }
                    }
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvAddMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.openActivity(HnAddLocalMusicActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Sizes the window to the full display width and half its height on every resume, e.g.
            // a 1080 by 2340 display gives 1080 by 1170.
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sure, back and outside taps all report here; -1 sends null for "none". An index past the
        // list end sends nothing.
        if (!isCancelClick) {
            if (onButtonClickListener != null) {
                if (selectPos < 0) {
                    onButtonClickListener.onSureClick(null);
                } else if (selectPos < getMusicPlayer().getPlayList().size()) {
                    onButtonClickListener.onSureClick(getMusicPlayer().getPlayList().get(selectPos));
                }
            }
        }
    }

    /**
     * 初始化空数据界面
     */
    private void initEmptyView() {
        mEmptyLayout = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, null);
        HnLoadingLayout mLoadingView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        mLoadingView.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mLoadingView.setStatus(HnLoadingLayout.Empty);
    }

    /**
     * 显示空数据视图
     */
    private synchronized void showEmptyView() {
        // The empty view is attached only for an empty list, and since a view can have just one
        // parent it is detached from any earlier parent before being handed to the adapter.
        if (getMusicPlayer().getPlayList().size() < 1 && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
    }

    private void initMusicRv() {

        mAdapter = new HnMusicChooseAdapter(getMusicPlayer().getPlayList());
        // Rows read the selected flags of these shared items, so each flag change below is
        // followed by a notify call.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping an already selected row makes it a repeat click, and either way
                // selectPos ends as the tapped position before onMusicSelect runs; e.g. tapping
                // selected row 2 clears its flag and leaves selectPos at -1, so closing reports
                // null.
                if (getMusicPlayer().getPlayList().get(position).isSelected()) {
                    selectPos = -1;
                    isRepeatClick = true;
                } else {
                    isRepeatClick = false;
                }
                selectPos = position;
                onMusicSelect();
            }
        });
        rvMusic.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvMusic.setAdapter(mAdapter);
        showEmptyView();
    }

    private void onMusicSelect() {
        if (!isRepeatClick) {
            // A new selection flags the tapped index, clears every other flag, then redraws all
            // rows; tapping index 0 of three items gives flags [yes, no, no].
            for (int i = 0; i < getMusicPlayer().getPlayList().size(); i++) {
                HnMediaFileInfo info = getMusicPlayer().getPlayList().get(i);
                if (i == selectPos) {
                    if (info == null) break;
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The repeat branch only unsets the tapped row and redraws that one row, returning
            // early when the index lies beyond the list.
            if (selectPos >= getMusicPlayer().getPlayList().size()) {
                return;
            }
            if (getMusicPlayer().getPlayList().get(selectPos).isSelected()) {
                getMusicPlayer().getPlayList().get(selectPos).setSelected(false);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(selectPos);
                }
                selectPos = -1;
            }
        }
    }

    private ZegoMusicPlayer getMusicPlayer() {
        // The player singleton is fetched once and cached for later calls.
        if (mMusicPlayer == null) {
            mMusicPlayer = ZegoMusicPlayer.getInstance();
        }
        return mMusicPlayer;
    }

    private Dialog initDialog(View view) {
        // Builds a plain Dialog with the bottom style, pinned to the bottom edge and stretched to
        // the display width.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(attributes);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets the shared instance be shown again without the
            // fragment manager rejecting an already added fragment; any exception is printed and
            // not rethrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicAddEvent(HnMusicAddBus bus) {
        // Removal scans from the end and removes only the first match by file path, then keeps
        // selectPos on the same item: with selectPos 3, removing index 1 makes it 2, and removing
        // index 3 makes it -1.
        if (!bus.isAdd()) {   //remove
            for (int i = getMusicPlayer().getPlayList().size() - 1; i >= 0; i--) {
                if (bus.getInfo().getFilePath().equals(getMusicPlayer().getPlayList().get(i).getFilePath())) {
                    getMusicPlayer().removeMusicFromPlaylistByIndex(i);
                    if (i < selectPos) {
                        selectPos--;
                    } else if (i == selectPos) {
                        selectPos = -1;
                    }
                    break;
                }
            }
            Hawk.put("music_data", getMusicPlayer().getPlayList());
            // When the list becomes empty the player is stopped, a HnMusicPlayBus with null and
            // false is posted, and the saved key is deleted rather than left holding an empty
            // list.
            if (getMusicPlayer().getPlayList().size() < 1) {
                getMusicPlayer().stop();
                EventBus.getDefault().post(new HnMusicPlayBus(null, false));
                Hawk.delete("music_data");
            }

        } else {
            // The added entry is a new object built from the event's fields; it starts unselected,
            // is appended to the current playlist, and the list is saved again.
            HnMediaFileInfo info = new HnMediaFileInfo(bus.getInfo().getFileId(), bus.getInfo().getFilePath(), bus.getInfo().getFileName(), bus.getInfo().getThumbPath(), bus.getInfo().getFileId());
            info.setSelected(false);
            getMusicPlayer().addMusicsToCurrentPlaylist(info);
            Hawk.put("music_data", getMusicPlayer().getPlayList());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            showEmptyView();
        }
        tvTotalCount.setText("共" + getMusicPlayer().getPlayList().size() + "首");
    }

    public HnMusicChooseDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        // Returns this so the setter can be chained after newInstance.
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public interface OnButtonClickListener {
        //return null 默认不传
        void onSureClick(HnMediaFileInfo info);
    }
}
