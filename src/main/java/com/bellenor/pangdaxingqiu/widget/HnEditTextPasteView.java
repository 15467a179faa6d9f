/*
 * An EditText that logs the first clipboard item's text when the user picks paste from the context
 * menu, then lets the normal paste run.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;

public class HnEditTextPasteView extends AppCompatEditText {

    public HnEditTextPasteView(Context context) {
        super(context);
    }

    public HnEditTextPasteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnEditTextPasteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework this view's drawing does not overlap, so alpha
        // changes can skip an offscreen layer.
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // If the first clip item holds no text, getText() is null and toString() throws. That
            // exception is caught here and the paste still goes ahead.
            try {
                //获取剪贴板管理器：
                ClipboardManager cmb = (ClipboardManager) HnUiUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 获取内容
                if (cmb.getPrimaryClip() != null)
                    HnLogUtils.e("粘贴板：", cmb.getPrimaryClip().getItemAt(0).getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This call sits outside the try, so every menu item, paste included, gets the default
        // handling.
        return super.onTextContextMenuItem(id);
    }
}
