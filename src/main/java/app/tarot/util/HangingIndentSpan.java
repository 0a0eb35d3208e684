/*
 * A leading-margin span that indents the first lineCount lines of a paragraph by firstLineMargin
 * pixels and leaves later lines flush. It draws nothing in the margin.
 */
package app.tarot.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class HangingIndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
    private int firstLineMargin;
    private int lineCount;

    public HangingIndentSpan(int lineCount, int firstLineMargin) {
        this.firstLineMargin = firstLineMargin;
        this.lineCount = lineCount;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Layout passes first=true for each of the first getLeadingMarginLineCount lines, not only
        // the very first, so all of those lines are indented.
        return first ? firstLineMargin : 0;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lineCount;
    }

    /**
     * Left empty, so the margin only reserves blank space.
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {

    }
}
