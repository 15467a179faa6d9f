/*
 * Shows the shared music player's playlist as a bottom dialog, with controls for previous,
 * play/pause, next, play mode, volume and adding songs. The adapter wraps the player's own
 * playlist list, so every handler changes items' selected flag and music state, calls the player,
 * then refreshes the adapter. Playlist edits are saved with Hawk under "music_data", and the play
 * mode is saved in preferences under "music_play_model". EventBus brings add and delete events in
 * (registered in onCreate, removed in onDestroy) and sends HnMusicPlayBus play/pause changes out.
 * The player callback is added in onCreateDialog and removed in onDismiss.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.music.HnMusicAddBus;
import com.bellenor.pangdaxingqiu.room.music.HnMusicPlayBus;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode;
import com.bellenor.pangdaxingqiu.ui.music.HnAddLocalMusicActivity;
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicPlayAdapter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐播放列表 弹窗
 */
public class HnMusicPlayDialog extends AppCompatDialogFragment implements ZegoMusicPlayCallback {
    /**
     * Log tag passed to HnWriteLogSDCard for the previous, play and next actions.
     */
    private final String TAG = "HnMusicPlayDialog";
    private BaseActivity mActivity;
    /**
     * Cached instance returned by newInstance, so every caller shares one dialog object across
     * showings.
     */
    private static HnMusicPlayDialog dialog;
    private RecyclerView rvMusic;
    private TextView tvAddMusic;
    private TextView tvTotalCount;
    private ImageView ivVoiceSet;
    private View mEmptyLayout;
    private ImageView mIvMusicModel;
    private ImageView ivLast;
    private ImageView ivPlay;
    private ImageView ivNext;
    /**
     * Built in initMusicRv over the player's playlist itself, so changes to the playlist appear
     * after a notify call.
     */
    private HnMusicPlayAdapter mAdapter;
    /**
     * Filled lazily by getMusicPlayer; read it through that method, never directly.
     */
    private ZegoMusicPlayer mMusicPlayer;
    /**
     * Optional hook, called with the tapped position after a row tap has been handled; null means
     * no hook.
     */
    private OnMusicItemClickListener onMusicItemClickListener;

    /**
     * Lets the host react to a row tap after the dialog has already updated the player and the
     * list.
     */
    public interface OnMusicItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Creates the dialog only on the first call and returns the same object afterwards, so a
     * listener set earlier stays attached.
     */
    public static HnMusicPlayDialog newInstance() {
        if (dialog == null) {
            dialog = new HnMusicPlayDialog();
        }
        return dialog;
    }

    /**
     * The register call is guarded because the cached instance can go through onCreate again while
     * it is still registered, and a second register would throw. The host activity must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = (BaseActivity) getActivity();
    }

    /**
     * Inflates the layout and binds the views, then adds this dialog as a player callback. It
     * restores the count, play mode and play icon, syncs each item's flags with the player, and
     * finally wraps the view in a bottom dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_music_play, null);

        tvAddMusic = view.findViewById(R.id.tvAddMusic);
        rvMusic = view.findViewById(R.id.rvMusic);
        tvTotalCount = view.findViewById(R.id.tvTotalCount);
        ivVoiceSet = view.findViewById(R.id.ivVoiceSet);
        mIvMusicModel = view.findViewById(R.id.mIvMusicModel);
        ivLast = view.findViewById(R.id.ivLast);
        ivPlay = view.findViewById(R.id.ivPlay);
        ivNext = view.findViewById(R.id.ivNext);

        // Matched by removeMusicPlayCallback in onDismiss, so each showing adds itself once and
        // removes itself once.
        getMusicPlayer().addMusicPlayCallback(this);

        tvTotalCount.setText("共" + getMusicPlayer().getPlayList().size() + "首");
        // With no stored mode, "music_play_model_list" is used, which setPlayModel maps to LOOP.
        setPlayModel(HnPrefUtils.getString("music_play_model", "music_play_model_list"));
        ivPlay.setImageResource(getMusicPlayer().isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play);
        initEmptyView();
        initListener();
        initMusicRv();

        // While playing, only the item whose file path equals the current resource's path is
        // marked PLAYING and selected, and every other item is cleared.
        if (getMusicPlayer().isPlaying()) {
            for (HnMediaFileInfo hnMediaFileInfo : getMusicPlayer().getPlayList()) {
                if (getMusicPlayer().getCurrentResource() != null && getMusicPlayer().getCurrentResource().getFilePath().equals(hnMediaFileInfo.getFilePath())) {
                    hnMediaFileInfo.setMusicState(ZegoMusicPlayContans.PLAYING);
                    hnMediaFileInfo.setSelected(true);
                } else {
                    hnMediaFileInfo.setMusicState(ZegoMusicPlayContans.STOPPED);
                    hnMediaFileInfo.setSelected(false);
                }
            }
            // The scroll only runs for an index inside the adapter's data; a position of -1 or one
            // past the end would not be a valid row.
            if (getMusicPlayer().getCurrentPosition() >= 0 && getMusicPlayer().getCurrentPosition() < mAdapter.getData().size()) {
                rvMusic.smoothScrollToPosition(getMusicPlayer().getCurrentPosition());
            }
        } else {
            // When nothing is playing, PAUSED items keep their state, so the play button can later
            // find and resume them (see the PAUSED search in the play handler).
            for (HnMediaFileInfo hnMediaFileInfo : getMusicPlayer().getPlayList()) {
                if (hnMediaFileInfo.getMusicState() != ZegoMusicPlayContans.PAUSED) {
                    hnMediaFileInfo.setMusicState(ZegoMusicPlayContans.STOPPED);
                    hnMediaFileInfo.setSelected(false);
                }
            }
        }
        return initDialog(view);
    }

    /**
     * 事件监听
     */
    private void initListener() {
        // 添加音乐
        tvAddMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Songs picked there come back as HnMusicAddBus events, handled in musicAddEvent.
                mActivity.openActivity(HnAddLocalMusicActivity.class);
            }
        });
        // 音量设置
        ivVoiceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the volume dialog with the stored music and voice levels, each defaulting
                // to 50 when nothing is stored.
                HnMusicVoiceDialog.newInstance(HnPrefUtils.getInt("music_sound_index", 50), HnPrefUtils.getInt("music_sound", 50))
                        .setOnSeekChangeListener(new HnMusicVoiceDialog.OnSeekChangeListener() {
                            @Override
                            public void onMusicVoiceSet(float voice) {
                                try {
                                    // The cast applies before the multiply: a voice of 37.8
                                    // becomes 37 and then 74. If setMusicVolume throws, the next
                                    // line is skipped and the old stored index stays.
                                    getMusicPlayer().setMusicVolume((int) voice * 2);
                                    HnPrefUtils.setInt("music_sound_index", (int) voice);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onUserVoiceSet(float voice) {
                                try {
                                    // Sets the room's capture (microphone) volume with the same
                                    // truncate-then-double rule; the stored value is the truncated
                                    // slider value, not the doubled one.
                                    TtZegoInit.getInstance().getZegoAudioRoom().setCaptureVolume((int) voice * 2);
                                    HnPrefUtils.setInt("music_sound", (int) voice);
                                } catch (Exception e) {
                                }
                            }
                        }).show(getChildFragmentManager(), "voiceSetDialog");
            }
        });

        // 播放模式
        mIvMusicModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves one step through the cycle one, list, random, then back to one.
                // Any unknown stored value also leads to one.
                if ("music_play_model_one".equals(HnPrefUtils.getString("music_play_model", "music_play_model_list"))) {
                    setPlayModel("music_play_model_list");
                } else if ("music_play_model_list".equals(HnPrefUtils.getString("music_play_model", "music_play_model_list"))) {
                    setPlayModel("music_play_model_random");
                } else {
                    setPlayModel("music_play_model_one");
                }
            }
        });

        // 上一首
        ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no current resource there is nothing to step back from, so the tap does
                // nothing.
                HnMediaFileInfo hnMediaFileInfo = getMusicPlayer().getCurrentResource();
                if (hnMediaFileInfo == null) {
                    return;
                }
                if (getMusicPlayer().getPlayList().size() > 0) {
                    hnMediaFileInfo.setSelected(false);
                    hnMediaFileInfo.setMusicState(ZegoMusicPlayContans.STOPPED);
                    // The current resource is read again after the switch, because
                    // playPreviousMusic changes which item getCurrentResource returns; the old
                    // item was cleared just above.
                    getMusicPlayer().playPreviousMusic();
                    getMusicPlayer().getCurrentResource().setSelected(true);
                    getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PLAYING);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Reached whenever a current resource exists, even if the size check above skipped
                // the switch.
                ivPlay.setImageResource(R.drawable.icon_pause);
                HnWriteLogSDCard.writeLog(TAG, "上一首");
            }
        });
        // 播放暂停
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses when playing. When there is no current resource, it starts a paused item
                // or else the first song. Otherwise it resumes the current one.
                HnWriteLogSDCard.writeLog(TAG, "播放");

                // An empty playlist leaves nothing to play or pause, so the tap does nothing.
                if (getMusicPlayer().getPlayList().size() <= 0) {
                    return;
                }
                // Becomes true only when the player was actually told to pause or play; the
                // missing-file branches leave it false, so the icon and row refresh below is
                // skipped.
                boolean needResetState = false;
                if (getMusicPlayer().isPlaying()) {
                    needResetState = true;
                    getMusicPlayer().pause();
                    if (getMusicPlayer().getCurrentResource() != null) {
                        getMusicPlayer().getCurrentResource().setSelected(false);
                        // Marked PAUSED and unselected, so a later play tap with no current
                        // resource can find this item again in the search below.
                        getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PAUSED);
                        EventBus.getDefault().post(new HnMusicPlayBus(getMusicPlayer().getCurrentResource(), false));
                    }
                } else {
                    // No current resource: first look for an item left PAUSED, because it should
                    // resume ahead of the top of the list.
                    if (getMusicPlayer().getCurrentResource() == null) {
                        HnMediaFileInfo hnMediaFileInfo = null;
                        for (HnMediaFileInfo mediaFileInfo : getMusicPlayer().getPlayList()) {
                            if (mediaFileInfo.getMusicState() == ZegoMusicPlayContans.PAUSED) {
                                hnMediaFileInfo = mediaFileInfo;
                                break;
                            }
                        }
                        if (hnMediaFileInfo != null) {
                            // indexOf finds the position by equals; a result below 0 means the
                            // item is no longer in the list, so the tap stops there.
                            int index = getMusicPlayer().getPlayList().indexOf(hnMediaFileInfo);
                            if (index < 0) {
                                return;
                            }

                            // The file is checked before playing, since a stored path may point to
                            // a file deleted after it was added.
                            if (fileIsExists(hnMediaFileInfo.getFilePath())) {
                                needResetState = true;
                                getMusicPlayer().playMusicFromIndex(index);
                            } else {
                                // The missing entry is removed only when the index is valid for
                                // both the playlist and the adapter data, and the shorter list is
                                // saved back to Hawk.
                                if (mAdapter != null && index < getMusicPlayer().getPlayList().size() &&
                                        index < mAdapter.getData().size()) {
                                    getMusicPlayer().getPlayList().remove(index);
                                    Hawk.put("music_data", getMusicPlayer().getPlayList());
                                    mAdapter.notifyDataSetChanged();
                                }
                                HnToastUtils.showCenterToast("当前歌曲不存在");
                            }
                        } else {
                            // No paused item: start from the first entry, whose file is checked
                            // the same way as above.
                            HnMediaFileInfo info = getMusicPlayer().getPlayList().get(0);
                            if (info == null) {
                                return;
                            }
                            if (fileIsExists(info.getFilePath())) {
                                needResetState = true;
                                getMusicPlayer().play();
                            } else {
                                if (mAdapter != null && getMusicPlayer().getPlayList().size() > 0) {
                                    // Removes the missing first entry; the user must tap play
                                    // again to try the next song.
                                    getMusicPlayer().getPlayList().remove(0);
                                    Hawk.put("music_data", getMusicPlayer().getPlayList());
                                    mAdapter.notifyDataSetChanged();
                                }
                                HnToastUtils.showCenterToast("当前歌曲不存在");
                            }
                        }
                        // Marks whatever the player now reports as current; after a missing-file
                        // removal this may still be null, so it is checked.
                        if (getMusicPlayer().getCurrentResource() != null) {
                            getMusicPlayer().getCurrentResource().setSelected(true);
                            getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PLAYING);
                        }
                    } else {
                        // A current resource exists but is not playing, so it is resumed and the
                        // change is broadcast with true.
                        needResetState = true;
                        getMusicPlayer().play();
                        getMusicPlayer().getCurrentResource().setSelected(true);
                        getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PLAYING);
                        EventBus.getDefault().post(new HnMusicPlayBus(getMusicPlayer().getCurrentResource(), true));
                    }
                }
                if (needResetState) {
                    ivPlay.setImageResource(getMusicPlayer().isPlaying() ? R.drawable.icon_play : R.drawable.icon_pause);
                    // 更新播放状态
                    if (getMusicPlayer().getCurrentPosition() < getMusicPlayer().getPlayList().size() && getMusicPlayer().getCurrentPosition() >= 0) {
                        mAdapter.notifyItemChanged(getMusicPlayer().getCurrentPosition());
                    }
                }
            }
        });
        // 下一首
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the previous button, but using playNextMusic. Here the icon change
                // and log happen only when the playlist is not empty.
                HnMediaFileInfo hnMediaFileInfo = getMusicPlayer().getCurrentResource();
                if (hnMediaFileInfo == null) {
                    return;
                }
                if (getMusicPlayer().getPlayList().size() > 0) {
                    hnMediaFileInfo.setSelected(false);
                    hnMediaFileInfo.setMusicState(ZegoMusicPlayContans.STOPPED);
                    getMusicPlayer().playNextMusic();
                    // Read again after playNextMusic, because the current resource has moved on to
                    // the next item.
                    getMusicPlayer().getCurrentResource().setSelected(true);
                    getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PLAYING);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    ivPlay.setImageResource(R.drawable.icon_pause);
                    HnWriteLogSDCard.writeLog(TAG, "下一首");
                }
            }
        });
    }

    /**
     * Returns true only when a file or directory exists at the path. A null path makes the File
     * constructor throw NullPointerException, which is caught and returns false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            return f.exists();

        } catch (Exception e) {

            return false;

        }
    }

    /**
     * The window size is set here, once the dialog window exists: full display width and half its
     * height, e.g. a 1080x2340 display gives 1080x1170.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 空布局
     */
    private void initEmptyView() {
        // Built once per dialog creation with its status set to Empty; showEmptyView attaches it
        // to the adapter only when the playlist is empty.
        mEmptyLayout = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, null);
        HnLoadingLayout loadingView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        loadingView.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        loadingView.setStatus(HnLoadingLayout.Empty);
    }

    /**
     * 显示空布局
     */
    private synchronized void showEmptyView() {
        if (getMusicPlayer().getPlayList().size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, and adding it to a second one throws
                // IllegalStateException. It is detached first because this method runs again after
                // each add or delete event.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
            ivPlay.setImageResource(R.drawable.icon_play);
        }
    }

    /**
     * 播放模式
     */
    private void setPlayModel(String model) {
        // The mode is saved before the icon and player are updated, so the mode click handler's
        // next read sees the new value.
        HnPrefUtils.setString("music_play_model", model);
        if ("music_play_model_one".equals(model)) {
            if (mIvMusicModel != null) {
                mIvMusicModel.setImageResource(R.drawable.icon_music_model_one);
            }
            getMusicPlayer().setPlayMode(ZegoMusicPlayContans.REPEAT);
        } else if ("music_play_model_random".equals(model)) {
            if (mIvMusicModel != null) {
                mIvMusicModel.setImageResource(R.drawable.icon_music_model_random);
            }
            getMusicPlayer().setPlayMode(ZegoMusicPlayContans.RANDOM);
        } else {
            if (mIvMusicModel != null) {
                mIvMusicModel.setImageResource(R.drawable.icon_music_model_list);
            }
            // Any string other than "one" or "random", including the default
            // "music_play_model_list", selects LOOP.
            getMusicPlayer().setPlayMode(ZegoMusicPlayContans.LOOP);
        }
    }

    /**
     * 初始化歌曲列表
     */
    private void initMusicRv() {
        // Sets up row taps (select, or play and pause) and delete taps, then attaches the adapter
        // and shows the empty view if needed.
        mAdapter = new HnMusicPlayAdapter(getMusicPlayer().getPlayList());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    switch (view.getId()) {
                        // Tapping an unselected row only moves the selection and flags and never
                        // calls the player. Tapping the selected row again pauses or plays the
                        // player's current resource, which is not necessarily the tapped row.
                        case R.id.rlRoot:
                            // A position past the end of the playlist is ignored, since the list
                            // can shrink between layout and tap.
                            if (position >= getMusicPlayer().getPlayList().size()) {
                                return;
                            }
                            HnMediaFileInfo isSelected = getMusicPlayer().getPlayList().get(position);
                            if (!isSelected.isSelected()) {
                                // 设置选中
                                for (int i = 0; i < getMusicPlayer().getPlayList().size(); i++) {
                                    HnMediaFileInfo bean = getMusicPlayer().getPlayList().get(i);
                                    if (i == position) {
                                        // A null entry at the tapped position stops the loop,
                                        // leaving the rows after it as they were.
                                        if (bean == null) {
                                            break;
                                        }
                                        bean.setSelected(true);
                                        // The newly selected row is shown PAUSED while another
                                        // song is still playing, and PLAYING otherwise.
                                        if (getMusicPlayer().isPlaying()) {
                                            bean.setMusicState(ZegoMusicPlayContans.PAUSED);
                                        } else {
                                            bean.setMusicState(ZegoMusicPlayContans.PLAYING);
                                        }
                                    } else {
                                        bean.setSelected(false);
                                        bean.setMusicState(ZegoMusicPlayContans.STOPPED);
                                    }
                                }
                            } else {
                                // 播放暂停
                                if (!fileIsExists(getMusicPlayer().getPlayList().get(position).getFilePath())) {
                                    if (position < getMusicPlayer().getPlayList().size()) {
                                        getMusicPlayer().getPlayList().remove(position);
                                        Hawk.put("music_data", getMusicPlayer().getPlayList());
                                    }
                                    HnToastUtils.showCenterToast("当前歌曲不存在");
                                    mAdapter.notifyDataSetChanged();
                                    return;
                                } else {
                                    if (getMusicPlayer().isPlaying()) {
                                        getMusicPlayer().getCurrentResource().setSelected(false);
                                        getMusicPlayer().pause();
                                        getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PAUSED);
                                        EventBus.getDefault().post(new HnMusicPlayBus(getMusicPlayer().getCurrentResource(), false));
                                    } else {
                                        getMusicPlayer().play();
                                        getMusicPlayer().getCurrentResource().setSelected(true);
                                        getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PLAYING);
                                        EventBus.getDefault().post(new HnMusicPlayBus(getMusicPlayer().getCurrentResource(), true));
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // Called after the list has been updated, so the host sees the player
                            // in its new state.
                            if (onMusicItemClickListener != null) {
                                onMusicItemClickListener.onItemClick(position);
                            }

                            ivPlay.setImageResource(getMusicPlayer().isPlaying() ? R.drawable.icon_play : R.drawable.icon_pause);
                            break;
                        // Delete is only posted as an HnMusicAddBus with false. This dialog
                        // receives it in musicAddEvent like any other subscriber, and the removal
                        // happens there.
                        case R.id.mTvDelete:
                            if (position < getMusicPlayer().getPlayList().size()) {
                                HnMediaFileInfo hnMediaFileInfo = getMusicPlayer().getPlayList().get(position);
                                if (hnMediaFileInfo != null) {
                                    EventBus.getDefault().post(new HnMusicAddBus(hnMediaFileInfo, false));
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
        rvMusic.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvMusic.setHasFixedSize(true);
        rvMusic.setAdapter(mAdapter);
        showEmptyView();
    }

    /**
     * Caches the ZegoMusicPlayer singleton on first use, so every call in this dialog talks to the
     * same player.
     */
    private ZegoMusicPlayer getMusicPlayer() {
        if (mMusicPlayer == null) {
            mMusicPlayer = ZegoMusicPlayer.getInstance();
        }
        return mMusicPlayer;
    }

    /**
     * 格式化dialog
     */
    private Dialog initDialog(View view) {
        // Uses the bottom-dialog style, pins the window to the bottom and sets its width to the
        // full display width; the height is set later in onResume.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * Removes any existing transaction for this fragment before showing. The cached instance may
     * still be attached, and showing an added fragment again throws IllegalStateException. Errors
     * are printed rather than thrown.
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
     * 歌曲列表添加、删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicAddEvent(HnMusicAddBus bus) {
        // Delete searches from the end and removes only the first match by file path, which is the
        // last occurrence in the list. An emptied list stops the player, posts a null play event
        // and deletes the saved key.
        if (!bus.isAdd()) {
            for (int i = getMusicPlayer().getPlayList().size() - 1; i >= 0; i--) {
                if (bus.getInfo().getFilePath().equals(getMusicPlayer().getPlayList().get(i).getFilePath())) {
                    getMusicPlayer().removeMusicFromPlaylistByIndex(i);
                    break;
                }
            }
            Hawk.put("music_data", getMusicPlayer().getPlayList());
            if (getMusicPlayer().getPlayList().size() < 1) {
                getMusicPlayer().stop();
                EventBus.getDefault().post(new HnMusicPlayBus(null, false));
                Hawk.delete("music_data");
            } else {
                // 重置当前播放状态
                if (getMusicPlayer().getCurrentResource() != null) {
                    // After a removal, the current resource is re-selected so its row stays
                    // highlighted once the adapter refreshes.
                    getMusicPlayer().getCurrentResource().setSelected(true);
                }
            }
        } else {
            // Adding builds a fresh unselected item from the event's fields, appends it to the
            // playlist and saves the whole list.
            HnMediaFileInfo localMusicBean = new HnMediaFileInfo(bus.getInfo().getFileId(), bus.getInfo().getFilePath(),
                    bus.getInfo().getFileName(), bus.getInfo().getThumbPath(), bus.getInfo().getFileId());
            localMusicBean.setSelected(false);
            getMusicPlayer().addMusicsToCurrentPlaylist(localMusicBean);
            Hawk.put("music_data", getMusicPlayer().getPlayList());
        }
        // The adapter check lets events that arrive before initMusicRv skip the list refresh;
        // showEmptyView runs after the notify.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            showEmptyView();
        }
        tvTotalCount.setText("共" + getMusicPlayer().getPlayList().size() + "首");
    }

    /**
     * Returns this, so the setter can be chained with newInstance and show.
     */
    public HnMusicPlayDialog setOnMusicItemClickListener(OnMusicItemClickListener onMusicItemClickListener) {
        this.onMusicItemClickListener = onMusicItemClickListener;
        return this;
    }


    // ========================= 播放回调 ==========================


    @Override
    public void onSoundEffectStart(HnMediaFileInfo mediaFileInfo) {

    }

    /**
     * Ignores a null item. A known item is unselected on STOPPED and selected for any other state,
     * then the list is refreshed and scrolled to it.
     */
    @Override
    public void onMusicPlayStateChange(HnMediaFileInfo mediaFileInfo, int state, ZegoResultCode error) {
        if (mediaFileInfo == null) {
            return;
        }
        int newPos;
        // indexOf greater than -1 confirms the reported item is still in this playlist; otherwise
        // only the play icon is updated.
        if (getMusicPlayer().getPlayList().size() > 0 && getMusicPlayer().getPlayList().indexOf(mediaFileInfo) > -1) {
            newPos = getMusicPlayer().getPlayList().indexOf(mediaFileInfo);
            if (state == ZegoMusicPlayContans.STOPPED) {
                getMusicPlayer().getPlayList().get(newPos).setSelected(false);
                getMusicPlayer().getPlayList().get(newPos).setMusicState(state);
            } else {
                getMusicPlayer().getPlayList().get(newPos).setSelected(true);
                getMusicPlayer().getPlayList().get(newPos).setMusicState(state);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (rvMusic != null) {
                rvMusic.smoothScrollToPosition(newPos);
            }
        }

        if (ivPlay != null) {
            // The pause icon appears only for PLAYING; every other state, even for an item not in
            // the list, shows the play icon.
            ivPlay.setImageResource(state == ZegoMusicPlayContans.PLAYING ? R.drawable.icon_pause : R.drawable.icon_play);
        }
    }

    /**
     * Playback progress and seek callbacks are not shown in this dialog.
     */
    @Override
    public void onMusicPlayProgress(int progress, long elapsedMs, long durationMs) {
    }

    @Override
    public void onMusicSeekTo(long millisecond) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Undoes the registration made in onCreateDialog; each later showing registers again.
        getMusicPlayer().removeMusicPlayCallback(this);
    }
}
