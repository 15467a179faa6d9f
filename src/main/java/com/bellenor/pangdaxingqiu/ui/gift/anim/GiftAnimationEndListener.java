/*
 * Callback run when a slot's gift animation ends, receiving that slot's model.
 */
package com.bellenor.pangdaxingqiu.ui.gift.anim;

/**
 * @ClassName GiftAnimationEndListener
 */

public interface GiftAnimationEndListener {
    void endAnimation( GiftModel model);
}
