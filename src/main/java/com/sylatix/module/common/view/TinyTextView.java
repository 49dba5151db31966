/*
 * Text view that draws a single line with the top-left of its glyph bounds at the view's origin.
 * It sizes itself to those bounds, dropping the blank space the font leaves to the left of and
 * above the glyphs. onMeasure() and onDraw() both refresh the bounds from the current text, so the
 * drawn offset matches the measured size.
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用于字体比较小的情况。<br>
 * 消除字体代除后左边和上边的空白
 */
public class TinyTextView extends TextView {

    private Paint textPaint;
    private Rect textBounds = new Rect();

    public TinyTextView(Context context) {
        super(context);
        textPaint = getPaint();
    }

    public TinyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();
    }

    public TinyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = getPaint();
    }

    private String measureTextBounds() {
        String text = getText().toString();
        int len = text.length();
        textPaint.getTextBounds(text, 0, len, textBounds);
        if (len == 0) {
            // Forces zero width for empty text, so a view with no text measures to zero width.
            textBounds.right = textBounds.left;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = measureTextBounds();

        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        // Negating the bounds moves the glyphs' top-left to (0, 0); for example, bounds with left
        // 2 and top -14 are drawn at x -2 with baseline y 14.
        canvas.drawText(text, -textBounds.left, -textBounds.top, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureTextBounds();

        setMeasuredDimension(
                textBounds.right - textBounds.left,
                -textBounds.top + textBounds.bottom);
    }

}
