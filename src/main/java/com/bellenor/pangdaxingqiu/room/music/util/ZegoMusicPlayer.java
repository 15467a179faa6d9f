/*
 * Runs background music and one-shot sound effects on two Zego Express media players, which are
 * created only when first needed and only once the shared audio room exists. The music side keeps
 * a playlist, which is seeded from the Hawk key "music_data", together with a current index, a
 * play mode and a cached state. The engine's events update that cached state through the inner
 * event handler, which then posts ZegoMusicPlayCallback notifications to the main thread. On end
 * of track or on error, the handler advances through getNextPlayIndex. A separate path-based mode
 * reports to OnPlayFinishListener using a position and resource id. destroy releases both players,
 * and later calls create them again.
 */
package com.bellenor.pangdaxingqiu.room.music.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hn.library.utils.HnLogUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

// 播放器 用于播放背景音乐或音效
// 播放状态: 0 停止, 1 播放中, 2 暂停; 索引 -1 表示当前没有播放的音乐
public class ZegoMusicPlayer {

    private static final String TAG = "ZegoMusicPlayer";
    /**
     * Every ZegoMusicPlayCallback notification is posted through this handler, so listeners run on
     * the main looper whatever thread the engine callback used.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write, so the loops in posted runnables do not fail when the list changes.
     * getPlayList hands out this same instance, not a copy.
     */
    private CopyOnWriteArrayList<HnMediaFileInfo> mPlaylist = new CopyOnWriteArrayList<>(); // 播放列表
    private ZegoMediaPlayer mMusicPlayer; // 用于播放音乐的播放器
    /**
     * Used only by playSoundEffect. Its events reach the same handler class but fail the index
     * check against mMusicPlayerIndex, so they go to mOnPlayEndListener.
     */
    private ZegoMediaPlayer mSoundEffectPlayer;

    /**
     * The event handler and onPlayError compare the reporting player's index with this one to tell
     * music events from sound-effect events.
     */
    private int mMusicPlayerIndex = 0; // 播放器索引
    /**
     * Written by engine events, onPlayStop, onPlayError, destroy and the public setters. play,
     * pause and seekToTime read it, so a call made right after start still sees the old value
     * until the engine reports PLAYING.
     */
    private int mCurrentState; // 播放器当前的状态
    private int mCurrentIndex; // 当前播放的音乐的索引
    /**
     * Used only by playMusicFromPath. It is updated after a successful load and passed to
     * OnPlayFinishListener.
     */
    private int mCurrentPos = -2; // 按路径播放时当前音乐的位置
    private int mMusicVolume = 50; // 播放音量
    /**
     * Reset on each successful load. onPlayError compares it with the playlist size: with 3 songs
     * that all fail, counts 1 and 2 move to the next song and count 3 stops playback.
     */
    private int mLoadFailCount = 0; // 连续播放出错的次数
    /**
     * A one-shot flag that the next load callback reads and clears.
     */
    private boolean mPauseAfterLoad = false; // 加载完成后是否保持暂停
    private int mPlayMode = ZegoMusicPlayContans.LOOP; // 播放模式 默认为顺序播放
    private ArrayList<ZegoMusicPlayCallback> mMusicPlayCallbacks;
    private Random mRandom = new Random();
    /**
     * When set, PLAYING, PAUSING and PLAY_ENDED events from the music player go only to this
     * listener, and a finished song does not advance the playlist.
     */
    private OnPlayFinishListener onPlayFinishListener;
    private static ZegoMusicPlayer INSTANCE;

    private  String mCurrentResId;

    private OnPlayEndListener mOnPlayEndListener;

    /**
     * The saved playlist loads first, and the index starts at -1, so nothing counts as current
     * until a song is chosen.
     */
    public ZegoMusicPlayer() {
        initData();
        mMusicPlayCallbacks = new ArrayList<>();
        mCurrentIndex = -1;
    }

    /**
     * Makes sure the Zego audio room exists before handing out the player, because every media
     * player is created from that room.
     */
    public synchronized static ZegoMusicPlayer getInstance() {
        if (TtZegoInit.getInstance().getZegoAudioRoom() == null) {
            TtZegoInit.getInstance().createVoiceAPI();
        }
        if (INSTANCE == null) {
            synchronized (ZegoMusicPlayer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ZegoMusicPlayer();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (mMusicPlayCallbacks != null) {
            mMusicPlayCallbacks.clear();
        }

        // 销毁mediaPlayer
        if (mMusicPlayer != null) {
            // The player is released through the same room that created it.
            TtZegoInit.getInstance().getZegoAudioRoom().destroyMediaPlayer(mMusicPlayer);
        }
        // Clearing the field lets the lazy checks in the other methods create a fresh player on
        // next use.
        mMusicPlayer = null;
        mCurrentState = ZegoMusicPlayContans.STOPPED;

        if (mSoundEffectPlayer != null) {
            TtZegoInit.getInstance().getZegoAudioRoom().destroyMediaPlayer(mSoundEffectPlayer);
        }
        // The playlist, current index and listeners other than the callbacks list are kept across
        // destroy.
        mSoundEffectPlayer = null;
    }

    /**
     * If the audio room is missing, mMusicPlayer stays null. Callers that re-check for null
     * afterwards then return early.
     */
    private void initBgMusic() {
        if (TtZegoInit.getInstance().getZegoAudioRoom() != null) {
            // 创建1个mediaPlayer
            mMusicPlayer = TtZegoInit.getInstance().getZegoAudioRoom().createMediaPlayer();
            // 获取媒体播放器的索引，可以根据索引对播放器进行操作
            mMusicPlayerIndex = mMusicPlayer.getIndex();
            // 本地不静音
            mMusicPlayer.muteLocal(false);
            //打开辅助播放，远端会以辅助流的形式收听到
            mMusicPlayer.enableAux(true);
            // Each player gets its own handler instance, but all of them write to this object's
            // fields.
            mMusicPlayer.setEventHandler(new MyIZegoMediaPlayerEventHandler());
        }
    }

    /**
     * 初始化音效播放器
     */
    private void initSoundEffectPlayer() {
        // Same setup as the music player, except that its index is not recorded and its volume is
        // fixed.
        if (TtZegoInit.getInstance().getZegoAudioRoom() != null) {
            // 创建1个mediaPlayer
            mSoundEffectPlayer = TtZegoInit.getInstance().getZegoAudioRoom().createMediaPlayer();
            // 本地不静音
            mSoundEffectPlayer.muteLocal(false);
            //打开辅助播放，远端会以辅助流的形式收听到
            mSoundEffectPlayer.enableAux(true);
            mSoundEffectPlayer.setEventHandler(new MyIZegoMediaPlayerEventHandler());
            //设置播放音量
            mSoundEffectPlayer.setVolume(99);
        }
    }

    /**
     * Synchronized so two effects cannot race on creating the player. It stops any current effect,
     * loads the file and starts it in the load callback. A failed load is reported to
     * mOnPlayEndListener, and so is a normal end, by the handler's PLAY_ENDED branch.
     */
    public synchronized void playSoundEffect(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (mSoundEffectPlayer == null) {
            initSoundEffectPlayer();
        }
        if (mSoundEffectPlayer == null) {
            return;
        }
        // Stopping first lets a new effect replace one that is still playing, instead of the two
        // overlapping.
        mSoundEffectPlayer.stop();
        mSoundEffectPlayer.loadResource(filePath, new IZegoMediaPlayerLoadResourceCallback() {
            @Override
            public void onLoadResourceCallback(int errorCode) {
                if (errorCode == 0) {
                    // destroy can null the player between the load request and this callback.
                    if (mSoundEffectPlayer == null) {
                        return;
                    }
                    mSoundEffectPlayer.start();
                } else {
                    if (mOnPlayEndListener != null) {
                        mOnPlayEndListener.onPlayEnd();
                    }
                }
            }
        });
    }

    /**
     * 初始化一些本地数据
     */
    public void initData() {
        // Fills only an empty list, so calling this again does not duplicate songs. The stored
        // value is cast unchecked to a list of HnMediaFileInfo.
        if (mPlaylist.size() < 1) {
            if (Hawk.get("music_data") != null) {
                mPlaylist.addAll((List<HnMediaFileInfo>) Hawk.get("music_data"));
            }
        }
    }

    /**
     * Replaces the contents only. Unlike setPlayList, it leaves mCurrentIndex and playback as they
     * are.
     */
    public void resetData(List<HnMediaFileInfo> mMusicList) {
        mPlaylist.clear();
        mPlaylist.addAll(mMusicList);
    }

    /**
     * 添加流监听
     */
    public void addMusicPlayCallback(ZegoMusicPlayCallback callback) {
        if (mMusicPlayCallbacks != null) {
            mMusicPlayCallbacks.add(callback);
        }
    }

    /**
     * 移除流监听
     */
    public void removeMusicPlayCallback(ZegoMusicPlayCallback callback) {
        if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
            return;
        }
        mMusicPlayCallbacks.remove(callback);
    }


    // 设置播放列表
    public void setPlayList(List<HnMediaFileInfo> playList) {

        // Finds the current song in the new list using HnMediaFileInfo equality. If song B is
        // playing at index 2 and the new list is [X, B], the index becomes 1 and playback
        // continues without interruption.
        int theSameIndex = playList.indexOf(getCurrentResource());
        if (mCurrentIndex != -1 && theSameIndex == -1) {
            // The current song is absent from the new list, so it stops before the index is
            // replaced with -1.
            stop();
        }
        mCurrentIndex = theSameIndex;
        mPlaylist.clear();
        mPlaylist.addAll(playList);
    }

    /**
     * 添加歌曲到当前播放列表
     *
     * @param musics 歌曲
     */
    public void addMusicsToCurrentPlaylist(HnMediaFileInfo musics) {
        mPlaylist.add(musics);
    }

    // 从当前播放列表中移除歌曲
    public HnMediaFileInfo removeMusicFromPlaylistByIndex(int index) {
        // An index at or beyond the size leaves the list untouched and returns null.
        if (index >= mPlaylist.size()) {
            return null;
        }
        HnMediaFileInfo removedMusic = mPlaylist.get(index);
        mPlaylist.remove(index);
        if (mCurrentIndex == -1) { // 当前没有在播放, 移除列表后, 直接返回被移除的 HnMediaFileInfo
            return removedMusic;
        }
        // Read before anything can call stop, because onPlayStop resets the state to STOPPED.
        boolean isPausedBeforeRemove = isPaused();
        if (mPlaylist.isEmpty()) { // 列表下没有歌曲了, 则停止播放
            stop();
            return removedMusic;
        }
        if (mCurrentIndex != index) {
            // If song 3 is playing and song 1 is removed, the index becomes 2 so that it still
            // points at the same song.
            if (mCurrentIndex > index) { // 当前在播放的歌曲移除掉前面一首歌, 则正在播放的歌曲的 index-1
                mCurrentIndex--;
            }
            return removedMusic;
        }
        // 下面移除的歌曲就是当前播放的歌曲
        mPauseAfterLoad = isPausedBeforeRemove;
        if (mPlayMode == ZegoMusicPlayContans.RANDOM) { // 随机播放, 播放下一首或者上一首都行
            playNextMusic();
            if (isPausedBeforeRemove) { // 之前是暂停状态, 则暂停
                pause();
            }
            return removedMusic;
        }
        // Removing the last of 4 songs while it plays leaves size 3 and index 3, which wraps to 0.
        // Removing playing index 1 plays whatever song slid into slot 1.
        int newIndexToPlay = (mCurrentIndex >= mPlaylist.size()) ? 0 : mCurrentIndex; // 自动播放下一首, 如果是最后一首, 则从第一首开始播放
        playMusicFromIndex(newIndexToPlay);
        // The load callback already pauses through mPauseAfterLoad. This call only acts if the
        // engine has already reported PLAYING.
        if (isPausedBeforeRemove) { // 之前是暂停状态, 则暂停
            pause();
        }
        return removedMusic;
    }

    // 清空当前播放列表中所有歌曲
    public void removeAllMusic() {
        // The player is created only so that stop() has something to act on.
        if (mCurrentIndex != -1) {
            if (mMusicPlayer == null) {
                initBgMusic();
            }
            stop();
        }
        mCurrentIndex = -1;
        if (mPlaylist != null) {
            mPlaylist.clear();
        }
    }

    // 播放音乐
    public void play() {
        // Does nothing while playing, resumes when paused, and otherwise starts the song chosen by
        // getNextPlayIndex. In LOOP mode with nothing current, that is index 0.
        if (!isPlaying()) {
            if (isPaused()) {
                if (mMusicPlayer == null) {
                    initBgMusic();
                }
                mMusicPlayer.resume();
            } else {
                playMusicFromIndex(getNextPlayIndex());
            }
        }
    }

    // 暂停音乐
    public void pause() {
        HnLogUtils.i(TAG, "pause() isPlaying: %1$b", isPlaying());
        if (isPlaying()) {
            if (mMusicPlayer == null) {
                initBgMusic();
            }
            mMusicPlayer.pause();
        }
    }

    // 停止音乐
    public void stop() {
        // Unlike stopInner, this also clears the current index, so the next play() starts from the
        // mode's first choice.
        stopInner();
        mCurrentIndex = -1;
    }

    // 定位音乐播放进度
    public void seekToTime(long msec) {
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        // Also returns when the player cannot be created from the room, because the state stays
        // STOPPED.
        if (isStopped()) { // 停止状态, 则不能 seek
            return;
        }
        // Clamped to the range 0 to total duration. With a total of 180000 ms, 200000 becomes
        // 180000 and -5 becomes 0.
        long totalTime = mMusicPlayer.getTotalDuration(); // 返回当前资源的总时长，单位:毫秒
        if (msec >= totalTime) {
            msec = totalTime;
        }
        if (msec < 0) {
            msec = 0;
        }
        mMusicPlayer.seekTo(msec, new IZegoMediaPlayerSeekToCallback() {
            @Override
            public void onSeekToTimeCallback(int errorCode) {
                // The seek result is delivered to every callback on the main thread.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                            return;
                        }
                        for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                            callback.onMusicSeekTo(errorCode);
                        }
                    }
                });
            }
        });
    }

    // 播放下一首音乐
    public void playNextMusic() {
        HnLogUtils.i(TAG, "playNextMusic");
        playMusicFromIndex(getNextPlayIndex()); // 播放下一首
    }

    // 播放上一首音乐
    public void playPreviousMusic() {
        HnLogUtils.i(TAG, "playPreviousMusic");
        playMusicFromIndex(getPreviousPlayIndex()); // 播放前一首
    }

    // 从当前 index 开始播放
    public void playMusicFromIndex(int index) {
        // -1 comes from an empty list, from LIST_LOOP after the last song, or from an unknown
        // mode.
        if (index == -1) {
            HnLogUtils.w(TAG, "playMusicFromIndex index == INDEX_NOT_FOUND");
            return;
        }
        HnMediaFileInfo musicInfo = mPlaylist.get(index);
        // Because the index still holds the old song, the STOPPED notification from onPlayStop
        // names the song being left.
        stopInner(); // 切换即将播放的音乐前, 停止之前的
        // REPEAT makes the engine loop the track itself. Every other mode turns engine looping
        // off, so PLAY_ENDED fires.
        final boolean shouldFinished = mPlayMode == ZegoMusicPlayContans.REPEAT;
        // Set before loading so that the PLAYING event reports the new song through
        // getCurrentResource.
        mCurrentIndex = index;
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        if (mMusicPlayer == null) {
            return;
        }
        // 开启/关闭循环播放
        mMusicPlayer.enableRepeat(shouldFinished);
        // 加载指定音频资源
        mMusicPlayer.loadResource(musicInfo.getFilePath(), new IZegoMediaPlayerLoadResourceCallback() {
            @Override
            public void onLoadResourceCallback(int errorCode) {
                // The flag is copied and cleared before branching, so it applies to this one load
                // even when the load fails.
                boolean pauseAfterLoad = mPauseAfterLoad;
                mPauseAfterLoad = false;
                if (errorCode == 0) {
                    mLoadFailCount = 0;
                    mMusicPlayer.start();
                    if (pauseAfterLoad) { // 移除前是暂停状态, 开始后保持暂停
                        mMusicPlayer.pause();
                    }
                } else {
                    // 加载失败, 按播放出错处理
                    onPlayError(errorCode, mMusicPlayerIndex);
                }
                // Logged to the SD-card log for every load result, whether it succeeded or failed.
                HnWriteLogSDCard.writeLog(TAG, "音乐播放回调 onLoadResourceCallback:" + errorCode);
            }
        });
    }

    /**
     * These checks read only the cached state from the last engine event or setter, not the engine
     * itself.
     */
    public boolean isPlaying() {
        return mCurrentState == ZegoMusicPlayContans.PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == ZegoMusicPlayContans.PAUSED;
    }

    public boolean isStopped() {
        return mCurrentState == ZegoMusicPlayContans.STOPPED;
    }

    // 获取当前播放列表
    public List<HnMediaFileInfo> getPlayList() {
        // The live list is returned, so changes by the caller bypass the index bookkeeping.
        return mPlaylist;
    }

    // 获取当前音乐在列表的位置
    public int getCurrentPosition() {
        return mCurrentIndex;
    }

    // 获取当前播放音乐信息
    public HnMediaFileInfo getCurrentResource() {
        // Protects against a stale index after the list has been replaced or shortened.
        if (mCurrentIndex != -1 && mCurrentIndex < mPlaylist.size()) {
            return mPlaylist.get(mCurrentIndex);
        }
        return null;
    }

    /**
     * 返回当前资源的总时长，单位:毫秒
     */
    public long getTotalDuration() {
        // Returns 0 when no player exists yet, after trying to create one for the next call.
        if (mMusicPlayer == null) {
            initBgMusic();
            return 0;
        }
        return mMusicPlayer.getTotalDuration();
    }

    /**
     * 获取当前播放的进度，单位:毫秒
     */
    public long getCurrentTime() {
        // Same lazy creation as getTotalDuration, returning 0 on the first call.
        if (mMusicPlayer == null) {
            initBgMusic();
            return 0;
        }
        return mMusicPlayer.getCurrentProgress();
    }

    // 获取当前播放模式
    public int getPlayMode() {
        return mPlayMode;
    }

    // 设置播放模式 默认为顺序播放
    public void setPlayMode(int playMode) {
        // Applies the repeat flag to the engine straight away, so switching into or out of REPEAT
        // affects the song already playing.
        if (mPlayMode == playMode) {
            return;
        }
        mPlayMode = playMode;
        final boolean shouldFinished = mPlayMode == ZegoMusicPlayContans.REPEAT;
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.enableRepeat(shouldFinished);
        }
    }

    // 设置音量
    public void setMusicVolume(int musicVolume) {
        // Clamped to 0..100, so 150 becomes 100 and -3 becomes 0. An unchanged value is not sent
        // to the engine again.
        if (musicVolume > 100) {
            musicVolume = 100;
        }
        if (musicVolume < 0) {
            musicVolume = 0;
        }
        if (mMusicVolume == musicVolume) {
            return;
        }
        mMusicVolume = musicVolume;
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        mMusicPlayer.setVolume(musicVolume);
    }

    /**
     * 播放器播放停止状态回调
     */
    private void onPlayStop() {
        // The resource is captured before posting, so listeners get the song that was current at
        // stop time even after stop() sets the index to -1.
        mCurrentState = ZegoMusicPlayContans.STOPPED;
        final HnMediaFileInfo resource = getCurrentResource();
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                    return;
                }
                for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                    callback.onMusicPlayStateChange(resource,
                            ZegoMusicPlayContans.STOPPED, ZegoResultCode.RESULT_CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * 播放出错回调
     *
     * @param playerIndex     播放器Index
     * @param mediaPlayerCode 播放器内错误码
     */
    public void onPlayError(final int mediaPlayerCode, int playerIndex) {
        // Path-mode load failures pass -2 here, as do events from the sound-effect player's index.
        if (playerIndex != mMusicPlayerIndex) { // 不是需要处理的 playerIndex, 则忽略
            return;
        }
        mCurrentState = ZegoMusicPlayContans.STOPPED;
        // Converts the engine's reason code into the result code passed to listeners.
        final ZegoResultCode resultCode = ZegoMusicPlayErrorHelper.createResultCodeByMediaPlayerReason(mediaPlayerCode);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                    return;
                }
                // The index is read when the runnable runs, after the retry below may have moved
                // it. Any exception raised by the loop is logged and not rethrown.
                try {
                    for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                        if (mCurrentIndex < mPlaylist.size()) {
                            callback.onMusicPlayStateChange(mPlaylist.get(mCurrentIndex),
                                    mCurrentState, resultCode);
                            HnWriteLogSDCard.writeLog(TAG, "onPlayError：" + resultCode);
                        }
                    }
                } catch (Exception e) {
                    HnWriteLogSDCard.writeLog(TAG, "onPlayError：" + "Exception " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        // 播放出错, 尝试播放下一曲
        if (mCurrentIndex == -1) {
            stop(); // 当前无播放索引, 直接停止播放
        } else if (++mLoadFailCount >= mPlaylist.size()) {
            mLoadFailCount = 0;
            stop(); // 列表中的歌曲都播放出错, 停止播放
        } else {
            // The next index follows the play mode, so the retry lands on a random song in RANDOM
            // mode.
            playNextMusic();
        }
    }

    /**
     * Returns -1 for an empty list. Otherwise the result depends on the mode, and
     * playMusicFromIndex treats -1 as "nothing to play".
     */
    private int getNextPlayIndex() {
        if (mPlaylist.isEmpty()) {
            return -1;
        }
        switch (mPlayMode) {
            case ZegoMusicPlayContans.LOOP: // 顺序循环
            case ZegoMusicPlayContans.REPEAT: // 单曲循环, 由播放器自身重复播放
                // With nothing current, playback starts at the first song.
                if (mCurrentIndex == -1) {
                    return 0;
                }
                // Wraps around: with 3 songs and index 2, the next index is 0.
                if (mCurrentIndex >= mPlaylist.size() - 1) {
                    return 0;
                }
                return mCurrentIndex + 1;
            case ZegoMusicPlayContans.RANDOM: // 随机播放
                return getRandonPlayIndex();
            case ZegoMusicPlayContans.LIST_LOOP: // 顺序播放
                // Mode 3 advances without wrapping, giving -1 after the last song. From -1 it gives 0.
                return mCurrentIndex + 1 < mPlaylist.size() ? mCurrentIndex + 1 : -1;
            // An unrecognised mode yields -1, so next, play and auto-advance do nothing.
            default:
                return -1;
        }
    }

    /**
     * Draws a uniform index and steps past the current song. With 4 songs, current 3 and a draw of
     * 3, the result becomes 4 and wraps to 0. A one-song list returns 0 even though that song is
     * current.
     */
    private int getRandonPlayIndex() {
        int index = mRandom.nextInt(mPlaylist.size());
        if (mPlaylist.size() > 1 && index == mCurrentIndex) { // 避开当前播放的音乐
            index++;
            if (index >= mPlaylist.size()) {
                index = 0;
            }
        }
        return index;
    }

    /**
     * Mirrors getNextPlayIndex backwards. LIST_LOOP reaches the default case, so "previous" does
     * nothing in that mode.
     */
    private int getPreviousPlayIndex() {
        if (mPlaylist.isEmpty()) {
            return -1;
        }
        switch (mPlayMode) {
            case ZegoMusicPlayContans.LOOP: // 顺序循环
            case ZegoMusicPlayContans.REPEAT: // 单曲循环, 由播放器自身重复播放
                if (mCurrentIndex == -1) {
                    // With nothing current, going back starts from the last song.
                    return mPlaylist.size() - 1;
                }
                if (mCurrentIndex == 0) {
                    return mPlaylist.size() - 1;
                }
                return mCurrentIndex - 1;
            case ZegoMusicPlayContans.RANDOM: // 随机播放
                return getRandonPlayIndex();
            default:
                return -1;
        }
    }

    /**
     * 内部停止，不切换 index
     */
    private void stopInner() {
        // Leaves mCurrentIndex untouched so that callers can still choose a new index or keep the
        // old one.
        HnLogUtils.d(TAG, "stopInner");
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
        }
        // Runs even when no player could be created, so the state always becomes STOPPED and
        // listeners are told.
        onPlayStop();
    }

    //监听器：播放结束监听
    public interface OnPlayEndListener {
        /**
         * Play end.
         */
        void onPlayEnd();
    }


    //监听器：播放状态监听
    public interface OnPlayFinishListener {
        /**
         * Receives mCurrentPos and mCurrentResId from path-based playback, called directly on the
         * engine's callback thread.
         */
        void onPlayPause(int pos, String resId);

        void onPlayStart(int pos, String resId);

        void onPlayFinish(int pos, String resId);
    }

    /**
     * 媒体事件回调
     */
    public class MyIZegoMediaPlayerEventHandler extends IZegoMediaPlayerEventHandler {
        /**
         * Shadows the outer TAG so that this class's log lines carry their own tag.
         */
        private static final String TAG = "MyIZegoExpressMediaplay";

        /**
         * A zero error code means a normal state change, handled per state below. Any other code
         * goes to onPlayError with the reporting player's index.
         */
        @Override
        public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
            if (errorCode == 0) {
                if (state == ZegoMediaPlayerState.PLAYING) {
                    // Playback starting on the sound-effect player is ignored without notifying
                    // anyone.
                    if (mMusicPlayerIndex != mediaPlayer.getIndex()) { // 不是 mMusicPlayerIndex 的播放器不需要理会.
                        return;
                    }
                    if (onPlayFinishListener != null) {
                        // Path mode is reported synchronously to the single listener, and the
                        // callbacks list is skipped.
                        mCurrentState = ZegoMusicPlayContans.PLAYING;
                        onPlayFinishListener.onPlayStart(mCurrentPos, mCurrentResId);
                        return;
                    }
                    mCurrentState = ZegoMusicPlayContans.PLAYING;
                    final HnMediaFileInfo resource = getCurrentResource();
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                                return;
                            }
                            for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                                callback.onMusicPlayStateChange(resource,
                                        mCurrentState, ZegoResultCode.RESULT_CODE_SUCCESS);
                            }
                        }
                    });
                } else if (state == ZegoMediaPlayerState.PAUSING) {
                    // A pause on another player is reported as an end of playback to
                    // mOnPlayEndListener.
                    if (mMusicPlayerIndex != mediaPlayer.getIndex()) { // 不是 mMusicPlayerIndex 的播放器不需要理会.
                        if (mOnPlayEndListener != null) {
                            mOnPlayEndListener.onPlayEnd();
                        }
                        return;
                    }
                    if (onPlayFinishListener != null) {
                        mCurrentState = ZegoMusicPlayContans.PAUSED;
                        onPlayFinishListener.onPlayPause(mCurrentPos, mCurrentResId);
                        return;
                    }
                    mCurrentState = ZegoMusicPlayContans.PAUSED;
                    final HnMediaFileInfo resource = getCurrentResource();
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                                return;
                            }
                            for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                                callback.onMusicPlayStateChange(resource,
                                        mCurrentState, ZegoResultCode.RESULT_CODE_SUCCESS);
                            }
                        }
                    });
                } else if (state == ZegoMediaPlayerState.PLAY_ENDED) {
                    // This is how a finished sound effect reaches mOnPlayEndListener.
                    if (mMusicPlayerIndex != mediaPlayer.getIndex()) { // 不是 mMusicPlayerIndex 的播放器不需要理会.
                        if (mOnPlayEndListener != null) {
                            mOnPlayEndListener.onPlayEnd();
                        }
                        return;
                    }
                    if (onPlayFinishListener != null) {
                        mCurrentState = ZegoMusicPlayContans.STOPPED;
                        // In path mode a finished song is only reported, with no auto-advance.
                        onPlayFinishListener.onPlayFinish(mCurrentPos, mCurrentResId);
                        return;
                    }
                    mCurrentState = ZegoMusicPlayContans.STOPPED;
                    final HnMediaFileInfo resource = getCurrentResource();
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                                return;
                            }
                            for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                                callback.onMusicPlayStateChange(resource,
                                        mCurrentState, ZegoResultCode.RESULT_CODE_SUCCESS);
                            }
                        }
                    });
                    // 播放完毕一首, 尝试播放下一曲
                    if (mCurrentIndex == -1) {
                        // With no current index there is nothing to advance from.
                        stop(); // 当前无播放索引, 直接停止播放
                    } else {
                        // Advances by mode. In LIST_LOOP the last song yields -1, so playback ends
                        // there with the state already STOPPED.
                        playNextMusic();
                    }
                } else {
                    // Other engine states report STOPPED to the callbacks without changing
                    // mCurrentState.
                    if (mMusicPlayerIndex != mediaPlayer.getIndex()) { // 不是 mMusicPlayerIndex 的播放器不需要理会.
                        if (mOnPlayEndListener != null) {
                            mOnPlayEndListener.onPlayEnd();
                        }
                        return;
                    }
                    final HnMediaFileInfo resource = getCurrentResource();
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty()) {
                                return;
                            }
                            for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                                callback.onMusicPlayStateChange(resource,
                                        ZegoMusicPlayContans.STOPPED, ZegoResultCode.RESULT_CODE_SUCCESS);
                            }
                        }
                    });
                }
            } else {
                // 播放出错, 交给出错回调处理
                onPlayError(errorCode, mediaPlayer.getIndex());
                // Logs the state and the error code that were passed on to onPlayError.
                HnWriteLogSDCard.writeLog(TAG, "音乐播放回调 onMediaPlayerStateUpdate:" + state + ";" + errorCode);
            }
        }

        @Override
        public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, final long millisecond) {
            // Progress from the sound-effect player is dropped.
            if (mMusicPlayerIndex != mediaPlayer.getIndex()) { // 不是 mMusicPlayerIndex 的播放器不需要理会.
                return;
            }
            if (mMusicPlayer == null) {
                initBgMusic();
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checks for null again because destroy may clear the player before the
                    // runnable runs.
                    if (mMusicPlayCallbacks == null || mMusicPlayCallbacks.isEmpty() || mMusicPlayer == null) {
                        return;
                    }
                    for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
                        // The index and total duration are read at run time, not when the progress
                        // event arrived.
                        callback.onMusicPlayProgress(mCurrentIndex, millisecond, mMusicPlayer.getTotalDuration());
                    }
                }
            });
        }

        @Override
        public void onMediaPlayerNetworkEvent(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerNetworkEvent networkEvent) {

        }
    }

    /**
     * 开启一个播放器，播放传入的音乐
     */
    public void playMusicFromPath(int pos, String filePath, String resId) {
        // Path mode plays a single file outside the playlist and leaves mCurrentIndex alone. Until
        // the load succeeds, mCurrentPos and mCurrentResId keep their previous values.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Stopping fires STOPPED callbacks for the playlist song, if any, before the new file
        // loads.
        stopInner(); // 切换即将播放的音乐前, 停止之前的
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        if (mMusicPlayer == null) {
            return;
        }
        mMusicPlayer.loadResource(filePath, new IZegoMediaPlayerLoadResourceCallback() {
            @Override
            public void onLoadResourceCallback(int errorCode) {
                if (errorCode == 0) {
                    mMusicPlayer.start();
                    // Recorded only after a successful start, so a failed load keeps the old
                    // position and id.
                    mCurrentPos = pos;
                    mCurrentResId = resId;
                } else {
                    // 加载失败, 交给出错回调处理
                    onPlayError(errorCode, -2);
                }
                // Logs the resource id that is current after the callback, which is the old one
                // when loading failed.
                HnWriteLogSDCard.writeLog(TAG, "音乐播放回调 onLoadResourceCallback:" + mCurrentResId);
            }
        });
    }

    public String getCurrentResId() {
        return mCurrentResId;
    }

    public void setCurrentResId(String mCurrentResId) {
        this.mCurrentResId = mCurrentResId;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public void setCurrentPos(int mCurrentPos) {
        this.mCurrentPos = mCurrentPos;
    }

    /**
     * Resumes the engine whatever the cached state is. It does not check isPaused as play() does.
     */
    public void resume() {
        if (mMusicPlayer == null) {
            initBgMusic();
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.resume();
        }
    }

    /**
     * Overrides the cached state that play, pause and seekToTime rely on, without telling the
     * engine.
     */
    public void setCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    /**
     * Marks the state as STOPPED only. The engine player is not stopped or released.
     */
    public void stopRelease() {
        mCurrentState = ZegoMusicPlayContans.STOPPED;
    }

    public void setOnPlayEndListener(OnPlayEndListener listener) {
        mOnPlayEndListener = listener;
    }

    /**
     * Setting this switches music player events into path mode, as described for the field.
     */
    public void setOnPlayFinishListener(OnPlayFinishListener onPlayFinishListener) {
        this.onPlayFinishListener = onPlayFinishListener;
    }
}
