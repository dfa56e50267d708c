/*
 * Draws a pie chart with its legend listed below the circle and shows a toast naming the slice the
 * user touches. Each draw sums values afresh, sizes the slices from that total and stores the
 * rectangle in bounds. onTouch depends on both from the last draw: it converts the touch point to
 * an angle and walks the slices in the same order to find the one that contains it.
 */
package com.valnolio.test.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class PieChartDrawable extends Drawable implements View.OnTouchListener {
    private final Context context;
    private final View anchorView;
    /**
     * Parallel arrays indexed together; colors wrap around when shorter than values, while labels
     * must be at least as long as values.
     */
    private final int[] values;
    private final int[] colors;
    private final String[] labels;
    private int total;
    private Paint paint;
    private float rectLeft;
    private float rectTop;
    private float rectRight;
    private float rectBottom;

    public PieChartDrawable(Context context, View anchorView, String[] labels,
            int[] values, int[] colors) {
        // Runs before the other fields are assigned. It only sets the rect.
        this.setArcBounds(10, 10, 200, 200);
        this.context = context;
        this.anchorView = anchorView;
        this.values = values;
        this.colors = colors;
        this.labels = labels;
        this.paint = new Paint();
        // The drawable becomes the view's single touch listener, displacing any earlier one.
        anchorView.setOnTouchListener(this);
    }

    public void setArcBounds(float rectLeft, float rectTop, float rectRight,
            float rectBottom) {
        this.rectLeft = rectLeft;
        this.rectTop = rectTop;
        this.rectRight = rectRight;
        this.rectBottom = rectBottom;
    }

    /**
     * onTouch reads this rectangle, so taps are tested against the last rectangle drawn.
     */
    RectF bounds;
    @Override
    public void draw(Canvas canvas) {
        bounds = new RectF(

        rectLeft, rectTop, rectRight, rectBottom);
        // Calculate values total, from zero at every draw
        this.total = 0;
        for (int val : values) {
            this.total += val;
        }

        float begin = 0f;
        float sweep = 0f;
        int val;
        for (int i = 0; i < values.length; i++) {
            val = values[i];
            // Sweep is value/total × 360: values {2, 2, 4} give 90, 90 and 180 degrees; when the
            // total is 0 every slice gets a 0 sweep.
            sweep = total == 0 ? 0f : (float) (val * 360) / total;
            // Wraps the index so that colors repeat for extra values.
            int color = colors[i % colors.length];
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0.5f);
            
            // The diagonal color-to-white gradient stays set on paint and is reused for the legend
            // square.
            LinearGradient gradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, color, Color.WHITE, Shader.TileMode.MIRROR);            paint.setShader(gradient);

            canvas.drawArc(bounds, begin, sweep, true, paint);
            
            // Outlines each wedge and, later, its legend square in thin black.
            Paint strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you want 
            strokePaint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round too
            strokePaint.setStrokeWidth(0.5f); // set the width
            strokePaint.setColor(Color.BLACK);
            
            canvas.drawArc(bounds, begin, sweep, true, strokePaint);
            
            int baseLeft =20+(int)  bounds.left;
            // Legend rows start 10 px below the pie and are 40 px apart: with the default bounds,
            // square 0 sits at (30, 210) and square 1 at (30, 250).
            int baseTop =50+ (int) bounds.bottom + (i-1) * 20 * 2;
            Rect rectangle = new Rect(baseLeft, baseTop, baseLeft+20, baseTop +20);
            
            canvas.drawRect(rectangle, paint);
            canvas.drawRect(rectangle, strokePaint);
            
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(30);
            canvas.drawText(labels[i], baseLeft+40, baseTop+20, textPaint);
            
            // Each slice starts where the previous one ended, beginning at 0 degrees (3 o'clock).
            begin += sweep;
        }

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Get angle used to determine which arc the user touched
            float x = event.getX() - bounds.centerX();
            float y = event.getY() - bounds.centerY();
            double rad = Math.atan2(y, x);

            double degrees = (rad * 180) / Math.PI;
            if (degrees < 0) {
                degrees += 360;
            }

            // Determine if touch degrees are within an arc
            /*
             * 1. Iterate through ordered value list 2. If value is 0, skip it
             * 3. Calculate beginning of last arc and ending of current arc 4.
             * Test if user's touched coordinates are inside arc
             */
            int idx = 0;
            float lastEnd = 0;
            float arcBegin;
            float arcEnd;
            for (int value : values) {
                idx++; // Increment index
                // Zero slices have no width in draw, so they are skipped here too; idx is
                // incremented first so it still tracks the position in labels.
                if (value == 0) {
                    continue;
                }
                arcBegin = lastEnd;
                arcEnd = arcBegin + (total == 0 ? 0f : (float) (value * 360) / total);

                // Update endpoint of last arc until next arc is found
                lastEnd = arcEnd;

                // Requires the point to lie in the bounding rectangle and strictly inside the
                // arc's angle range; the first match stops the search.
                if (bounds.contains(event.getX(), event.getY()) && (degrees > arcBegin)
                        && (degrees < arcEnd)) {
                	Toast.makeText(this.context, labels[idx - 1] + "  is clicked!!", Toast.LENGTH_LONG).show();
                    break;
                }

            }
            break;
        }

        // false means the event is not consumed and still reaches the view.
        return false;
    }

}
