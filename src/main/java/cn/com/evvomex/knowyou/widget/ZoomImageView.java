/*
 * Shows one image at a time, decoded from the file that imageNameList names under Constants.PATH,
 * and lets one finger drag it and two fingers pinch-zoom it. onTouchEvent only records gesture
 * state (mode, drag delta, scale and scaled size) and asks for a redraw. onDraw adds the drag
 * delta to a running offset, centres the image plus that offset, and loads the next or previous
 * file when the image is dragged almost off either side, wrapping around the list.
 * setImageNameList needs a non-empty list before setBitmapIndex or any swipe.
 */
package cn.com.evvomex.knowyou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.evvomex.knowyou.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 可缩放图片控件
 * @see ZoomImageView#getBitmapIndex()
 */
public class ZoomImageView extends View{
	/**
	 * Gesture states, set to 0, 1 and 2 in the constructor; mode holds the current one.
	 */
	private int MODE_NONE , MODE_DRAG, MODE_ZOOM;
	private int mode;
	/**
	 * fBitmap is the decoded source at its original size, and bitmap is what onDraw paints. After
	 * a load they are the same object; after a zoom bitmap is a scaled copy.
	 */
	private Bitmap bitmap,fBitmap;
	private float x , y ;
	/**
	 * sPoint is the touch position the drag is measured from, and ePoint is the current one.
	 */
	private PointF sPoint, ePoint;
	/**
	 * Finger spacing when the second finger went down and at the latest move. oldDistance stays
	 * fixed for the whole pinch.
	 */
	private float oldDistance, newDistance;
	/**
	 * Each view keeps its own drag offset. Every image load resets it to 0.
	 */
	private float lastX, lastY;
	/**
	 * Movement from the latest move event, which onDraw adds to lastX/lastY and then clears.
	 */
	private float dragX, dragY;
	/**
	 * Upper zoom bound, also used as the starting point of the pinch-in formula.
	 */
	private int maxScale = 3;
	private float scale = 1;
	private Paint paint = new Paint();
	private int bitmapIndex;
	/**
	 * Current drawn size, which is the decoded size times scale, or 0 when no image is loaded.
	 */
	private float bitmapWidth;
	private float bitmapHeight;
	private float bitmapLeft;
	private float bitmapTop;
	/**
	 * Decoded size, the base every zoom is computed from.
	 */
	private float oldBitmapWidth;
	private float oldBitmapHeight;
	private BitmapFactory.Options bfOptions;
	private Context context;
	private ArrayList<String> imageUrlList;
	/**
	 * File names that are appended to Constants.PATH to form each image's path.
	 */
	private ArrayList<String> imageNameList;


	/**
	 * 获取图片名称集合
	 * @return 图片名称集合
	 */
	public ArrayList<String> getImageNameList() {
		return imageNameList;
	}

	/**
	 * 设置图片名称集合
	 * @param imageNameList 图片名称集合
	 */
	public void setImageNameList(ArrayList<String> imageNameList) {
		this.imageNameList = imageNameList;
	}

	/**
	 * 设置上下文
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取图片url集合
	 * @return 图片url集合
	 */
	public ArrayList<String> getImageUrlList() {
		return imageUrlList;
	}

	/**
	 * 设置图片url集合
	 * @param imageUrlList  图片url集合
	 */
	public void setImageUrlList(ArrayList<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public ZoomImageView(Context context) {
		this(context, null);
	}
	
	/**
	 * 获取当前图片索引
	 * @return 当前图片索引
	 */
	public int getBitmapIndex() {
		return bitmapIndex;
	}

	/**
	 * 设置当前图片索引，从imageNameList中取图片
	 * @param bitmapIndex 当前图片索引
	 */
	public void setBitmapIndex(int bitmapIndex) {

			// The index is not range-checked here, so an index outside imageNameList makes the get
			// below throw.
			this.bitmapIndex = bitmapIndex;
		
			//readIMG
			if (bitmap != null && ! bitmap.isRecycled()) {  
				bitmap.recycle();  
				bitmap = null;  
			}  
			if (fBitmap != null && ! fBitmap.isRecycled()) {  
				fBitmap.recycle();  
				fBitmap = null;  
			}  

			File file = new File(Constants.PATH + imageNameList.get(bitmapIndex));
			FileInputStream fs = null;
			// A missing file is only logged. The old bitmaps are already gone, so the view then
			// draws nothing.
			try {
				fs = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			if(fs!=null){
				try {
					// decodeFileDescriptor returns null for data it cannot decode; the size then
					// becomes 0 and onDraw skips drawing.
					bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);

					fBitmap = bitmap;

					bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
					bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();
					oldBitmapWidth = bitmapWidth;
					oldBitmapHeight = bitmapHeight;
					System.out.println("bitmapWidth"+bitmapWidth+"  " +
							"bitmapHeight "+bitmapHeight);

					// Centres the image in the view: a 300 px wide image in a 400 px view gets
					// left 50. onDraw recomputes this position anyway.
					bitmapLeft = (getWidth() - bitmapWidth) / 2;
					bitmapTop = (getHeight() - bitmapHeight) / 2 ;
					x =bitmapLeft;
					y = bitmapTop;
					// Clearing the offset makes the new image start centred.
					lastX = 0;
					lastY = 0;

					invalidate();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(fs!=null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		sPoint = new PointF();
		ePoint = new PointF();
		MODE_NONE = 0;
		MODE_DRAG = 1;
		MODE_ZOOM = 2;
		paint.setAntiAlias(true);	
		bfOptions = new BitmapFactory.Options();  
		bfOptions.inDither = false;  
		bfOptions.inPurgeable = true;  
		// A 12 KB scratch buffer used by each decode.
		bfOptions.inTempStorage = new byte[12 * 1024];  
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size follows the current bitmap, so a wrap_content view measures 0 by 0 before any image
		// is loaded.
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		// AT_MOST gives the image size, at most the limit. UNSPECIFIED gives the image size.
		if (specMode == MeasureSpec.AT_MOST) {
			// For example, a limit of 500 with a 320 px wide image gives 320.
			result = specSize<bitmapWidth?specSize:(int)bitmapWidth;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int)bitmapWidth;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize<bitmapHeight?specSize:(int)bitmapHeight;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int)bitmapHeight;
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer index bits, so second-finger down and up events match
		// their cases.
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: //第一个手指按下
			// A single finger drags, and its position becomes the anchor for the first move.
			mode = MODE_DRAG;
			sPoint.x = event.getX();
			sPoint.y = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN: //屏幕上已经有一个手指，再按下一个手指
			mode = MODE_ZOOM;
			// Baseline for the whole pinch; later moves compare against it, not against the
			// previous move.
			oldDistance = getDistance(event);
			break;
		case MotionEvent.ACTION_MOVE: //手指移动
			if(mode == MODE_ZOOM){ //缩放模式
				newDistance = getDistance(event);
                // Only changes of at least 100 px move the scale. Spreading 250 px gives 2.5, and
                // pinching 150 px gives at most 3 - 1.5 = 1.5, never more than the scale shown.
                // Smaller changes keep the previous scale, and the result is clamped to 1..maxScale.
                if(newDistance > oldDistance & newDistance - oldDistance >= 100){
					// Scale follows the total spread rather than a product of steps. The clamp
					// below caps it, so a 400 px spread gives 4, which is cut to 3.
					scale = (newDistance - oldDistance) / 100;
				}else if(oldDistance > newDistance & oldDistance-newDistance >= 100){
					scale = Math.min(scale, maxScale - (oldDistance - newDistance) / 100);
				}
	            if(scale > maxScale){
	            	scale = maxScale;
				}else if(scale < 1){
					scale = 1;
				}

				// Sizes are taken from the decoded size so zooms never compound; a 200 px wide
				// image at scale 2.5 becomes 500 px.
				bitmapWidth = oldBitmapWidth * scale;
				bitmapHeight = oldBitmapHeight * scale;
				// Each zoom move builds a new bitmap from fBitmap at the clamped size; an image that
				// could not be read stays empty.
				bitmap = fBitmap == null ? null : Bitmap.createScaledBitmap(fBitmap, (int)bitmapWidth, (int)bitmapHeight, true);
				System.out.println("bitmapWidth"+bitmapWidth+"  " +
						"bitmapHeight"+bitmapHeight);
	        }else if(mode == MODE_DRAG){ //拖动模式
	        	// The delta from the anchor is stored for onDraw. The anchor then moves to this
	        	// point, so the next move measures only new movement.
	        	ePoint.x = event.getX();
	        	ePoint.y = event.getY();
	        	dragDistance();
	        	sPoint.x = event.getX();
	        	sPoint.y = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP: //最后一个手指放开
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP: //非最后一个手指放开，屏幕上还有手指
			mode = MODE_DRAG;
			// The drag goes on from the finger that stays.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			sPoint.x = event.getX(stay);
			sPoint.y = event.getY(stay);
			break;
		}
		// Every event asks for a redraw, because onDraw is what applies the drag delta. Returning
		// true keeps the rest of the gesture coming to this view.
		invalidate();
		return true;
	}
	
	/**
	 * 
	 * 拿到两指触屏的距离
	 * 
	 * @param event
	 * @return 两指间距离
	 */
	private float getDistance(MotionEvent event){
		// Straight-line distance between the first two pointers; (0,0) and (300,400) give 500. It
		// is only reached while at least two fingers are down.
		return (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2)
		              				+ Math.pow(event.getY(0) - event.getY(1), 2));
	}
	
	/**
	 * 
	 * 拖动过程中拿到X、Y坐标的变化距离
	 * 
	 */
	private void dragDistance(){
		dragX = ePoint.x - sPoint.x;
		dragY = ePoint.y - sPoint.y;
	}


	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
	
		// Position is recomputed from the current size on every draw, so a zoom grows the image
		// around the view centre.
		bitmapLeft = (getWidth() - bitmapWidth) / 2;
		bitmapTop = (getHeight() - bitmapHeight) / 2;
		
		// Each drag step is added to the offset once.
		lastX = lastX + dragX;
		lastY = lastY + dragY;
		dragX = 0;
		dragY = 0;
		// A 400 px view, a 300 px image and an offset of -20 give x = 50 - 20 = 30.
		x = bitmapLeft + lastX;
		y = bitmapTop + lastY;
		
		// The image's right edge is within 100 px of the left side, so the next file loads,
		// wrapping from the last index to 0. In a 400 px view, a 300 px image dragged by -270 has
		// x = -220 and its right edge at 80.
		if(x + bitmapWidth < 100){ //右滑停止
			if(bitmapIndex == imageNameList.size()-1){
				bitmapIndex = 0 ;

			}else{
				bitmapIndex = bitmapIndex + 1;
			}

			//readIMG
			if (bitmap != null && ! bitmap.isRecycled()) {  
				bitmap.recycle();  
				bitmap = null;  
			}  
			if (fBitmap != null && ! fBitmap.isRecycled()) {  
				fBitmap.recycle();  
				fBitmap = null;  
			}  

			File file = new File(Constants.PATH + imageNameList.get(bitmapIndex));
			FileInputStream fs = null;
			try {
				fs = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			if(fs!=null){
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(fs!=null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// This is set even when the load failed, so fBitmap is null and zooming yields nothing
			// until another image loads.
			fBitmap = bitmap;

			bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
			bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();
			oldBitmapWidth = bitmapWidth;
			oldBitmapHeight = bitmapHeight;
			System.out.println("bitmapWidth"+bitmapWidth+"  " +
					"bitmapHeight "+bitmapHeight);

			bitmapLeft = (getWidth() - bitmapWidth) / 2;
			bitmapTop = (getHeight() - bitmapHeight) / 2 ;
			x =bitmapLeft;
			y = bitmapTop;
			lastX = 0;
			lastY = 0;
			
		}else if(x > getWidth()-100){//左滑停止
			if(bitmapIndex == 0){
				bitmapIndex = imageNameList.size()-1 ;
			}else{
				bitmapIndex = bitmapIndex - 1;
			}

			//readIMG
			if (bitmap != null && ! bitmap.isRecycled()) {  
				bitmap.recycle();  
				bitmap = null;  
			}  
			if (fBitmap != null && ! fBitmap.isRecycled()) {  
				fBitmap.recycle();  
				fBitmap = null;  
			}  


			File file = new File(Constants.PATH + imageNameList.get(bitmapIndex));
			FileInputStream fs = null;
			try {
				fs = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			if(fs!=null){
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(fs!=null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// As in the forward case, a failed load leaves both bitmaps null and the size 0.
			fBitmap = bitmap;

			bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
			bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();
			oldBitmapWidth = bitmapWidth;
			oldBitmapHeight = bitmapHeight;
			System.out.println("bitmapWidth"+bitmapWidth+"  " +
					"bitmapHeight "+bitmapHeight);

			bitmapLeft = (getWidth() - bitmapWidth) / 2;
			bitmapTop = (getHeight() - bitmapHeight) / 2 ;
			x =bitmapLeft;
			y = bitmapTop;
			lastX = 0;
			lastY = 0;

		}
		
		// Nothing is drawn when no image could be loaded.
		if(bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}	
}
