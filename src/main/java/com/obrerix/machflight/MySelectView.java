/*
 * Two-segment toggle drawn as a rounded outline, with a filled pill that sits under "PHOTOS" (0)
 * or "VIDEOS" (1). Pressing the other half animates the pill through the "xx" property over 200 ms
 * and posts the new index on EventBus with the tag "SelectChanged". SetSelect changes the
 * selection silently, and onSizeChanged moves the pill to match the selection when the width
 * changes.
 */
package com.obrerix.machflight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.simple.eventbus.EventBus;

public class MySelectView  extends View {


    /**
     * 0 for photos, 1 for videos; every constructor starts at 0.
     */
    private int nSelected;

    public MySelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        nSelected=0;
    }

    public MySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        nSelected=0;
    }

    public MySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
         nSelected=0;

    }


    public MySelectView(Context context)
    {
        super(context);
         nSelected=0;

    }

    /**
     * A programmatic change jumps without animation and posts no event. Before layout the width is
     * 0, so selecting 1 gives xx = -6 until onSizeChanged sets it again.
     */
    public void SetSelect(int n)
    {
        if(nSelected!=n)
        {
            nSelected=n;
            if(n==0)
            {
                xx = 0;
            } else {
                xx=(getWidth()/2) - 6;
            }
            invalidate();
        }
    }

    public int GetSelected() {return nSelected;}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example a width of 300 puts the pill for selection 1 at xx = 144.
        xx = nSelected == 0 ? 0 : (w / 2) - 6;
    }
    /**
     * Pill offset from the left edge. ObjectAnimator finds getXx and setXx by the property name
     * "xx", so renaming them breaks the animation.
     */
    private float xx=0;
    /**
     * ARGB colours: fully opaque text and border.
     */
    private int nTextColor=0xffC9983D;
    private int nBorderColor=0xffffffff;


    public float getXx() {
        return xx;
    }

    public void setXx(float xx) {
        this.xx = xx;
        // Each animation frame calls this, and invalidate redraws the pill at the new offset.
        invalidate();
    }

    private void StartMove(boolean bRight)
    {
        // The animation always starts from an end position, not the current xx, so a reversal in
        // mid-slide jumps first.
        int w =  (getWidth()/2) - 6;
        if(bRight) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "xx",  0, w);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "xx", w, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }



    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00ffffff);
        Paint paint=new Paint();

        paint.setColor(nBorderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

        int w = getWidth();
        int h = getHeight();
        RectF rectF=new RectF();
        // The outline is inset 2 px on each side.
        rectF.top=2;
        rectF.left=2;
        rectF.bottom=h-2;
        rectF.right=w-2;
        canvas.drawRoundRect(rectF,25,25,paint);

        paint.setStyle(Paint.Style.FILL);

        // Text height is 40% of the view height.
        paint.setTextSize(h*0.4f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);

        RectF rectFCur=new RectF();
        paint.setColor(nBorderColor);
        rectFCur.top = rectF.top + 2;
        rectFCur.bottom = rectF.bottom - 2;
        // For example w = 300: xx = 0 spans 4 to 152, and xx = 144 spans 148 to 296, inside the
        // outline's right edge at 298.
        rectFCur.left = rectF.left + xx + 2;
        rectFCur.right = rectF.left + xx + (w/2);
        canvas.drawRoundRect(rectFCur,25,25,paint);

        paint.setColor(nTextColor);
        // Halving right splits the outline into halves, e.g. w = 300 gives 2 to 149 for PHOTOS and
        // 149 to 298 for VIDEOS.
        rectF.right=rectF.right/2;
        RectF rect1 =new RectF();
        rect1.left=rectF.right;
        rect1.right=rectF.right*2;
        rect1.top=rectF.top;
        rect1.bottom=rectF.bottom;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Shifts the baseline so the glyphs are centred vertically on each half.
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY=rectF.centerY()+offY;
        canvas.drawText("PHOTOS",rectF.centerX(),newY,paint);

        newY=rect1.centerY()+offY;

        canvas.drawText("VIDEOS",rect1.centerX(),newY,paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 0xff removes the pointer index bits and leaves only the action.
        int e= event.getAction()&0x0ff;
        if(e==MotionEvent.ACTION_DOWN)
        {
            int x = (int) event.getX();
            int y=(int) event.getY();
            RectF rectF0=new RectF();
            RectF rectF1=new RectF();
            rectF0.top=0;
            rectF0.left=0;
            rectF0.right=this.getWidth()/2;
            rectF0.bottom=this.getHeight();

            // rectF1.top stays 0 from the RectF constructor. contains excludes the right edge, so
            // the midpoint belongs only to the right half.
            rectF1.left=this.getWidth()/2;
            rectF1.right=this.getWidth();

            rectF0.top=0;
            rectF1.bottom=this.getHeight();


            if(rectF0.contains(x,y))
            {
                if(nSelected!=0) {
                    // Acts only when the selection actually changes, so a press on the current
                    // half posts nothing.
                    StartMove(false);
                    nSelected = 0;
                    EventBus.getDefault().post(nSelected, "SelectChanged");
                }
            }
            if(rectF1.contains(x,y)) {
                if (nSelected == 0) {
                    nSelected = 1;
                    StartMove(true);
                    EventBus.getDefault().post(nSelected, "SelectChanged");
                }
                nSelected = 1;
            }
        }

        // Consumes every touch; the selection changes on press, not on release.
        return true;
    }
}
