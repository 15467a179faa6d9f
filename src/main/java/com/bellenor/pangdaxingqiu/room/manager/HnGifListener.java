package com.bellenor.pangdaxingqiu.room.manager;

import pl.droidsonroids.gif.GifImageView;

/**
 * Told when a GIF finishes playing, with the view that played it and giftId.
 */
public interface HnGifListener {

    /**
     * GIF完成回调
     *
     * @param giftImage
     * @param giftId
     */
    void gifPlayComplete(GifImageView giftImage, int giftId);
}
