/*
 * Swaps in a given Typeface for both drawing and measuring, so text is measured with the same font
 * it is drawn in, and it fakes any style the new font lacks.
 */
package app.tarot.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private void applyTypeface(Paint paint) {
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : 0;
        // Style bits the old typeface had but the new one lacks are synthesized. For example, old
        // BOLD_ITALIC (3) with new NORMAL (0) gives 3, so both fake bold and skew are applied, and
        // a null old typeface fakes nothing.
        int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypeface(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        applyTypeface(tp);
    }
}
