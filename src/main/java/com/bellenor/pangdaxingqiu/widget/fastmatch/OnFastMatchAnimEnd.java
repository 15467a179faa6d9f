/*
 * Callback the header view calls once its shrink and reset animations have both finished.
 */
package com.bellenor.pangdaxingqiu.widget.fastmatch;

public interface OnFastMatchAnimEnd {
    void onEnd();
}
