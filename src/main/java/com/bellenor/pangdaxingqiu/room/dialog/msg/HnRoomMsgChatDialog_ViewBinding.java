/*
 * Binds the chat dialog's name text view and routes clicks on the close view to its onViewClicked.
 * Both views are required, so a layout missing either id makes the constructor throw. The unbind
 * method clears the field and the listener.
 */
package com.bellenor.pangdaxingqiu.room.dialog.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomMsgChatDialog_ViewBinding implements Unbinder {
    private HnRoomMsgChatDialog target;

    private View mIvCloseView;

    public HnRoomMsgChatDialog_ViewBinding(HnRoomMsgChatDialog target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
        View view;
        // Only the view is kept for this lookup, in mIvCloseView, because unbind later has to
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HnRoomMsgChatDialog target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvName = null;

        // Clearing the listener drops the close view's reference to the dialog, so the dialog is
        // not held after its view is unbound.
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
    }
}
