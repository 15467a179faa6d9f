/*
 * Process-wide singleton that connects emoji grids to one input field. attachToEditText picks the
 * target field. The listener from getOnItemClickListener inserts the clicked emoji name at the
 * cursor and re-renders the whole text with images. Clicks do nothing until a field is attached.
 */
package com.calnotix.chatui.util;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.EditText;

import com.calnotix.chatui.adapter.EmotionGridViewAdapter;
import com.hn.library.emoji.HnEmojiUtil;

/**
 * 表情格子的点击：把点中的表情名插到所连输入框的光标处，并显示成图片。
 */
public class GlobalOnItemClickManagerUtils {
    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;
    private Context mContext;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) instance = new GlobalOnItemClickManagerUtils();
            }
        }
        // Overwritten on every call, so rendering uses the context from the most recent
        // getInstance.
        instance.mContext = context;
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return (parent, view, position, id) -> {
            // Ignores grids not backed by EmotionGridViewAdapter, since only that adapter supplies
            // emoji names.
            if (mEditText == null || !(parent.getAdapter() instanceof EmotionGridViewAdapter)) return;
            String name = ((EmotionGridViewAdapter) parent.getAdapter()).getItem(position);
            // getSelectionStart is -1 when there is no selection, so it is clamped to 0 and the
            // name goes at the start.
            int start = Math.max(mEditText.getSelectionStart(), 0);
            StringBuilder sb = new StringBuilder(mEditText.getText().toString());
            sb.insert(start, name);
            HnEmojiUtil.handlerEmojiText(mEditText, sb.toString(), mContext, false);
            // Puts the cursor after the inserted name: a cursor at 3 plus a four-character name
            // such as [微笑] lands at 7.
            mEditText.setSelection(start + name.length());
        };
    }
}
