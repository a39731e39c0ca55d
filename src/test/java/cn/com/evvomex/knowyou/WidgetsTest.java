package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import cn.com.evvomex.knowyou.helper.UIHelper;
import cn.com.evvomex.knowyou.ui.RegisterActivity;
import cn.com.evvomex.knowyou.utils.Dialogutils;
import cn.com.evvomex.knowyou.widget.RoundedCornerProgressBar;
import cn.com.evvomex.knowyou.widget.SignButton;
import cn.com.evvomex.knowyou.widget.ZoomImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class WidgetsTest extends AppTestCase {

	private Activity screen() {
		return open(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
	}

	private static Canvas draw(View v, int w, int h) {
		v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Canvas canvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		return canvas;
	}

	@Test
	public void progressDialogShowsMessageAndExitDialogStays() {
		Activity a = screen();
		Dialog d = Dialogutils.CreateProgressDialog(a, "正在加载");
		d.show();
		assertEquals(View.VISIBLE, d.findViewById(R.id.txt_message).getVisibility());
		assertEquals("正在加载", ((android.widget.TextView) d.findViewById(R.id.txt_message)).getText().toString());
		assertEquals(View.GONE, Dialogutils.CreateProgressDialog(a).findViewById(R.id.txt_message).getVisibility());
		UIHelper.Exit(a);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertFalse(shadowOf(exit).isCancelable());
	}

	@Test
	public void roundedCornerProgressBarReadsAttributesAndClamps() {
		RoundedCornerProgressBar bar = new RoundedCornerProgressBar(screen(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.bgColor, "#ff0000").addAttribute(R.attr.fgColor, "#00ff00")
				.addAttribute(R.attr.sfgColor, "#0000ff").addAttribute(R.attr.maxProgress, "50")
				.addAttribute(R.attr.progress, "20").addAttribute(R.attr.leftCornerRadius, "4.5")
				.addAttribute(R.attr.rightCornerRadius, "6.5").build());
		assertEquals(Color.RED, bar.getBgColor());
		assertEquals(Color.GREEN, bar.getFgColor());
		assertEquals(Color.BLUE, bar.getSfgColor());
		assertEquals(50, bar.getMaxProgress());
		assertEquals(20, bar.getProgress());
		assertEquals(4.5f, bar.getLeftCornerRadius(), 0);
		assertEquals(6.5f, bar.getRightCornerRadius(), 0);
		bar.setProgress(80);
		assertEquals(50, bar.getProgress());
		for (Runnable bad : Arrays.<Runnable>asList(() -> bar.setProgress(-1), () -> bar.setMaxProgress(0))) {
			try {
				bad.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
		bar.setProgress(25);
		Canvas c = draw(bar, 300, 20);
		assertEquals(150, shadowOf(c).getDrawnRoundRect(1).rect.right, 0);
	}

	/** Draws the view at its size into a bitmap of its own. */
	private static Bitmap render(View v, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (v.getWidth() != w) {
			v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			v.layout(0, 0, w, h);
		}
		v.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The first and last row, or column, in which the colour shows. */
	private static int[] extent(Bitmap b, int color, boolean rows) {
		int first = -1, last = -1;
		for (int i = 0; i < (rows ? b.getHeight() : b.getWidth()); i++) {
			for (int j = 0; j < (rows ? b.getWidth() : b.getHeight()); j++) {
				if (b.getPixel(rows ? j : i, rows ? i : j) == color) {
					first = first < 0 ? i : first;
					last = i;
				}
			}
		}
		return new int[] { first, last };
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void signButtonDrawsDaysCentred() {
		SignButton button = new SignButton(screen());
		button.setSignDays("8");
		int[] rows = extent(render(button, 80, 80), Color.rgb(187, 150, 46), true);
		assertTrue(rows[0] > 10);
		assertEquals(80 - 1 - rows[1], rows[0], 3);
	}

	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void drag(ZoomImageView v, float dx) {
		v.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
		v.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150 + dx, 150));
		v.onTouchEvent(touch(MotionEvent.ACTION_UP, 150 + dx, 150));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void zoomImageViewLoadsDragsZoomsAndTurnsPages() throws Exception {
		new File(Constants.PATH).mkdirs();
		image("a.png", 40, 30, 0xff0000);
		image("b.png", 20, 10, 0x00ff00);
		ZoomImageView view = new ZoomImageView(screen());
		ZoomImageView other = new ZoomImageView(screen());
		for (ZoomImageView v : Arrays.asList(view, other)) {
			v.setImageNameList(new ArrayList<String>(Arrays.asList("a.png", "b.png")));
			v.setBitmapIndex(0);
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(25, MeasureSpec.AT_MOST));
		assertEquals(40, view.getMeasuredWidth());
		assertEquals(25, view.getMeasuredHeight());
		view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(40, view.getMeasuredWidth());
		assertEquals(30, view.getMeasuredHeight());

		assertEquals(130, extent(render(view, 300, 300), Color.RED, false)[0]);
		drag(view, 10);
		assertEquals(140, extent(render(view, 300, 300), Color.RED, false)[0]);
		assertEquals(140, extent(render(view, 300, 300), Color.RED, false)[0]);
		assertEquals(130, extent(render(other, 300, 300), Color.RED, false)[0]);

		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 110, 150));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 150, 310, 150));
		int[] cols = extent(render(view, 300, 300), Color.RED, false);
		assertEquals(80, cols[1] - cols[0] + 1);
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 150, 700, 150));
		cols = extent(render(view, 300, 300), Color.RED, false);
		assertEquals(120, cols[1] - cols[0] + 1);
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 150));

		drag(view, -300);
		Bitmap next = render(view, 300, 300);
		assertEquals(1, view.getBitmapIndex());
		assertEquals(140, extent(next, Color.GREEN, false)[0]);
		drag(view, -300);
		render(view, 300, 300);
		assertEquals(0, view.getBitmapIndex());
		drag(view, 300);
		render(view, 300, 300);
		assertEquals(1, view.getBitmapIndex());
		drag(view, 300);
		render(view, 300, 300);
		assertEquals(0, view.getBitmapIndex());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void zoomImageViewPassesUnreadableImagesAndKeepsPinchAndLiftSteady() throws Exception {
		new File(Constants.PATH).mkdirs();
		image("a.png", 40, 30, 0xff0000);
		Files.write(new File(Constants.PATH, "bad.png").toPath(), "not an image".getBytes());
		ZoomImageView view = new ZoomImageView(screen());
		view.setImageNameList(new ArrayList<String>(Arrays.asList("a.png", "bad.png", "missing.png")));
		view.setBitmapIndex(1);
		view.setBitmapIndex(0);

		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 150));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 150, 250, 150));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 150, 150, 150));
		int[] cols = extent(render(view, 300, 300), Color.RED, false);
		assertEquals(40, cols[1] - cols[0] + 1);
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 50, 150, 150, 150));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 150));
		assertEquals(140, extent(render(view, 300, 300), Color.RED, false)[0]);
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 160, 150));

		for (int index : new int[] { 1, 2, 0 }) {
			drag(view, -300);
			render(view, 300, 300);
			assertEquals(index, view.getBitmapIndex());
		}
		assertEquals(130, extent(render(view, 300, 300), Color.RED, false)[0]);
	}

	private static void image(String name, int w, int h, int rgb) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ImageIO.write(img, "png", new File(Constants.PATH, name));
	}
}
