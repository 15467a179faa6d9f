// Stand-in for VAP's AnimConfig (com.tencent.qgame.animplayer, not served here): what AnimView read
// from the MP4 - the "vapc" box's info (output size, fps, frame count) or, without one, the
// duration in "mvhd".
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int width;
    public int height;
    public int fps = 30;
    public int totalFrames;
    public boolean hasVapc;
}
