// Stand-in for VAP's IAnimListener (com.tencent.qgame.animplayer.inter, not served here): what
// AnimView reports for one play - config read, start, each frame, completion, teardown, failure.
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

public interface IAnimListener {
    /** false stops the play before it starts */
    boolean onVideoConfigReady(AnimConfig config);

    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
