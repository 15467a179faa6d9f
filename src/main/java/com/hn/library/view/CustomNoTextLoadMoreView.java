/*
 * Keeps the end row's normal height but blanks its text, leaving an empty strip when there is
 * nothing more to load.
 */
package com.hn.library.view;

import android.widget.TextView;

/**
 * 加载更多：到底时不显示文字，只留空白
 */
public class CustomNoTextLoadMoreView extends CustomLoadMoreView {

    @Override
    protected void onEndView(TextView endView) {
        endView.setText("");
    }
}
