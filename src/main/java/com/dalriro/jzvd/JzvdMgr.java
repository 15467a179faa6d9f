/*
 * Keeps the one current player in a plain static field, with no locking. completeAll resets that
 * view through its onCompletion and then empties the slot, so a second call does nothing.
 */
package com.dalriro.jzvd;

/**
 * 记着正在播放的那个播放器（同一时刻只放一个）。
 */
public class JzvdMgr {
    private static Jzvd CURRENT_JZVD;

    public static Jzvd getCurrentJzvd() {
        return CURRENT_JZVD;
    }

    public static void setCurrentJzvd(Jzvd jzvd) {
        CURRENT_JZVD = jzvd;
    }

    public static void completeAll() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.onCompletion();
            CURRENT_JZVD = null;
        }
    }
}
