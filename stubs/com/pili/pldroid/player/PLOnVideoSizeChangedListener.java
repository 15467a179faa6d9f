// Stand-in for the Pili player's PLOnVideoSizeChangedListener (com.pili.pldroid.player, not served here).
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
