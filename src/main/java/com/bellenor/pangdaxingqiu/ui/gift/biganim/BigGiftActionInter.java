/*
 * Declares the two danmu calls a big-gift channel can hold.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

public interface BigGiftActionInter {
    public void addDanmu(Object bean);

    public void pollDanmu();
}
