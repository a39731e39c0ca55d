package cn.com.evvomex.knowyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.com.evvomex.knowyou.ui.AddFriendActivity;
import cn.com.evvomex.knowyou.ui.InviteFriendsActivity;
import cn.com.evvomex.knowyou.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;

public class MainScreenTest extends AppTestCase {

	/** Slots in the order the main screen fills them. */
	static final int[] SLOTS = { R.id.txt_friend_list_send, R.id.txt_friend_list_uknow, R.id.txt_friend_list_me,
			R.id.txt_friend_list_vibrate, R.id.txt_friend_list_call, R.id.txt_friend_list_add };

	/** Alice with the named friends, logged in. */
	protected MainActivity aliceWith(String... friends) {
		// Alice signs up first, so she is user 1 and her friends follow as 2, 3 and so on.
		String alice = signUp("alice", "123456");
		for (String f : friends) {
			signUp(f, "123456");
			befriend(alice, f);
		}
		return loginAs("alice");
	}

	/**
	 * One pointer at (x, 10) with meta state 0; the down time is fixed at 0 and the event time is
	 * now.
	 */
	static void touch(View v, int action, float x) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	/**
	 * Advances the main looper's clock by the given time, running tasks that fall due.
	 */
	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Two friends fill the first two slots, the third stays blank and the last slot offers "+".
	 */
	@Test
	public void friendListFillsSlotsAndAddSlotWhileRoom() {
		MainActivity main = aliceWith("bob", "carol");
		assertEquals("bob", text(main, SLOTS[0]));
		assertEquals("carol", text(main, SLOTS[1]));
		assertEquals("", text(main, SLOTS[2]));
		assertEquals("+", text(main, SLOTS[5]));
	}

	@Test
	public void sixthFriendTakesTheAddSlot() {
		MainActivity main = aliceWith("b1", "b2", "b3", "b4", "b5", "b6");
		for (int i = 0; i < 6; i++) {
			assertEquals("b" + (i + 1), text(main, SLOTS[i]));
		}
	}

	@Test
	public void friendsPastSixLeaveTheSlotsFull() {
		// A seventh friend has no slot; the last slot still holds b6, and clicking it pokes, as
		// its "要" text shows, instead of opening the add screen.
		MainActivity main = aliceWith("b1", "b2", "b3", "b4", "b5", "b6", "b7");
		assertEquals("b6", text(main, SLOTS[5]));
		click(main, R.id.layout_friend_list_add);
		assertEquals("要", text(main, SLOTS[5]));
	}

	@Test
	public void friendListFailureToasts() {
		signUp("alice", "123456");
		loginAs("alice");
		server.stop();
		open(MainActivity.class, new Intent(app(), MainActivity.class));
		// The friend list is fetched again on open and its failure toasts.
		waitForToast("获取好友失败！");
	}

	@Test
	public void addFriendFromTheAddSlot() {
		// Five friends leave the add slot free for carol.
		MainActivity main = aliceWith("b1", "b2", "b3", "b4", "b5");
		signUp("carol", "123456");
		assertEquals("+", text(main, SLOTS[5]));
		click(main, R.id.layout_friend_list_add);
		// The add screen is started for a result, which is fed back by hand after it finishes.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		AddFriendActivity add = open(AddFriendActivity.class, request);

		// The search checks an empty name, an unknown user and an existing friend before "Carol"
		// matches carol and the screen finishes.
		click(add, R.id.btn_search);
		assertEquals("用户名不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(add.findViewById(R.id.et_search_friend).getAnimation() != null);
		type(add, R.id.et_search_friend, "nobody");
		click(add, R.id.btn_search);
		waitForToast("用户不存在");
		type(add, R.id.et_search_friend, "b1");
		click(add, R.id.btn_search);
		waitForToast("已经是好友了");
		type(add, R.id.et_search_friend, "Carol");
		click(add, R.id.btn_search);
		waitFor(add::isFinishing);

		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		// The returned friend lands in the add slot.
		assertEquals("carol", text(main, SLOTS[5]));
	}

	@Test
	public void addFriendScreenGivesUpOrInvites() {
		signUp("alice", "123456");
		loginAs("alice");
		AddFriendActivity add = open(AddFriendActivity.class, new Intent(app(), AddFriendActivity.class));
		// The add screen can open the invite screen and finishes on give-up.
		assertEquals("邀请好友", text(add, R.id.btn_invite_friends));
		click(add, R.id.btn_invite_friends);
		assertEquals(InviteFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(add, R.id.btn_giveup);
		assertTrue(add.isFinishing());
	}

	@Test
	public void pokeSendsAndShowsYao() {
		MainActivity main = aliceWith("bob");
		// Bob signed up second, so his id is "2".
		String bob = "2";
		click(main, R.id.layout_friend_list_send);
		assertEquals("要", text(main, SLOTS[0]));
		waitFor(() -> text(main, SLOTS[0]).equals("bob"));
		// Alice's poke reaches bob as type 1 from friend 1 with shake time 0.
		assertTrue(server.messages(bob).get(0).contains("\"type\":\"1\",\"friendid\":\"1\",\"shaketime\":\"0\""));

		// Once bob has blacklisted alice, a poke shows the refusal, which reverts to the name
		// after a second.
		server.handle("/V2//User/pullBlack", form("uid", bob, "friendsid", "1"));
		click(main, R.id.layout_friend_list_send);
		waitFor(() -> text(main, SLOTS[0]).equals("对方已将你拉黑"));
		idleFor(1000);
		assertEquals("bob", text(main, SLOTS[0]));
	}

	/** The screen times a hold by the wall clock. */
	private static void hold() {
		try {
			// 2100 ms leaves margin so the held time reads as two whole seconds.
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void holdBuzzesForTheSecondsHeld() {
		MainActivity main = aliceWith("bob");
		View slot = main.findViewById(R.id.layout_friend_list_send);
		touch(slot, MotionEvent.ACTION_DOWN, 10);
		hold();
		// A move during the hold refreshes the counter to "2S"; lifting sends a type 2 message
		// with shake time 2.
		touch(slot, MotionEvent.ACTION_MOVE, 10);
		assertEquals("2S", text(main, SLOTS[0]));
		touch(slot, MotionEvent.ACTION_UP, 10);
		waitFor(() -> server.messages("2").size() == 1);
		assertTrue(server.messages("2").get(0).contains("\"type\":\"2\",\"friendid\":\"1\",\"shaketime\":\"2\""));

		// Once bob blocks buzzes from alice, a hold shows that refusal, reverting to the name
		// after a second.
		server.handle("/V2/User/blockShake", form("uid", "2", "friendsid", "1"));
		touch(slot, MotionEvent.ACTION_DOWN, 10);
		hold();
		touch(slot, MotionEvent.ACTION_UP, 10);
		waitFor(() -> text(main, SLOTS[0]).equals("对方已关闭震动"));
		idleFor(1000);
		assertEquals("bob", text(main, SLOTS[0]));
	}

	/**
	 * Down at x 10 and up at x 100, a 90-pixel horizontal move with no move events between.
	 */
	private static void swipe(MainActivity main, int slot) {
		View v = main.findViewById(slot);
		touch(v, MotionEvent.ACTION_DOWN, 10);
		touch(v, MotionEvent.ACTION_UP, 100);
	}

	@Test
	public void swipeMenuTogglesMuteAndBlacklistAndCancels() {
		// Swiping the second slot hides it and shows its menu with the mute and blacklist labels.
		MainActivity main = aliceWith("bob", "carol");
		swipe(main, R.id.layout_friend_list_uknow);
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearlayout2).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_friend_list_uknow).getVisibility());
		assertEquals("震动开启", text(main, R.id.txt_activity_main_small_vibrate2));
		assertEquals("拉黑", text(main, R.id.txt_activity_main_small_pb2));

		click(main, R.id.txt_activity_main_small_vibrate2);
		waitFor(() -> text(main, R.id.txt_activity_main_small_vibrate2).equals("震动关闭"));
		click(main, R.id.txt_activity_main_small_vibrate2);
		waitFor(() -> text(main, R.id.txt_activity_main_small_vibrate2).equals("震动开启"));
		click(main, R.id.txt_activity_main_small_pb2);
		waitFor(() -> text(main, R.id.txt_activity_main_small_pb2).equals("解黑"));
		// While blacklisted, bob shows with status -2 in alice's friend list.
		assertTrue(server.handle("/V2/User/friendList", form("uid", "1")).contains("\"status\":\"-2\""));
		click(main, R.id.txt_activity_main_small_pb2);
		waitFor(() -> text(main, R.id.txt_activity_main_small_pb2).equals("拉黑"));

		// Cancel hides the menu and brings the slot back.
		click(main, R.id.txt_activity_main_small_cancle2);
		assertEquals(View.GONE, main.findViewById(R.id.linearlayout2).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_friend_list_uknow).getVisibility());
	}

	@Test
	public void swipeMenuDeletesFriend() {
		MainActivity main = aliceWith("bob", "carol");
		swipe(main, R.id.layout_friend_list_send);
		click(main, R.id.txt_activity_main_small_delete1);
		waitFor(() -> text(main, SLOTS[0]).equals("carol"));
		assertEquals("", text(main, SLOTS[1]));
		assertEquals("+", text(main, SLOTS[5]));
		assertEquals(View.GONE, main.findViewById(R.id.linearlayout1).getVisibility());
		assertTrue(!server.handle("/V2/User/friendList", form("uid", "1")).contains("bob"));
	}
}
