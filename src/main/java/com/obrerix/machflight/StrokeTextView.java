/*
 * Draws text with an outline by pairing the view with a detached second TextView built from the
 * same attributes. The second view's paint uses STROKE style with the color and width read from
 * the StrokeTextView styleable. It is drawn first in onDraw, so the normal fill text sits on top.
 * Layout params, measurement, layout bounds and text are copied across so both render in the same
 * place.
 */
package com.obrerix.machflight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {
    // Draws the outline behind this view's text
    private TextView outlineTextView = null;



    public  StrokeTextView(Context context)
    {
        this(context, null);
    }
    public  StrokeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }
    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Indices 0 and 1 are the styleable's first two attributes. The color defaults to white
        // and the width to 2 pixels, since getDimension returns pixels.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        //描边颜色
        int strokeColor = a.getColor(0, Color.WHITE);
        // 描边宽度 默认为2
        float strokeWidth = a.getDimension(1, 2.0f);
        // The TypedArray must be recycled once its values are read.
        a.recycle();
        TextPaint tp = outlineTextView.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(strokeColor);
        // Gravity is copied so the outline lines up with the fill text.
        outlineTextView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence charSequence = outlineTextView.getText();
        // The text is copied only when it differs, then a redraw is queued so the outline shows
        // the new text.
        if (charSequence == null || !charSequence.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds as this view, so the outline overlaps the text exactly.
        outlineTextView.layout(left, top, right, bottom);
    }

     @Override
     protected void onDraw(Canvas canvas) {
            // The stroke is centred on the glyph edges, so drawing the fill afterwards covers its
            // inner half and leaves an outline outside the letters.
            outlineTextView.draw(canvas);
            super.onDraw(canvas);
        }
}
