/*
 * A single tap callback used for the custom-layout ball.
 */
package com.bellenor.pangdaxingqiu.floatingview;

public interface OnFloatCallClickListener {
    void onCallClick();
}
