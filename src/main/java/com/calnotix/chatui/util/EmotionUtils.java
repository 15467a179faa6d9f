/*
 * Builds a name-to-drawable table once, during class initialization, from HnEmojiUtil's emoji
 * list, keeping that list's order. Turning emoji names in text into images is left entirely to
 * HnEmojiUtil.
 */
package com.calnotix.chatui.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.hn.library.emoji.Emoji;
import com.hn.library.emoji.HnEmojiUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文字表情：表情名（如 [微笑]）到图片的表，和把文字里的表情名换成图片。表情表与 HnEmojiUtil 共用。
 */
public class EmotionUtils {
    public static final Map<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();

    static {
        // A later emoji with the same content replaces the earlier value but keeps the earlier
        // position in the map.
        for (Emoji emoji : HnEmojiUtil.getEmojiList()) {
            EMOTION_STATIC_MAP.put(emoji.getContent(), emoji.getImageRes());
        }
    }

    public static int getImgByName(String name) {
        Integer res = EMOTION_STATIC_MAP.get(name);
        // Returns -1 for a name that has no entry in the map.
        return res == null ? -1 : res;
    }

    public static SpannableStringBuilder getEmotionContent(Context context, TextView tv, String source) {
        return HnEmojiUtil.handlerEmojiText(tv, "", source, context);
    }
}
