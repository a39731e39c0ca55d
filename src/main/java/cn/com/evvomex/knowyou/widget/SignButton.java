package cn.com.evvomex.knowyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 签到按钮控件
 * @see SignButton#getSignDays()
 */
public class SignButton extends ImageView{

	/**
	 * This Paint is static, so all instances share it. onDraw resets every property it uses before
	 * drawing.
	 */
	private static Paint paint = new Paint();
	private String signDays = "";
	
	public SignButton(Context context) {
		this(context, null);
	}

	public SignButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 获取签到天数
	 * @return 签到天数字符串
	 */
	public String getSignDays() {
		return signDays;
	}

	/**
	 * 设置签到天数并重绘
	 */
	public void setSignDays(String signDays) {
		this.signDays = signDays;
		invalidate(); 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.rgb(187, 150, 46));
		paint.setAntiAlias(true);
		// The text size is half the width, e.g. 40 px on an 80 px button. The baseline is moved down
		// by half the text height, so the text is centred.
		paint.setTextSize(this.getWidth()/2);
		paint.setTextAlign(Paint.Align.CENTER); 
		canvas.drawText(signDays, getWidth()/2 ,getHeight()/2 - (paint.descent() + paint.ascent())/2, paint);
	}
}
