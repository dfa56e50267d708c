package com.valnolio.test.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The quiz timer wheel: a ring that fills one degree per step, 360 steps to a full circle. The
 * timer steps it from a background thread, so it redraws with postInvalidate.
 */
public class ProgressWheel extends View {

	private int progress = 0;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(8);
		trackPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(8);
		barPaint.setColor(Color.BLUE);
	}

	public void incrementProgress() {
		progress++;
		postInvalidate();
	}

	public void resetProgress() {
		progress = 0;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
		canvas.drawArc(bounds, 0, 360, false, trackPaint);
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
