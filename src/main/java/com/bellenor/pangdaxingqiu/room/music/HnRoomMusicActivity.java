/*
 * Shows the shared music player's playlist and a control panel for the loaded track, where the
 * user can pick, play, pause, skip, seek, change the repeat mode, mute and clear the list. All
 * playback goes through the ZegoMusicPlayer singleton. Each list row is read straight from the
 * player's playlist, and the screen registers as the player's callback, so state and progress
 * updates redraw the play button, seek bar, time labels and highlighted row. Playlist changes are
 * saved under the Hawk key "music_data", play-state changes are broadcast as HnMusicPlayBus
 * events, and add or remove requests arrive as HnMusicAddBus events. Play mode, mute flag and
 * volume persist in HnPrefUtils and are restored each time the screen opens.
 */
package com.bellenor.pangdaxingqiu.room.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.dalriro.util.HnVideoTimeUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRoomMusicActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ZegoMusicPlayCallback {

    @BindView(R.id.mIvMusicModel)
    ImageView mIvMusicModel;
    @BindView(R.id.mIvMusicPlay)
    ImageView mIvMusicPlay;
    @BindView(R.id.mIvMusicSound)
    ImageView mIvMusicSound;
    @BindView(R.id.mSeekBarSound)
    SeekBar mSeekBarSound;
    @BindView(R.id.mTvMusicName)
    TextView mTvMusicName;
    @BindView(R.id.mTvLeft)
    TextView mTvLeft;
    @BindView(R.id.mSeekBarMusic)
    SeekBar mSeekBarMusic;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.mLlPlaying)
    LinearLayout mLlPlaying;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    private CommRecyclerAdapter mAdapter;
    /**
     * Track treated as current for the name label and row highlight. It comes from the intent, or
     * else from the player's loaded resource, and is replaced on each row tap or state callback.
     * It is null once the list is cleared or emptied.
     */
    private HnMediaFileInfo mPlayInfo;
    private ZegoMusicPlayer mMusicPlayer;
    private boolean mMineMicOpen = true;
    /**
     * When false, taps on list rows and on the play/pause button are ignored; mode, next, sound,
     * seeking and adding still work. It stays true when the extra is absent.
     */
    private boolean isPlay = true;//是否可以点击播放歌曲


    /**
     * Sends no "isPlay" extra, so onCreateNew falls back to true and playback controls stay
     * enabled.
     */
    public static void luncher(Activity context, HnMediaFileInfo info, boolean mMineMicOpen) {
        context.startActivity(new Intent(context, HnRoomMusicActivity.class)
                .putExtra("info", info)
                .putExtra("mineMicOpen", mMineMicOpen)
        );
    }

    public static void luncher(Activity context, HnMediaFileInfo info, boolean mMineMicOpen, boolean isPlay) {
        context.startActivity(new Intent(context, HnRoomMusicActivity.class)
                .putExtra("info", info)
                .putExtra("mineMicOpen", mMineMicOpen)
                .putExtra("isPlay", isPlay)
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_room_music;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if a subscriber that is already registered registers again, so this
        // checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setShowBack(true);
        setTitle(R.string.my_music_list);
        setShowSubTitle(true);
        mSubtitle.setText(R.string.clear_all);
        // The two-argument launcher omits "isPlay", so the defaults below decide the value.
        mPlayInfo = (HnMediaFileInfo) getIntent().getSerializableExtra("info");
        mMineMicOpen = getIntent().getBooleanExtra("mineMicOpen", true);
        isPlay = getIntent().getBooleanExtra("isPlay", true);

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setHasFixedSize(true);

        mHnLoadingLayout.setEmptyText("");
        // The player holds this activity as a callback until onDestroy removes it.
        getMusicPlayer().addMusicPlayCallback(this);

        // Defaults are list mode and sound on. setPlayModel writes the value back and pushes the
        // matching mode to the player, so the player's mode follows the stored preference each
        // time the screen opens.
        setPlayModel(HnPrefUtils.getString("music_play_model", "music_play_model_list"));
        setMusicSoundOpen(HnPrefUtils.getBoolean("music_sound_open", true));

        initListener();
        initAdapter();
        initData();

        // If the caller passed no usable track, show whatever the player has loaded. If the player
        // has nothing loaded either, setNowPlay hides the panel.
        if (mPlayInfo == null || TextUtils.isEmpty(mPlayInfo.getFilePath())) {
            if (getMusicPlayer().getCurrentResource() != null) {
                mPlayInfo = getMusicPlayer().getCurrentResource();
            }
        }

        mIvMusicPlay.setImageResource(getMusicPlayer().isPlaying() ? R.drawable.icon_music_stop : R.drawable.icon_music_play);
        setNowPlay();

        // The subtitle acts as the clear-all button. Only the dialog's right button acts: it stops
        // playback, empties the player's list, deletes the saved "music_data" and tells listeners
        // that nothing is playing. The left button does nothing.
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommDialog.newInstance(HnRoomMusicActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        getMusicPlayer().stop();
                        mLlPlaying.setVisibility(View.GONE);
                        mTvMusicName.setVisibility(View.GONE);
                        getMusicPlayer().removeAllMusic();
                        mPlayInfo = null;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        EventBus.getDefault().post(new HnMusicPlayBus(null, false));
                        Hawk.delete("music_data");
                        setEmpty();
                    }
                }).setContent("是否清空当前音乐播放列表").showDialog();
            }
        });
    }

    /**
     * Fetched lazily from the singleton. onDestroy clears only this field, so the shared player
     * lives on.
     */
    private ZegoMusicPlayer getMusicPlayer() {
        if (mMusicPlayer == null) {
            mMusicPlayer = ZegoMusicPlayer.getInstance();
        }
        return mMusicPlayer;
    }


    /**
     * The panel is shown only when there is a current track with a non-empty path and the playlist
     * is not empty. The seek bar works in milliseconds while the labels get whole seconds; for
     * example, a total of 215000 ms sets the bar's max to 215000 and formats 215 seconds for the
     * right label.
     */
    private void setNowPlay() {
        if (mPlayInfo != null && !TextUtils.isEmpty(mPlayInfo.getFilePath()) && getMusicPlayer().getPlayList().size() > 0) {
            mLlPlaying.setVisibility(View.VISIBLE);
            mTvMusicName.setVisibility(View.VISIBLE);

            mTvMusicName.setText(mPlayInfo.getFileName());
            mTvMusicName.setSelected(true);

            mSeekBarMusic.setMax((int) getMusicPlayer().getTotalDuration());
            mTvRight.setText(HnVideoTimeUtils.formattedTime(getMusicPlayer().getTotalDuration() / 1000));
            mTvLeft.setText(HnVideoTimeUtils.formattedTime(getMusicPlayer().getCurrentTime() / 1000));
            mSeekBarMusic.setProgress((int) getMusicPlayer().getCurrentTime());
        } else {
            mLlPlaying.setVisibility(View.GONE);
            mTvMusicName.setVisibility(View.GONE);

            mTvMusicName.setSelected(false);
        }
    }

    /**
     * "music_play_model_one" maps to REPEAT and "music_play_model_random" to RANDOM. Any other
     * string, including "music_play_model_list", maps to LOOP. The given string is stored first,
     * whatever its value.
     */
    private void setPlayModel(String playModel) {
        HnPrefUtils.setString("music_play_model", playModel);
        if ("music_play_model_one".equals(playModel)) {
            if (mIvMusicModel != null) {
                mIvMusicModel.setImageResource(R.drawable.icon_music_model_one);
            }
            getMusicPlayer().setPlayMode(ZegoMusicPlayContans.REPEAT);

        } else if ("music_play_model_random".equals(playModel)) {
            if (mIvMusicModel != null) {
                mIvMusicModel.setImageResource(R.drawable.icon_music_model_random);
            }
            getMusicPlayer().setPlayMode(ZegoMusicPlayContans.RANDOM);
        } else {
            if (mIvMusicModel != null) {
                mIvMusicModel.setImageResource(R.drawable.icon_music_model_list);
            }
            getMusicPlayer().setPlayMode(ZegoMusicPlayContans.LOOP);
        }
    }

    /**
     * Muting sets the player's volume to 0 but leaves the stored "music_sound_index" (default 50)
     * untouched, so unmuting restores the previous level. The slider shows the stored level even
     * while muted.
     */
    private void setMusicSoundOpen(boolean isOpen) {
        HnPrefUtils.setBoolean("music_sound_open", isOpen);
        mIvMusicSound.setImageResource(isOpen ? R.drawable.icon_music_sound_on : R.drawable.icon_music_sound_off);
        getMusicPlayer().setMusicVolume(isOpen ? HnPrefUtils.getInt("music_sound_index", 50) : 0);
        mSeekBarSound.setProgress(HnPrefUtils.getInt("music_sound_index", 50));
    }

    private void initListener() {
        mSeekBarMusic.setOnSeekBarChangeListener(this);
        mSeekBarSound.setOnSeekBarChangeListener(this);
    }

    /**
     * The adapter holds no data of its own. It counts and binds straight from the player's
     * playlist, so it must be notified after each change to that list.
     */
    private void initAdapter() {
        (mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a list that shrank between the count and the bind.
                if (position >= getMusicPlayer().getPlayList().size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvNameItem, getMusicPlayer().getPlayList().get(position).getFileName());
                // A row matches the current track by file path rather than by object, so a
                // separate object for the same file is still highlighted.
                if (mPlayInfo != null && getMusicPlayer().getPlayList().get(position).getFilePath().equals(mPlayInfo.getFilePath())) {
                    holder.getView(R.id.mIvPlayItem).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mTvNameItem).setSelected(true);
                } else {
                    holder.getView(R.id.mIvPlayItem).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvNameItem).setSelected(false);
                }
            }

            @Override
            public int getItemCount() {
                return getMusicPlayer().getPlayList().size();
            }

            @Override
            protected int getLayoutID(int type) {
                return R.layout.adapter_room_music;
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // A row whose file no longer exists on disk is dropped from the list and the list
                // is saved. The loaded track only resumes if it is paused. Any other track starts
                // from its index, and the elapsed label resets until progress callbacks arrive.
                if (!isPlay) {
                    return;
                }
                if (index >= getMusicPlayer().getPlayList().size()) {
                    return;
                }
                try {
                    File outFile = new File(getMusicPlayer().getPlayList().get(index).getFilePath());
                    if (!outFile.exists()) {
                        getMusicPlayer().getPlayList().remove(index);
                        Hawk.put("music_data", getMusicPlayer().getPlayList());
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_music_is_delete_local));
                    } else {
                        mPlayInfo = getMusicPlayer().getPlayList().get(index);
                        // If the player has nothing loaded, playback also starts from the tapped
                        // index.
                        if (mPlayInfo != null && (getMusicPlayer().getCurrentResource() == null || !mPlayInfo.getFilePath().equals(getMusicPlayer().getCurrentResource().getFilePath()))) {
                            // This branch also runs when the player has nothing loaded.
                            getMusicPlayer().playMusicFromIndex(index);
                            mTvLeft.setText("00:00");
                            setNowPlay();
                        } else {
                            if (!getMusicPlayer().isPlaying()) {
                                getMusicPlayer().play();
                            }
                        }
                        // This event is posted even when the tapped track was already playing.
                        EventBus.getDefault().post(new HnMusicPlayBus(mPlayInfo, true));
                        mTvMusicName.setText(mPlayInfo.getFileName());
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        mRecycler.setAdapter(mAdapter);
    }

    private void initData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setEmpty();
    }

    /**
     * Shows the Empty state for zero items and Success otherwise. It does nothing while the
     * activity is finishing or before the layout is bound.
     */
    private void setEmpty() {
        if (isFinishing()) {
            return;
        }
        if (mHnLoadingLayout == null) {
            return;
        }
        if (getMusicPlayer().getPlayList().size() < 1) {
            mHnLoadingLayout.setStatus(HnLoadingLayout.Empty);
        } else {
            mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
        }
    }

    @Override
    public void getInitData() {

    }

    /**
     * The mode button cycles one → list → random → one, reading the stored mode on each click.
     * Next is ignored on an empty list. The play button toggles between pause and play on the
     * loaded track and broadcasts the new state.
     */
    @OnClick({R.id.mIvMusicModel, R.id.mIvMusicPlay, R.id.mIvMusicSound, R.id.mIvMusicNext, R.id.mTvAddMusic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAddMusic:
                openActivity(HnRoomAddMusicActivity.class);
                break;
            case R.id.mIvMusicModel:
                if ("music_play_model_one".equals(HnPrefUtils.getString("music_play_model", "music_play_model_list"))) {
                    setPlayModel("music_play_model_list");
                } else if ("music_play_model_list".equals(HnPrefUtils.getString("music_play_model", "music_play_model_list"))) {
                    setPlayModel("music_play_model_random");
                } else {
                    setPlayModel("music_play_model_one");
                }
                break;
            case R.id.mIvMusicNext:
                if (getMusicPlayer().getPlayList().size() > 0) {
                    getMusicPlayer().playNextMusic();
                }
                break;
            case R.id.mIvMusicPlay:
                if (!isPlay) {
                    return;
                }
                if (getMusicPlayer().getPlayList().size() <= 0) {
                    return;
                }
                // With nothing loaded, play() is called without an index, so the player decides
                // which track starts, and no bus event is posted. The check only requires that the
                // first entry is non-null.
                if (getMusicPlayer().getCurrentResource() == null) {
                    if (getMusicPlayer().getPlayList().get(0) == null) {
                        return;
                    }
                    getMusicPlayer().play();
                } else {
                    if (getMusicPlayer().isPlaying()) {
                        getMusicPlayer().pause();
                        EventBus.getDefault().post(new HnMusicPlayBus(getMusicPlayer().getCurrentResource(), false));
                    } else {
                        getMusicPlayer().play();
                        EventBus.getDefault().post(new HnMusicPlayBus(getMusicPlayer().getCurrentResource(), true));
                    }
                }
                break;
            case R.id.mIvMusicSound:
                setMusicSoundOpen(!HnPrefUtils.getBoolean("music_sound_open", true));
                break;
        }
    }

    /**
     * Only user drags are acted on. Calls to setProgress from setMusicSoundOpen and the progress
     * callbacks therefore neither re-save the volume nor trigger a seek. The music bar's progress
     * is in milliseconds, matching what seekToTime receives.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.mSeekBarSound:
                if (fromUser) {
                    getMusicPlayer().setMusicVolume(progress);
                    HnPrefUtils.setInt("music_sound_index", progress);
                }
                break;
            case R.id.mSeekBarMusic:
                if (fromUser && getMusicPlayer().getCurrentResource() != null) {
                    getMusicPlayer().seekToTime(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * A removal scans backwards and drops only the last entry whose path matches. An addition
     * appends the item to the player's list. Both paths save the list and refresh the rows and
     * empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicAddEvent(HnMusicAddBus bus) {
        if (!bus.isAdd()) {
            //删除
            for (int i = getMusicPlayer().getPlayList().size() - 1; i >= 0; i--) {
                if (bus.getInfo().getFilePath().equals(getMusicPlayer().getPlayList().get(i).getFilePath())) {
                    getMusicPlayer().removeMusicFromPlaylistByIndex(i);
                    break;
                }
            }
            Hawk.put("music_data", getMusicPlayer().getPlayList());
            // When the last track is removed, playback stops, the panel is hidden, listeners are
            // told nothing is playing, and the just-saved list is deleted rather than kept as an
            // empty list.
            if (getMusicPlayer().getPlayList().size() < 1) {
                getMusicPlayer().stop();
                mLlPlaying.setVisibility(View.GONE);
                mTvMusicName.setVisibility(View.GONE);
                mPlayInfo = null;
                EventBus.getDefault().post(new HnMusicPlayBus(null, false));
                Hawk.delete("music_data");
            }
        } else {
            //增加
            getMusicPlayer().addMusicsToCurrentPlaylist(bus.getInfo());
            Hawk.put("music_data", getMusicPlayer().getPlayList());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setEmpty();
    }

    /**
     * Unregisters from EventBus and from the player's callbacks but does not stop the player, so
     * music keeps playing after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getMusicPlayer().removeMusicPlayCallback(this);
        mMusicPlayer = null;
    }

    /**
     * Callbacks with a null resource are ignored. Otherwise the reported resource becomes current,
     * the button shows the stop icon only while PLAYING, and the panel and row highlight are
     * refreshed. Both state branches run the same setNowPlay.
     */
    @Override
    public void onMusicPlayStateChange(HnMediaFileInfo resource, int state, ZegoResultCode error) {
        if (resource == null) {
            return;
        }
        mPlayInfo = resource;
        if (mIvMusicPlay != null) {
            mIvMusicPlay.setImageResource(state == ZegoMusicPlayContans.PLAYING ? R.drawable.icon_music_stop : R.drawable.icon_music_play);
        }
        if (state == ZegoMusicPlayContans.PLAYING) {
            setNowPlay();
        } else {
            setNowPlay();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSoundEffectStart(HnMediaFileInfo resource) {

    }

    /**
     * The bar's max and progress use raw milliseconds, and the labels get whole seconds. For
     * example, 65400 ms becomes 65 seconds by integer division before formattedTime.
     */
    @Override
    public void onMusicPlayProgress(int state, long milliSecond, long duration) {
        if (isFinishing()) {
            return;
        }
        mSeekBarMusic.setMax((int) duration);
        mTvRight.setText(HnVideoTimeUtils.formattedTime(duration / 1000));
        mTvLeft.setText(HnVideoTimeUtils.formattedTime(milliSecond / 1000));
        mSeekBarMusic.setProgress((int) milliSecond);
    }

    @Override
    public void onMusicSeekTo(long milliSecond) {
        if (isFinishing()) {
            return;
        }
        // 在用户拖动了进度条后，在这个回调接收seek后的最新进度（毫秒），以便更新UI
        mTvLeft.setText(HnVideoTimeUtils.formattedTime(milliSecond / 1000));
        mSeekBarMusic.setProgress((int) milliSecond);
    }


}
