/*
 * Draws a pie chart with a legend to the right of the circle and reports which slice was tapped.
 * draw recomputes the total and each slice's angle from values and rebuilds bounds. onTouch reuses
 * bounds and total from the last draw to turn a touch angle back into a slice and shows that
 * slice's label in a toast.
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

public class PieChartCompactDrawable extends Drawable implements View.OnTouchListener {
    private final Context context;
    private final View anchorView;
    /**
     * values, colors and labels are matched by index; colors are cycled, but labels needs an entry
     * for every value.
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

	public PieChartCompactDrawable(Context context, View anchorView, String[] labels,
            int[] values, int[] colors) {
        this.setArcBounds(10, 10, 130, 130);
        this.context = context;
        this.anchorView = anchorView;
        this.values = values;
        this.colors = colors;
        this.labels = labels;
        this.paint = new Paint();
        // Replaces any touch listener already set on anchorView.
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
     * Rebuilt on each draw, so hit testing uses the rectangle of the most recent draw.
     */
    RectF bounds;
    @Override
    public void draw(Canvas canvas) {
        bounds = new RectF(rectLeft, rectTop, rectRight, rectBottom);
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
            // Each slice gets its share of 360 degrees: values {3, 1} give sweeps of 270 and 90; a
            // zero total makes every sweep 0.
            sweep = total == 0 ? 0f : (float) (val * 360) / total;
            int color = colors[i % colors.length];
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0.5f);
            
            // The fill fades diagonally from the slice color to white across the pie's rectangle;
            // the shader stays on paint, so the legend swatch gets the same gradient.
            LinearGradient gradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, color, Color.WHITE, Shader.TileMode.MIRROR);            paint.setShader(gradient);

            canvas.drawArc(bounds, begin, sweep, true, paint);
            
            Paint strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you want 
            strokePaint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round too
            strokePaint.setStrokeWidth(0.5f); // set the width
            strokePaint.setColor(Color.BLACK);
            
            canvas.drawArc(bounds, begin, sweep, true, strokePaint);
            
            int baseLeft =20+(int)  bounds.right;
            // Rows are 40 px apart, with the first at top + 10: with the default bounds, swatch 0
            // sits at (150, 20) and swatch 1 at (150, 60).
            int baseTop =50+ (int) bounds.top + (i-1) * 20 * 2;
            Rect rectangle = new Rect(baseLeft, baseTop, baseLeft+20, baseTop+20);
            
            canvas.drawRect(rectangle, paint);
            canvas.drawRect(rectangle, strokePaint);
            
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(30);
            // The text starts 40 px right of the swatch, with its baseline on the swatch's bottom
            // edge.
            canvas.drawText(labels[i], baseLeft+40, baseTop + 20, textPaint);
            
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
                // Zero-valued slices leave lastEnd unchanged, matching their zero sweep in draw,
                // while idx still counts them so labels[idx - 1] stays aligned.
                if (value == 0) {
                    continue;
                }
                arcBegin = lastEnd;
                arcEnd = arcBegin + (total == 0 ? 0f : (float) (value * 360) / total);

                // Update endpoint of last arc until next arc is found
                lastEnd = arcEnd;

                // A touch exactly on a boundary angle matches no slice, because both comparisons
                // are strict.
                if (bounds.contains(event.getX(), event.getY()) && (degrees > arcBegin)
                        && (degrees < arcEnd)) {
                	Toast.makeText(this.context, labels[idx - 1] + "  is clicked!!", Toast.LENGTH_LONG).show();
                    break;
                }

            }
            break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
