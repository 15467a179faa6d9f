/*
 * Start and end callbacks for one big-gift play.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

public interface BigGiftPlayListener {

    void onPlayBegin();

    void onPlayFInish();

}
