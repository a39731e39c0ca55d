package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.ScaleAnimation;

import cn.com.evvomex.knowyou.ui.LoginActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;
import cn.jpush.android.api.JPushInterface;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

public class PushTest extends AppTestCase {

	/** Bob sends alice a poke or buzz at the stand-in; the push service delivers what it kept. */
	private void deliver(String from, String type, String shaketime) {
		// User 1 is alice, the first to sign up; the last kept message is the one just posted.
		server.handle("/V2/User/pushMessageToFriends",
				form("uid", from, "friendsid", "1", "type", type, "shaketime", shaketime));
		java.util.List<String> kept = server.messages("1");
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.putExtra(JPushInterface.EXTRA_MESSAGE, kept.get(kept.size() - 1));
		// Frames wait for the clock, so the screen's animations don't run the clock on.
		ShadowChoreographer.setPaused(true);
		app().sendBroadcast(push);
		// 50 ms of looper time lets the receiver and the screen handle the broadcast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Friends f1 to fn sign up after alice, so fi is user i + 1.
	 */
	private MainActivity aliceWithFriends(int count) {
		String alice = signUp("alice", "123456");
		for (int i = 1; i <= count; i++) {
			signUp("f" + i, "123456");
			befriend(alice, "f" + i);
		}
		return loginAs("alice");
	}

	@Test
	public void loginSetsAliasToDeviceUuid() {
		aliceWithFriends(0);
		// Login sets the push alias to the device UUID, 32 characters long.
		assertEquals(AppContext.getInstance().getUuid(), JPushInterface.getAlias());
		assertEquals(32, JPushInterface.getAlias().length());
	}

	@Test
	public void pokeInFrontShowsAlertAndPlaysSlot() {
		MainActivity main = aliceWithFriends(2);
		// User 3 is f2, which sits in the second slot.
		deliver("3", "1", "0");
		View bar = main.findViewById(R.id.notificationbar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("f2要了你一下", text(main, R.id.notificationbar_content));
		assertTrue(main.findViewById(R.id.layout_friend_list_uknow).getAnimation() instanceof ScaleAnimation);
		// The notification bar hides itself within three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, bar.getVisibility());
	}

	/** Frames of running animations hold the screen's steps back for some milliseconds. */
	private static void waitText(MainActivity main, int id, String expected) {
		// Up to 120 steps of 10 ms, 1.2 seconds of looper time, before the final check.
		for (int t = 0; t < 120 && !text(main, id).equals(expected); t++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertEquals(expected, text(main, id));
	}

	@Test
	public void buzzCountsSecondsInEverySlot() {
		MainActivity main = aliceWithFriends(6);
		for (int i = 0; i < 6; i++) {
			int slot = MainScreenTest.SLOTS[i];
			// Slot i belongs to user i + 2, friend f(i + 1); a two-second buzz counts "1S", "2S",
			// then shows the name again.
			deliver(String.valueOf(i + 2), "2", "2");
			waitText(main, slot, "1S");
			waitText(main, slot, "2S");
			waitText(main, slot, "f" + (i + 1));
		}
	}

	@Test
	public void messageInBackgroundOpensAppAndVibrates() {
		aliceWithFriends(1);
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class,
				new Intent(app(), MainActivity.class)).setup();
		// Pausing the only main screen puts it out of the foreground, so the message opens login
		// instead.
		first.pause();
		deliver("2", "1", "0");
		Intent open = nextStarted();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("vibrate", false));
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Login passes the vibrate flag on to main, which then vibrates for 1000 ms.
		open(LoginActivity.class, open);
		Intent main = nextStarted();
		assertTrue(main.getBooleanExtra("vibrate", false));
		open(MainActivity.class, main);
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
	}
}
