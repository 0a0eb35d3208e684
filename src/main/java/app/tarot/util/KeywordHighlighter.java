/*
 * Builds styled text in which every occurrence of each keyword is made bold, coloured, set in a
 * resource font through CustomTypefaceSpan and scaled relative to the surrounding text. It returns
 * null rather than plain text when the input leaves nothing to highlight.
 */
package app.tarot.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class KeywordHighlighter {
    private static KeywordHighlighter instance = null;

    private KeywordHighlighter() {
    }

    public static synchronized KeywordHighlighter getInstance() {
        if (instance == null) {
            synchronized (KeywordHighlighter.class) {
                if (instance == null) {
                    instance = new KeywordHighlighter();
                }
            }
        }
        return instance;
    }

    public SpannableStringBuilder highlightKeywords(Context context, String content, int colorId, String[] keywords, int fontId, float size) {
        // Null marks a missing context, blank content, or a null or empty keyword array, so
        // callers must handle it.
        if (context == null
                || !StringUtils.getInstance().isNotBlank(content)
                || keywords == null
                || keywords.length <= 0) {
            return null;
        }
        var txtSize = size;
        // A zero size would shrink keywords to nothing, so any non-positive size falls back to
        // 1.0, the unchanged text size.
        if (txtSize <= 0.0f) {
            txtSize = 1.00f;
        }

        var spannable = new SpannableStringBuilder(content);
        for (var keyItem : keywords) {
            // A null entry in the array throws here because length() is called on it, while blank
            // keywords are skipped.
            if (keyItem.length() > 0
                    && StringUtils.getInstance().isNotBlank(keyItem)) {
                // Matching is case-sensitive and searches the original string, whose indices match
                // the builder's because spans never change the text.
                var startIndex = content.indexOf(keyItem);
                while (startIndex >= 0) {
                    var endIndex = startIndex + keyItem.length();
                    // endIndex is negative only after int overflow, and such a match is skipped.
                    if (endIndex < 0) {
                        startIndex = content.indexOf(keyItem, startIndex + 1);
                        continue;
                    }

                    var styleBold = new StyleSpan(android.graphics.Typeface.BOLD);
                    spannable.setSpan(styleBold, startIndex, endIndex, 0);
                    // Each match gets new span objects, because setting an already attached span
                    // again would move it rather than add a second copy.
                    var colorText = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
                    spannable.setSpan(colorText, startIndex, endIndex, 0);
                    var typefaceSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(context, fontId));
                    spannable.setSpan(typefaceSpan, startIndex, endIndex, 0);
                    var sizeSpan = new RelativeSizeSpan(txtSize);
                    spannable.setSpan(sizeSpan, startIndex, endIndex, 0);
                    // Searching from startIndex + 1 also finds overlapping matches, so "aa" in
                    // "aaa" is styled at 0–2 and at 1–3.
                    startIndex = content.indexOf(keyItem, startIndex + 1);
                }
            }
        }
        return spannable;
    }
}
