// Stand-in for the Pili player's PLOnInfoListener (com.pili.pldroid.player, not served here).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
