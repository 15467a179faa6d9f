/*
 * Builds a SpannableStringBuilder over content and adds a ForegroundColorSpan in colors[i] over
 * every non-overlapping occurrence of texts[i]. Pairs beyond the shorter array are ignored, empty
 * texts are skipped, and null content gives an empty builder with no spans.
 */
package com.hn.library.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 给文字里的几段上色：texts[i] 每次出现都用 colors[i]
 */
public class StringDesignUtil {

    public static SpannableStringBuilder getSpannableStringBuilder(String content, String[] texts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (content == null || texts == null || colors == null) return builder;
        for (int i = 0; i < texts.length && i < colors.length; i++) {
            if (TextUtils.isEmpty(texts[i])) continue;
            int start = content.indexOf(texts[i]);
            while (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(colors[i]), start, start + texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the match, so "aa" in "aaa" colors only the first two
                // characters; spans from different i may overlap.
                start = content.indexOf(texts[i], start + texts[i].length());
            }
        }
        return builder;
    }
}
