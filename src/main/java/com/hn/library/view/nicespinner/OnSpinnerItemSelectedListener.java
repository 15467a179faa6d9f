/*
 * Called from NiceSpinner.select, which passes the position as the id as well.
 */
package com.hn.library.view.nicespinner;

import android.view.View;

/**
 * 下拉框选中了第 position 项
 */
public interface OnSpinnerItemSelectedListener {

    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
