/*
 * Boots the app as a launcher would: the launch intent from the package manager names the first
 * activity, which is built through full lifecycle setup. The first toast is awaited as the sign
 * that background startup work has reported; then the application class, screen class, every
 * visible text view and that toast are printed.
 */
package cn.com.evvomex.knowyou;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the backend stand-in, then the app from its manifest
 * (AppContext, then the launcher activity) and prints what the screen shows.
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("== " + app().getClass().getSimpleName() + " / " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Walks the view tree depth first; an invisible view hides its whole subtree. Buttons and edit
	 * texts are text views too, so they print; other leaves print nothing.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Views without an id skip the resource name lookup, which would fail for NO_ID.
			String id = v.getId() == View.NO_ID ? "" : " " + v.getResources().getResourceEntryName(v.getId());
			System.out.println(v.getClass().getSimpleName() + id + ": \"" + t.getText() + "\"" + (t.getHint() == null ? "" : " hint \"" + t.getHint() + "\""));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
