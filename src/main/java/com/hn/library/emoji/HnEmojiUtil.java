/*
 * Turns bracketed text codes into inline emoji images. Every public entry point funnels into
 * emojiSpan, which scans the text with one pattern, looks each match up in a fixed ordered table
 * and covers known codes with an ImageSpan sized from the TextView's font. The spans only cover
 * the characters, so the stored text still holds the codes. The same table, in insertion order,
 * also backs the emoji panel list.
 */
package com.hn.library.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hn.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字表情：把文本里的 [名字] 换成表情图片
 */
public class HnEmojiUtil {

    /**
     * Matches one bracket pair with no bracket inside it. In "[[微笑]" the first "[" cannot start a
     * match, so the match is "[微笑]" from index 1.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * LinkedHashMap keeps insertion order, which getEmojiList hands out as panel order; the static
     * block is the only writer shown.
     */
    private static final Map<String, Integer> EMOJI_MAP = new LinkedHashMap<>();

    static {
        EMOJI_MAP.put("[微笑]", R.drawable.hn_emoji_1);
        EMOJI_MAP.put("[大笑]", R.drawable.hn_emoji_2);
        EMOJI_MAP.put("[开心]", R.drawable.hn_emoji_3);
        EMOJI_MAP.put("[难过]", R.drawable.hn_emoji_4);
        EMOJI_MAP.put("[惊讶]", R.drawable.hn_emoji_5);
        EMOJI_MAP.put("[爱心]", R.drawable.hn_emoji_6);
        EMOJI_MAP.put("[生气]", R.drawable.hn_emoji_7);
        EMOJI_MAP.put("[再见]", R.drawable.hn_emoji_8);
    }

    /**
     * 所有表情，按面板顺序
     */
    public static List<Emoji> getEmojiList() {
        // A fresh list is built on every call and wrapped read-only, so callers cannot alter it or
        // the table.
        List<Emoji> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : EMOJI_MAP.entrySet()) {
            list.add(new Emoji(e.getKey(), e.getValue()));
        }
        return Collections.unmodifiableList(list);
    }

    public static void handlerEmojiText(TextView textView, String content, Context context) {
        handlerEmojiText(textView, content, context, true);
    }

    /**
     * @param keepSelection true 时把光标放到末尾（输入框用）
     */
    public static void handlerEmojiText(TextView textView, String content, Context context, boolean keepSelection) {
        if (textView == null) return;
        // A null content becomes an empty SpannableString rather than an exception.
        SpannableString text = emojiSpan(content, context, textView);
        textView.setText(text);
        // The caret moves only for EditText. After setting "ab[微笑]" (6 chars), the selection sits
        // at 6, after the emoji code.
        if (keepSelection && textView instanceof android.widget.EditText) {
            ((android.widget.EditText) textView).setSelection(text.length());
        }
    }

    /**
     * prefix + content 换好表情后返回（不设到控件上，调用方再加样式），textView 只用来取字号
     */
    public static SpannableStringBuilder handlerEmojiText(TextView textView, String prefix, String content, Context context) {
        // Null prefix or content counts as empty. textView must be non-null whenever context is
        // non-null, because emojiSpan reads its text size.
        String text = (prefix == null ? "" : prefix) + (content == null ? "" : content);
        return new SpannableStringBuilder(emojiSpan(text, context, textView));
    }

    /**
     * 同 handlerEmojiText，另把 colorWord 这段文字染成 wordColor（如 #FF0000）
     */
    public static void handlerEmojiTextWithColor(TextView textView, String content, Context context, String colorWord, String wordColor) {
        if (textView == null) return;
        SpannableString text = emojiSpan(content, context, textView);
        // Offsets found in content are valid on the spanned text because emojiSpan keeps the same
        // characters. wordColor is parsed only here, and Color.parseColor throws on a value it
        // cannot read.
        if (!TextUtils.isEmpty(colorWord) && !TextUtils.isEmpty(content)) {
            int color = Color.parseColor(wordColor);
            int start = content.indexOf(colorWord);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(color), start, start + colorWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each whole match, so matches never overlap. Coloring
                // "aa" in "aaa" marks only indices 0 to 2.
                start = content.indexOf(colorWord, start + colorWord.length());
            }
        }
        textView.setText(text);
    }

    private static SpannableString emojiSpan(String content, Context context, TextView textView) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        // A null context skips image lookup and returns the plain text.
        if (content == null || context == null) return text;
        // Emoji edge is 1.2 times the font size, truncated: a 40 px font gives 48 px squares.
        int size = (int) (textView.getTextSize() * 1.2f);
        Matcher matcher = EMOJI_PATTERN.matcher(content);
        while (matcher.find()) {
            Integer res = EMOJI_MAP.get(matcher.group());
            // Bracketed text not in the table, such as "[abc]", stays as plain text.
            if (res == null) continue;
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps characters typed right next to the code from joining the
            // image span.
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
