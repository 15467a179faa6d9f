// Stand-in for the Pili player's PLOnCompletionListener (com.pili.pldroid.player, not served here).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
