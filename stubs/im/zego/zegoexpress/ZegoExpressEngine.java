// Stand-in for Zego Express's ZegoExpressEngine (im.zego.zegoexpress, not served): the real-time
// audio engine, which needs Zego's service and a sound device. This one keeps the state the calls
// set (rooms, the published stream, the played streams, mutes, players, a recording) and raises
// the events the app listens for on the main thread. The rooms are those of the backend stand-in
// (server.AudioPaths): the streams other users publish there are announced as added or deleted,
// with their sound levels, and the stream published here is published there.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordProgress;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import server.AudioPaths;

public class ZegoExpressEngine {
    /** publishing while not logged in to the room: the app logs in again on this code */
    static final int ERROR_NOT_IN_ROOM = 1000002;
    /** this stand-in's own code: a second room in single-room mode is refused */
    static final int ERROR_SINGLE_ROOM = 1002099;
    private static final int MAX_MEDIA_PLAYERS = 4;

    private static ZegoExpressEngine sEngine;
    private static ZegoEngineConfig sEngineConfig = new ZegoEngineConfig();
    private static ZegoRoomMode sRoomMode = ZegoRoomMode.SINGLE_ROOM;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile profile;
    private final IZegoEventHandler handler;
    /** logged-in rooms and the listener each has in the backend stand-in */
    private final Map<String, AudioPaths.Listener> rooms = new LinkedHashMap<>();
    /** played stream -> its room; their last sound levels */
    private final Map<String, String> playing = new LinkedHashMap<>();
    private final HashMap<String, Float> levels = new HashMap<>();
    private final ZegoMediaPlayer[] mediaPlayers = new ZegoMediaPlayer[MAX_MEDIA_PLAYERS];
    private ZegoUser user;
    private String publishStreamID;
    private String publishRoomID;
    private boolean micMuted;
    private boolean speakerMuted;
    private boolean routeToSpeaker;
    private ZegoAudioConfig audioConfig = new ZegoAudioConfig();
    private IZegoDataRecordEventHandler recordHandler;
    private ZegoDataRecordConfig recordConfig;
    private long recordStartedAt = -1;
    /** 采集音量 0-200，100 为原音量 */
    private int captureVolume = 100;
    private int soundLevelInterval;
    private final Runnable soundLevelTick = new Runnable() {
        @Override
        public void run() {
            if (publishStreamID != null) capturedLevel();
            if (!levels.isEmpty()) remoteLevels();
            main.postDelayed(this, soundLevelInterval);
        }
    };

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        this.profile = profile;
        this.handler = handler != null ? handler : new IZegoEventHandler() {
        };
    }

    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        if (sEngine == null) {
            sEngine = new ZegoExpressEngine(profile, handler);
        }
        return sEngine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return sEngine;
    }

    public static void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            engine = sEngine;
            sEngine = null;
        }
        if (engine != null) {
            engine.main.removeCallbacks(engine.soundLevelTick);
            // Stopping the published stream here still posts a NO_PUBLISH update to this engine's
            // handler after sEngine is cleared. Zego's destroyEngine stops the engine's callbacks.
            engine.stopPublishingStream();
            for (String room : new ArrayList<>(engine.rooms.keySet())) engine.leave(room, false);
            for (ZegoMediaPlayer p : engine.mediaPlayers) if (p != null) p.release();
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
    }

    public static void setEngineConfig(ZegoEngineConfig config) {
        sEngineConfig = config;
    }

    public static void setRoomMode(ZegoRoomMode mode) {
        sRoomMode = mode;
    }

    // 音频处理开关：没有声音设备，只是接受
    public void enableAEC(boolean enable) {
    }

    public void enableHeadphoneAEC(boolean enable) {
    }

    public void enableAGC(boolean enable) {
    }

    public void enableANS(boolean enable) {
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        audioConfig = config;
    }

    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, new ZegoRoomConfig());
    }

    public void loginRoom(final String roomID, ZegoUser user, ZegoRoomConfig config) {
        if (rooms.containsKey(roomID)) return;
        if (sRoomMode == ZegoRoomMode.SINGLE_ROOM && !rooms.isEmpty()) {
            roomState(roomID, ZegoRoomState.DISCONNECTED, ERROR_SINGLE_ROOM);
            return;
        }
        this.user = user;
        AudioPaths.Listener listener = new AudioPaths.Listener() {
            @Override
            public void onStreams(String roomId, boolean added, List<AudioPaths.Stream> streams) {
                main.post(() -> announce(roomId, added, streams));
            }

            @Override
            public void onLevel(String roomId, String streamId, float level) {
                main.post(() -> levelChanged(streamId, level));
            }
        };
        rooms.put(roomID, listener);
        roomState(roomID, ZegoRoomState.CONNECTING, 0);
        roomState(roomID, ZegoRoomState.CONNECTED, 0);
        final List<AudioPaths.Stream> existing = AudioPaths.enter(roomID, listener);
        if (!existing.isEmpty()) main.post(() -> announce(roomID, true, existing));
    }

    /** Leaves every room. */
    public void logoutRoom() {
        for (String room : new ArrayList<>(rooms.keySet())) leave(room, true);
    }

    public void logoutRoom(String roomID) {
        if (rooms.containsKey(roomID)) leave(roomID, true);
    }

    private void leave(String roomID, boolean notify) {
        AudioPaths.Listener listener = rooms.remove(roomID);
        AudioPaths.leave(roomID, listener);
        if (roomID.equals(publishRoomID)) stopPublishingStream();
        for (Map.Entry<String, String> e : new ArrayList<>(playing.entrySet())) {
            if (roomID.equals(e.getValue())) stopPlayingStream(e.getKey());
        }
        if (notify) roomState(roomID, ZegoRoomState.DISCONNECTED, 0);
    }

    public void startPublishingStream(final String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        String room = config == null || config.roomID == null || config.roomID.isEmpty()
                ? (rooms.isEmpty() ? null : rooms.keySet().iterator().next()) : config.roomID;
        if (room == null || !rooms.containsKey(room)) {
            publisherState(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_IN_ROOM);
            return;
        }
        if (publishStreamID != null) stopPublishingStream();
        publishStreamID = streamID;
        publishRoomID = room;
        AudioPaths.publish(room, streamID, user == null ? "" : user.userID);
        publisherState(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0);
        publisherState(streamID, ZegoPublisherState.PUBLISHING, 0);
        capturedLevel();
    }

    public void stopPublishingStream() {
        if (publishStreamID == null) return;
        String streamID = publishStreamID;
        AudioPaths.unpublish(publishRoomID, streamID);
        publishStreamID = null;
        publishRoomID = null;
        publisherState(streamID, ZegoPublisherState.NO_PUBLISH, 0);
    }

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null);
    }

    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        String room = config == null || config.roomID == null ? "" : config.roomID;
        if (room.isEmpty()) {
            for (String r : rooms.keySet()) {
                for (AudioPaths.Stream s : AudioPaths.streams(r)) if (s.streamId.equals(streamID)) room = r;
            }
        }
        // No onPlayerStateUpdate is raised. A stream found in no logged-in room is still kept,
        // under the room "", so no leave() ever removes it. Zego reports player states, such as
        // requesting and playing, for each started stream.
        playing.put(streamID, room);
        for (AudioPaths.Stream s : AudioPaths.streams(room)) {
            if (s.streamId.equals(streamID)) levels.put(streamID, s.level);
        }
        remoteLevels();
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) == null) return;
        levels.remove(streamID);
        remoteLevels();
    }

    public void stopPreview() {
    }

    public void muteMicrophone(boolean mute) {
        micMuted = mute;
        if (publishStreamID != null) capturedLevel();
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    /** 每 millisecond 毫秒报一次采集和拉流的音量 */
    public void startSoundLevelMonitor(int millisecond) {
        // The interval is used as given, with no range check. Zego accepts 100 to 3000 ms.
        soundLevelInterval = millisecond;
        main.removeCallbacks(soundLevelTick);
        main.postDelayed(soundLevelTick, millisecond);
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        // The route is only stored, like the audio config and the speaker mute. Nothing here reads
        // any of them, while Zego applies each one to its playback.
        routeToSpeaker = defaultToSpeaker;
    }

    public ZegoMediaPlayer createMediaPlayer() {
        for (int i = 0; i < mediaPlayers.length; i++) {
            if (mediaPlayers[i] == null) {
                mediaPlayers[i] = new ZegoMediaPlayer(i);
                return mediaPlayers[i];
            }
        }
        return null;
    }

    public void destroyMediaPlayer(ZegoMediaPlayer player) {
        if (player == null) return;
        player.release();
        if (mediaPlayers[player.getIndex()] == player) mediaPlayers[player.getIndex()] = null;
    }

    public ZegoAudioEffectPlayer createAudioEffectPlayer() {
        return new ZegoAudioEffectPlayer();
    }

    public void setDataRecordEventHandler(IZegoDataRecordEventHandler handler) {
        recordHandler = handler;
    }

    /** Records the captured audio to config.filePath; with no microphone the file is written empty on stop. */
    public void startRecordingCapturedData(final ZegoDataRecordConfig config, final ZegoPublishChannel channel) {
        recordConfig = config;
        recordStartedAt = SystemClock.uptimeMillis();
        main.post(() -> {
            IZegoDataRecordEventHandler h = recordHandler;
            if (h != null) h.onCapturedDataRecordStateUpdate(ZegoDataRecordState.RECORDING, 0, config, channel);
        });
    }

    public void stopRecordingCapturedData(final ZegoPublishChannel channel) {
        if (recordConfig == null) return;
        final ZegoDataRecordConfig config = recordConfig;
        final ZegoDataRecordProgress progress = new ZegoDataRecordProgress();
        progress.duration = SystemClock.uptimeMillis() - recordStartedAt;
        recordConfig = null;
        int error = 0;
        try {
            File file = new File(config.filePath);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        } catch (IOException | RuntimeException e) {
            error = Clip.ERROR_PATH;
        }
        final int code = error;
        main.post(() -> {
            IZegoDataRecordEventHandler h = recordHandler;
            if (h == null) return;
            h.onCapturedDataRecordProgressUpdate(progress, config, channel);
            h.onCapturedDataRecordStateUpdate(code == 0 ? ZegoDataRecordState.SUCCESS : ZegoDataRecordState.IDLE, code, config, channel);
        });
    }

    /** Streams come and go in a room: our own is never announced; added ones are not played until the app plays them. */
    private void announce(String roomID, boolean added, List<AudioPaths.Stream> streams) {
        if (!rooms.containsKey(roomID)) return;
        ArrayList<ZegoStream> list = new ArrayList<>();
        for (AudioPaths.Stream s : streams) {
            if (s.streamId.equals(publishStreamID)) continue;
            list.add(new ZegoStream(s.streamId, new ZegoUser(s.userId, s.userId)));
            if (!added) {
                playing.remove(s.streamId);
                levels.remove(s.streamId);
            }
        }
        if (list.isEmpty()) return;
        handler.onRoomStreamUpdate(roomID, added ? ZegoUpdateType.ADD : ZegoUpdateType.DELETE, list, new JSONObject());
    }

    private void levelChanged(String streamID, float level) {
        if (streamID.equals(publishStreamID)) {
            capturedLevel();
        } else if (playing.containsKey(streamID)) {
            levels.put(streamID, level);
            remoteLevels();
        }
    }

    private void capturedLevel() {
        float level = 0;
        if (!micMuted && publishStreamID != null) {
            for (AudioPaths.Stream s : AudioPaths.streams(publishRoomID)) {
                if (s.streamId.equals(publishStreamID)) level = s.level;
            }
        }
        final float value = Math.min(100f, level * captureVolume / 100f);
        main.post(() -> handler.onCapturedSoundLevelUpdate(value));
    }

    private void remoteLevels() {
        final HashMap<String, Float> copy = new HashMap<>(levels);
        main.post(() -> handler.onRemoteSoundLevelUpdate(copy));
    }

    private void roomState(final String roomID, final ZegoRoomState state, final int errorCode) {
        main.post(() -> handler.onRoomStateUpdate(roomID, state, errorCode, new JSONObject()));
    }

    private void publisherState(final String streamID, final ZegoPublisherState state, final int errorCode) {
        main.post(() -> handler.onPublisherStateUpdate(streamID, state, errorCode, new JSONObject()));
    }
}
