/*
 * Draws a horizontal bar in two layers: a full-size rounded rectangle for the background, then a
 * rounded fill from the left edge to progress/maxProgress of the width, shaded by a gradient.
 * Colours, limits and corner radii come from the RoundedCornerProgressBar styleable attributes
 * when the view is built, and setters can change them later. Progress and max are read and written
 * under the object's lock. setProgress redraws through postInvalidate, while the other setters
 * take effect at the next redraw.
 */
package cn.com.evvomex.knowyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.com.evvomex.knowyou.R;

public class RoundedCornerProgressBar extends View {

	private Paint paintb = new Paint();
	private Paint paintf = new Paint();
	private int bgColor;
	private int ffgColor;
	private int sfgColor;
	private int maxProgress;
	private int progress;
	private float leftCornerRadius;
	private float rightCornerRadius;
	private RectF rect;
	private RectF rectF;

	public RoundedCornerProgressBar(Context context) {
		this(context, null);
	}

	public RoundedCornerProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// When an attribute is absent, the defaults are a grey background, a gold-to-pale-yellow
		// fill, max 100, progress 0 and zero radii, which give square corners.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerProgressBar);
		bgColor = array.getColor(R.styleable.RoundedCornerProgressBar_bgColor, Color.rgb(200, 200, 200));
		ffgColor = array.getColor(R.styleable.RoundedCornerProgressBar_fgColor, Color.rgb(184, 150, 63));
		sfgColor = array.getColor(R.styleable.RoundedCornerProgressBar_sfgColor, Color.rgb(250, 247, 204));
		maxProgress = array.getInt(R.styleable.RoundedCornerProgressBar_maxProgress, 100);
		progress = array.getInt(R.styleable.RoundedCornerProgressBar_progress, 0);
		leftCornerRadius = array.getFloat(R.styleable.RoundedCornerProgressBar_leftCornerRadius, 0);
		rightCornerRadius = array.getFloat(R.styleable.RoundedCornerProgressBar_rightCornerRadius, 0);

		// The TypedArray must be recycled after reading so that the framework can reuse it.
		array.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paintb.setAntiAlias(true);
		paintf.setAntiAlias(true);
		paintb.setStyle(Paint.Style.FILL);
		paintb.setColor(bgColor);
		rect = new RectF(0, 0, getWidth(), getHeight());
		// leftCornerRadius is passed as the horizontal radius and rightCornerRadius as the
		// vertical radius, and both apply to all four corners.
		canvas.drawRoundRect(rect, leftCornerRadius, rightCornerRadius, paintb);

		// This uses integer arithmetic. Width 300, progress 45 and max 100 give 135 px.
		// setMaxProgress refuses 0, which would divide by zero here.
		LinearGradient lg = new LinearGradient(0, getHeight() / 2, getWidth() * progress / maxProgress, getHeight() / 2, ffgColor, sfgColor, Shader.TileMode.CLAMP);

		// The gradient ends at the right edge of the fill, so the whole colour range from ffgColor
		// to sfgColor shows at any progress.
		paintf.setShader(lg);
		rectF = new RectF(0, 0, getWidth() * progress / maxProgress, getHeight());
		canvas.drawRoundRect(rectF, leftCornerRadius, rightCornerRadius, paintf);
	}

	public synchronized int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * Lowering max below the current progress pulls progress down to it. For example, progress 80
	 * with a new max of 50 becomes 50.
	 */
	public synchronized void setMaxProgress(int max) {
		if (max <= 0) {
			throw new IllegalArgumentException("max not less than 1");
		}
		this.maxProgress = max;
		if (progress > max) {
			progress = max;
		}
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Values above max are clamped rather than refused, so 150 with max 100 stores 100.
	 * postInvalidate lets this be called from a worker thread as well as the UI thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress <= maxProgress) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getFgColor() {
		return ffgColor;
	}

	public void setFgColor(int fgColor) {
		this.ffgColor = fgColor;
	}

	public float getLeftCornerRadius() {
		return leftCornerRadius;
	}

	public void setLeftCornerRadius(float leftCornerRadius) {
		this.leftCornerRadius = leftCornerRadius;
	}

	public float getRightCornerRadius() {
		return rightCornerRadius;
	}

	public void setRightCornerRadius(float rightCornerRadius) {
		this.rightCornerRadius = rightCornerRadius;
	}


	public int getSfgColor() {
		return sfgColor;
	}

	public void setSfgColor(int sfgColor) {
		this.sfgColor = sfgColor;
	}
	
}
