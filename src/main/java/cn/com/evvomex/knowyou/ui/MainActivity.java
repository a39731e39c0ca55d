/*
 * Runs the main screen, which shows up to six friends as tiles. The user can send a quick ping or
 * a timed vibration to a friend, and the screen animates a friend's tile when a push broadcast
 * names that friend. The friend list is fetched once at creation and kept in friendList. A slot
 * index i in friendList, in textViewList and in the handler's arg1 all point to the same tile, in
 * the order First, Second, Third, Fifth, Sixth, Fourth. A short tap sends a type "1" message, and
 * a hold of two seconds or more sends type "2" with the held seconds. A right swipe flips a tile
 * to its action panel. Async task callbacks update friendList and post numbered messages to one
 * Handler, which runs every delayed label change.
 */
package cn.com.evvomex.knowyou.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.evvomex.knowyou.AppContext;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.api.result.DeleteFriendResult;
import cn.com.evvomex.knowyou.api.result.FriendListResult;
import cn.com.evvomex.knowyou.api.result.PullBlackResult;
import cn.com.evvomex.knowyou.api.result.PushMessageResult;
import cn.com.evvomex.knowyou.api.result.SilentVibrateResult;
import cn.com.evvomex.knowyou.jpush.ExampleUtil;
import cn.com.evvomex.knowyou.model.AddFriendModel;
import cn.com.evvomex.knowyou.model.FriendModel;
import cn.com.evvomex.knowyou.model.LoginModel;
import cn.com.evvomex.knowyou.task.DeleteFriendTask;
import cn.com.evvomex.knowyou.task.FriendListTask;
import cn.com.evvomex.knowyou.task.PullBlackTask;
import cn.com.evvomex.knowyou.task.PushMessageTask;
import cn.com.evvomex.knowyou.task.SilentVibrateTask;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.com.evvomex.knowyou.utils.Dialogutils;
import cn.com.evvomex.knowyou.utils.JSONUtils;
import cn.com.evvomex.knowyou.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.concurrent.task.AsyncTaskResultListener;

/**
 * Acts as its own click and touch listener for every tile. onTouch decides whether a gesture is a
 * swipe, a long hold or a plain tap, and onClick handles the tap and the panel buttons.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * The countdown counter used by handler message 2 for incoming vibrations. It is reset to 1
	 * before each countdown, and one counter is shared by every slot.
	 */
	private int secondIndex = 1;
	/**
	 * The action the dynamically registered MessageReceiver filters on. Broadcasts with any other
	 * action are ignored.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Set to true in onResume and to false in onPause, so other code can read whether this screen
	 * is currently in the foreground.
	 */
	public static boolean isForeground = false;
	/**
	 * The text shown inside the notification bar when a broadcast arrives; it is filled from the
	 * message's "alert" key.
	 */
	@InjectView(id = R.id.notificationbar_content)
	private TextView txtNotificationBarContent;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_main);
	}

	/**
	 * Builds the state and starts the friend fetch first, then registers the broadcast receiver.
	 * onDestroy unregisters that receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		registerMessageReceiver();
	}

	/**
	 * The order matters here. The dialog must exist before getFriendList, because that call shows
	 * it and its callbacks dismiss it. loginModel must be set before getFriendList reads its id.
	 * The lists must exist before addViewList fills them.
	 */
	private void initListener() {
		// A progress dialog that getFriendList shows while the fetch runs.
		dialog = Dialogutils.CreateProgressDialog(this,
				"正在获取数据，请稍候...");
		loginModel = AppContext.getInstance().getLoginUser();
		relativeLayoutList = new ArrayList<RelativeLayout>();
		linearLayoutList = new ArrayList<LinearLayout>();
		friendList = new ArrayList<FriendModel>();
		textViewList = new ArrayList<TextView>();
		// The pool allows up to 10 streams on the system audio stream. One sound is loaded here,
		// and the pool is released in onDestroy.
		yaoSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		yaoSoundPool.load(this, R.raw.yao, 1);
		// A single reusable Intent that addFriend retargets to AddFriendActivity.
		intent = new Intent();
		// Attaches this activity as the touch listener of all six tiles. Click listeners come from
		// click = true on the injected fields.
		setOnTouchListener();
		addViewList();
		// Starts the async fetch. Labels stay empty until its success callback calls setText.
		getFriendList();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;

	/**
	 * Registers a receiver at runtime for MESSAGE_RECEIVED_ACTION only. It stays registered until
	 * onDestroy.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The highest allowed priority lets this receiver run before lower-priority receivers of
		// an ordered broadcast with the same action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Handles a push broadcast. It parses the JSON in the message extra into msgHashMap, flashes
	 * the notification bar, stores the vibration length and animates the matching friend's tile.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra under KEY_MESSAGE must be JSON with the keys "shaketime", "alert", "type"
			// and "friendid". Each value is read with toString, so a missing key fails here.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				messge = intent.getStringExtra(KEY_MESSAGE);
				extras = intent.getStringExtra(KEY_EXTRAS);
				msgHashMap = JSONUtils.fromJson(messge);

				// The bar becomes visible and fades from opaque to transparent over 3000 ms.
				// Handler message 1, posted for the same 3000 ms, then sets it to GONE so it does
				// not stay in the layout after the fade.
				AlphaAnimation aa = new AlphaAnimation(1f, 0f);
				aa.setDuration(3000);
				layoutNotificationbar.setVisibility(View.VISIBLE);
				layoutNotificationbar.startAnimation(aa);
				handler.sendEmptyMessageDelayed(1, 3000);
				vibrateSecond = msgHashMap.get("shaketime").toString();
				// "shaketime" must be an integer string. It becomes tempSecond, the last second
				// the countdown in handler message 2 shows. For example, "3" gives labels 1S, 2S
				// and 3S, then the friend's name.
				tempSecond = Integer.valueOf(vibrateSecond);
				txtNotificationBarContent.setText(msgHashMap.get("alert")
						.toString());
				// Must run after tempSecond is set, because a type "2" message starts a countdown
				// that reads it.
				showNotification();
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				// The built text goes to setCostomMsg, which only prints a fixed line and does not
				// use the argument.
				setCostomMsg(showMsg.toString());
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onstop");
	}

	private void setCostomMsg(String msg) {
		System.out.println("收到消息");
	}

	/**
	 * Picks the slot whose friendsid equals the message's "friendid" and animates it. Type "1"
	 * plays a scale pulse on whichever side of the tile is showing. Type "2" forces the front face
	 * visible, plays a shake and starts a countdown through handler message 2. Any other type, or
	 * an id not in friendList, does nothing.
	 */
	public void showNotification() {
		// Type "1" never changes visibility. The pulse goes to the front layout if it is visible
		// and otherwise to the action panel, so the user sees it either way.
		if (msgHashMap.get("type").toString().equals("1")) {
			// 撞一下
			ScaleAnimation sa = (ScaleAnimation) AnimationUtils.loadAnimation(
					this, R.anim.sound);
			// The loop stops at the first matching friend. The switch then maps the friend index
			// to its tile: 3 maps to Fifth, 4 to Sixth and 5 to Fourth, the same order used by
			// textViewList.
			for (int i = 0; i < friendList.size(); i++) {
				if (friendList.get(i).friendsid.equals(msgHashMap.get(
						"friendid").toString())) {
					switch (i) {
					case 0:
						if (layoutFirst.getVisibility() == View.VISIBLE) {
							layoutFirst.startAnimation(sa);
						} else {
							linearLayout1.startAnimation(sa);
						}
						return;

					case 1:
						if (layoutSecond.getVisibility() == View.VISIBLE) {
							layoutSecond.startAnimation(sa);
						} else {
							linearLayout2.startAnimation(sa);
						}
						return;
					case 2:
						if (layoutThird.getVisibility() == View.VISIBLE) {
							layoutThird.startAnimation(sa);
						} else {
							linearLayout3.startAnimation(sa);
						}
						return;
					case 3:
						if (layoutFifth.getVisibility() == View.VISIBLE) {
							layoutFifth.startAnimation(sa);
						} else {
							linearLayout5.startAnimation(sa);
						}
						return;
					case 4:
						if (layoutSixth.getVisibility() == View.VISIBLE) {
							layoutSixth.startAnimation(sa);
						} else {
							linearLayout6.startAnimation(sa);
						}
						return;
					case 5:
						if (layoutFourth.getVisibility() == View.VISIBLE) {
							layoutFourth.startAnimation(sa);
						} else {
							linearLayout4.startAnimation(sa);
						}
						return;
					default:
						return;
					}
				}
			}
		} else if (msgHashMap.get("type").toString().equals("2")) {
			// 震一下
			TranslateAnimation ta = (TranslateAnimation) AnimationUtils
					.loadAnimation(this, R.anim.vibrator_shake);
			// Type "2" folds back an open action panel so that the countdown label on the front
			// face can be seen.
			for (int i = 0; i < friendList.size(); i++) {
				// Resetting inside the loop makes every countdown start at 1S. A countdown still
				// running on another slot shares this counter and will count on from 1 too.
				secondIndex = 1;
				if (friendList.get(i).friendsid.equals(msgHashMap.get(
						"friendid").toString())) {
					// Message 2 with arg1 set to the slot index starts the countdown. The handler
					// then reposts it every 1000 ms until secondIndex passes tempSecond.
					Message msg;
					switch (i) {
					case 0:
						if (layoutFirst.getVisibility() != View.VISIBLE) {
							layoutFirst.setVisibility(View.VISIBLE);
							linearLayout1.setVisibility(View.GONE);
						}
						layoutFirst.startAnimation(ta);
						msg = handler.obtainMessage();
						msg.arg1 = 0;
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					case 1:
						if (layoutSecond.getVisibility() != View.VISIBLE) {
							layoutSecond.setVisibility(View.VISIBLE);
							linearLayout2.setVisibility(View.GONE);
						}
						layoutSecond.startAnimation(ta);
						msg = handler.obtainMessage();
						msg.arg1 = 1;
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					case 2:
						if (layoutThird.getVisibility() != View.VISIBLE) {
							layoutThird.setVisibility(View.VISIBLE);
							linearLayout3.setVisibility(View.GONE);
						}
						layoutThird.startAnimation(ta);
						msg = handler.obtainMessage();
						msg.arg1 = 2;
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					case 3:
						if (layoutFifth.getVisibility() != View.VISIBLE) {
							layoutFifth.setVisibility(View.VISIBLE);
							linearLayout5.setVisibility(View.GONE);
						}
						layoutFifth.startAnimation(ta);
						msg = handler.obtainMessage();
						msg.arg1 = 3;
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					case 4:
						if (layoutSixth.getVisibility() != View.VISIBLE) {
							layoutSixth.setVisibility(View.VISIBLE);
							linearLayout6.setVisibility(View.GONE);
						}
						layoutSixth.startAnimation(ta);
						msg = handler.obtainMessage();
						msg.arg1 = 4;
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					case 5:
						if (layoutFourth.getVisibility() != View.VISIBLE) {
							layoutFourth.setVisibility(View.VISIBLE);
							linearLayout4.setVisibility(View.GONE);
						}
						layoutFourth.startAnimation(ta);
						msg = handler.obtainMessage();
						msg.arg1 = 5;
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					default:
						return;
					}
				}
			}
		}
	}

	/**
	 * isForeground is set before super.onResume.
	 */
	@Override
	public void onResume() {
		isForeground = true;
		// A one-second vibration plays only if the Intent that launched this activity carries a
		// true "vibrate" extra. getIntent returns the launch intent, so the same extra triggers
		// the vibration again on every resume.
		if (getIntent().getBooleanExtra("vibrate", false)) {
			vibrator.vibrate(1000);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		isForeground = false;
		super.onPause();
	}

	/**
	 * Unregistering balances registerMessageReceiver, and releasing the pool frees the sound
	 * loaded in initListener.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		yaoSoundPool.release();
		System.out.println("ondestroy");
		super.onDestroy();
	}

	/**
	 * The six front tiles. Their ids come from layout resource names, and the slot each one serves
	 * is set by addViewList and the switch statements, not by the field names.
	 */
	@InjectView(click = true, id = R.id.layout_friend_list_send)
	private RelativeLayout layoutFirst;
	@InjectView(click = true, id = R.id.layout_friend_list_uknow)
	private RelativeLayout layoutSecond;
	@InjectView(click = true, id = R.id.layout_friend_list_me)
	private RelativeLayout layoutThird;
	@InjectView(click = true, id = R.id.layout_friend_list_add)
	private RelativeLayout layoutFourth;
	@InjectView(click = true, id = R.id.layout_friend_list_vibrate)
	private RelativeLayout layoutFifth;
	@InjectView(click = true, id = R.id.layout_friend_list_call)
	private RelativeLayout layoutSixth;
	@InjectView(click = true, id = R.id.txt_activity_main_small_cancle1)
	private TextView txtCancle1;
	@InjectView(click = true, id = R.id.txt_activity_main_small_cancle2)
	private TextView txtCancle2;
	@InjectView(click = true, id = R.id.txt_activity_main_small_cancle3)
	private TextView txtCancle3;
	@InjectView(click = true, id = R.id.txt_activity_main_small_cancle4)
	private TextView txtCancle4;
	@InjectView(click = true, id = R.id.txt_activity_main_small_cancle5)
	private TextView txtCancle5;
	@InjectView(click = true, id = R.id.txt_activity_main_small_cancle6)
	private TextView txtCancle6;
	@InjectView(click = true, id = R.id.txt_activity_main_small_pb1)
	private TextView txtPb1;
	@InjectView(click = true, id = R.id.txt_activity_main_small_pb2)
	private TextView txtPb2;
	@InjectView(click = true, id = R.id.txt_activity_main_small_pb3)
	private TextView txtPb3;
	@InjectView(click = true, id = R.id.txt_activity_main_small_pb4)
	private TextView txtPb4;
	@InjectView(click = true, id = R.id.txt_activity_main_small_pb5)
	private TextView txtPb5;
	@InjectView(click = true, id = R.id.txt_activity_main_small_pb6)
	private TextView txtPb6;
	@InjectView(click = true, id = R.id.txt_activity_main_small_delete1)
	private TextView txtDelete1;
	@InjectView(click = true, id = R.id.txt_activity_main_small_delete2)
	private TextView txtDelete2;
	@InjectView(click = true, id = R.id.txt_activity_main_small_delete3)
	private TextView txtDelete3;
	@InjectView(click = true, id = R.id.txt_activity_main_small_delete4)
	private TextView txtDelete4;
	@InjectView(click = true, id = R.id.txt_activity_main_small_delete5)
	private TextView txtDelete5;
	@InjectView(click = true, id = R.id.txt_activity_main_small_delete6)
	private TextView txtDelete6;
	@InjectView(click = true, id = R.id.txt_activity_main_small_vibrate1)
	private TextView txtVibrate1;
	@InjectView(click = true, id = R.id.txt_activity_main_small_vibrate2)
	private TextView txtVibrate2;
	@InjectView(click = true, id = R.id.txt_activity_main_small_vibrate3)
	private TextView txtVibrate3;
	@InjectView(click = true, id = R.id.txt_activity_main_small_vibrate4)
	private TextView txtVibrate4;
	@InjectView(click = true, id = R.id.txt_activity_main_small_vibrate5)
	private TextView txtVibrate5;
	@InjectView(click = true, id = R.id.txt_activity_main_small_vibrate6)
	private TextView txtVibrate6;
	/**
	 * The name labels on the front tiles. An empty label marks an empty slot, except for
	 * txtFourth, where "+" marks the add-friend tile.
	 */
	@InjectView(id = R.id.txt_friend_list_send)
	private TextView txtFirst;
	@InjectView(id = R.id.txt_friend_list_uknow)
	private TextView txtSecond;
	@InjectView(id = R.id.txt_friend_list_me)
	private TextView txtThird;
	@InjectView(id = R.id.txt_friend_list_call)
	private TextView txtSixth;
	@InjectView(id = R.id.txt_friend_list_add)
	private TextView txtFourth;
	@InjectView(id = R.id.txt_friend_list_vibrate)
	private TextView txtFifth;
	/**
	 * The six action panels. linearLayoutN belongs to the tile numbered N in its field name, so
	 * linearLayout4 goes with layoutFourth, which is slot 5.
	 */
	@InjectView(id = R.id.linearlayout1)
	private LinearLayout linearLayout1;
	@InjectView(id = R.id.linearlayout2)
	private LinearLayout linearLayout2;
	@InjectView(id = R.id.linearlayout3)
	private LinearLayout linearLayout3;
	@InjectView(id = R.id.linearlayout4)
	private LinearLayout linearLayout4;
	@InjectView(id = R.id.linearlayout5)
	private LinearLayout linearLayout5;
	@InjectView(id = R.id.linearlayout6)
	private LinearLayout linearLayout6;
	@InjectView(click = true, id = R.id.btn_goprofile)
	private ImageView btn_goprofile;
	/**
	 * The bar that receives each incoming alert and is hidden again by handler message 1.
	 */
	@InjectView(id = R.id.notificationbar)
	private RelativeLayout layoutNotificationbar;

	private Dialog dialog;
	private LoginModel loginModel;
	/**
	 * relativeLayoutList and textViewList follow the friend index order, while linearLayoutList
	 * follows the numbering 1 to 6.
	 */
	private ArrayList<RelativeLayout> relativeLayoutList;
	private ArrayList<LinearLayout> linearLayoutList;
	/**
	 * Replaced by the fetched list on success, so it may become null if the response has no data.
	 * onClick and onActivityResult recreate it as empty when it is null.
	 */
	private ArrayList<FriendModel> friendList;
	private Vibrator vibrator;
	private SoundPool yaoSoundPool;// 声音池
	/**
	 * Timestamps in milliseconds. sTime is set on touch down, eTime on move and up, and shareTime
	 * holds the whole seconds held, which is sent as the shaketime.
	 */
	private long eTime, sTime, shareTime;
	private Intent intent;
	/**
	 * Reloaded from R.anim.shake on every touch event, and started on the touched view at
	 * ACTION_DOWN.
	 */
	private TranslateAnimation longTa;
	private ArrayList<TextView> textViewList;
	/**
	 * The touch x on up (eX) and on down (sX). A gap of more than 30 pixels to the right counts as
	 * a swipe.
	 */
	private float eX;
	private float sX;
	/**
	 * The elapsed whole seconds plus "S", shown on the held tile during ACTION_MOVE.
	 */
	private String downTime;
	private boolean islinearLayoutVisible;
	/**
	 * The ids of the views that got the up and down events. A long hold sends only when they
	 * match.
	 */
	private int eView;
	private int sView;
	/**
	 * Set together with sendFriendid whenever a message is sent. The Handler uses them to show an
	 * error on that label and then restore the friend's name.
	 */
	private TextView sendFriendView;
	private int sendFriendid;
	/**
	 * The return value of onTouch. It is true once a hold has lasted at least a second, so the
	 * view stops receiving the rest of the gesture and no click fires on release.
	 */
	private boolean isOnTouchExc;
	/**
	 * Holds the parsed push message. It is replaced on each broadcast and read by
	 * showNotification.
	 */
	private HashMap<String, Object> msgHashMap;
	private String vibrateSecond;
	/**
	 * The parsed "shaketime". It bounds the countdown in handler message 2.
	 */
	private int tempSecond;
	private String messge, extras;

	/**
	 * This handler is created with the activity, so it runs messages on that thread's looper, and
	 * every delayed UI change goes through it. what=1 hides the bar. what=2 advances a countdown.
	 * what=3 and what=6 show an error text on sendFriendView, then post 4 or 5 after a second.
	 * what=4 and what=5 restore the slot arg1's friend name.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				layoutNotificationbar.setVisibility(View.GONE);
				break;
			// Each tick shows secondIndex with "S", increments it and reposts itself in 1000 ms.
			// When secondIndex exceeds tempSecond, it restores the name instead. With tempSecond
			// 2, the ticks show 1S at 0 s and 2S at 1 s, and the name returns at 2 s.
			case 2:
				switch (msg.arg1) {
				case 0:
					if (secondIndex <= tempSecond) {
						txtFirst.setText(secondIndex + "S");
						secondIndex++;
						Message message = handler.obtainMessage();
						message.arg1 = 0;
						message.what = 2;
						handler.sendMessageDelayed(message, 1000);
					} else {
						txtFirst.setText(friendList.get(0).friendname);
					}
					break;
				case 1:
					if (secondIndex <= tempSecond) {
						txtSecond.setText(secondIndex + "S");
						secondIndex++;
						Message message = handler.obtainMessage();
						message.arg1 = 1;
						message.what = 2;
						handler.sendMessageDelayed(message, 1000);
					} else {
						txtSecond.setText(friendList.get(1).friendname);
					}
					break;
				case 2:
					if (secondIndex <= tempSecond) {
						txtThird.setText(secondIndex + "S");
						secondIndex++;
						Message message = handler.obtainMessage();
						message.arg1 = 2;
						message.what = 2;
						handler.sendMessageDelayed(message, 1000);
					} else {
						txtThird.setText(friendList.get(2).friendname);
					}
					break;
				case 3:
					if (secondIndex <= tempSecond) {
						txtFifth.setText(secondIndex + "S");
						secondIndex++;
						Message message = handler.obtainMessage();
						message.arg1 = 3;
						message.what = 2;
						handler.sendMessageDelayed(message, 1000);
					} else {
						txtFifth.setText(friendList.get(3).friendname);
					}
					break;
				case 4:
					if (secondIndex <= tempSecond) {
						txtSixth.setText(secondIndex + "S");
						secondIndex++;
						Message message = handler.obtainMessage();
						message.arg1 = 4;
						message.what = 2;
						handler.sendMessageDelayed(message, 1000);
					} else {
						txtSixth.setText(friendList.get(4).friendname);
					}
					break;
				case 5:
					if (secondIndex <= tempSecond) {
						txtFourth.setText(secondIndex + "S");
						secondIndex++;
						Message message = handler.obtainMessage();
						message.arg1 = 5;
						message.what = 2;
						handler.sendMessageDelayed(message, 1000);
					} else {
						txtFourth.setText(friendList.get(5).friendname);
					}
					break;
				default:
					break;
				}
				break;
			// Shows the send error text from msg.obj. It uses sendFriendid as it is when this
			// runs, so a newer send could redirect the restore to another slot.
			case 3:
				sendFriendView.setText(msg.obj.toString());
				Message message = handler.obtainMessage();
				message.what = 4;
				message.arg1 = sendFriendid;
				handler.sendMessageDelayed(message, 1000);
				break;
			// Messages 4 and 5 do the same thing: they put friendList's name back on the label of
			// slot arg1. Message 4 follows type "1" sends, and message 5 follows type "2"
			// failures.
			case 4:
				switch (msg.arg1) {
				case 0:
					txtFirst.setText(friendList.get(0).friendname);
					break;
				case 1:
					txtSecond.setText(friendList.get(1).friendname);
					break;
				case 2:
					txtThird.setText(friendList.get(2).friendname);
					break;
				case 3:
					txtFifth.setText(friendList.get(3).friendname);
					break;
				case 4:
					txtSixth.setText(friendList.get(4).friendname);
					break;
				case 5:
					txtFourth.setText(friendList.get(5).friendname);
					break;
				default:
					break;
				}

				break;
			case 5:
				switch (msg.arg1) {
				case 0:
					txtFirst.setText(friendList.get(0).friendname);
					break;
				case 1:
					txtSecond.setText(friendList.get(1).friendname);
					break;
				case 2:
					txtThird.setText(friendList.get(2).friendname);
					break;
				case 3:
					txtFifth.setText(friendList.get(3).friendname);
					break;
				case 4:
					txtSixth.setText(friendList.get(4).friendname);
					break;
				case 5:
					txtFourth.setText(friendList.get(5).friendname);
					break;
				default:
					break;
				}

				break;
			// Used for type "2" sends. The error text is shown for one second, then message 5
			// restores the name.
			case 6:
				sendFriendView.setText(msg.obj.toString());
				Message message6 = handler.obtainMessage();
				message6.what = 5;
				message6.arg1 = sendFriendid;
				handler.sendMessageDelayed(message6, 1000);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Also called again after a delete, because turnInLayout detaches a tile's touch listener when
	 * its panel opens.
	 */
	private void setOnTouchListener() {
		layoutFirst.setOnTouchListener(this);
		layoutSecond.setOnTouchListener(this);
		layoutThird.setOnTouchListener(this);
		layoutFourth.setOnTouchListener(this);
		layoutFifth.setOnTouchListener(this);
		layoutSixth.setOnTouchListener(this);

	}

	/**
	 * The add order is the slot mapping used across the class. Index 3 is Fifth, 4 is Sixth and 5
	 * is Fourth, so the add-friend tile is the last slot filled.
	 */
	private void addViewList() {
		relativeLayoutList.add(layoutFirst);
		relativeLayoutList.add(layoutSecond);
		relativeLayoutList.add(layoutThird);
		relativeLayoutList.add(layoutFifth);
		relativeLayoutList.add(layoutSixth);
		relativeLayoutList.add(layoutFourth);
		textViewList.add(txtFirst);
		textViewList.add(txtSecond);
		textViewList.add(txtThird);
		textViewList.add(txtFifth);
		textViewList.add(txtSixth);
		textViewList.add(txtFourth);

		linearLayoutList.add(linearLayout1);
		linearLayoutList.add(linearLayout2);
		linearLayoutList.add(linearLayout3);
		linearLayoutList.add(linearLayout4);
		linearLayoutList.add(linearLayout5);
		linearLayoutList.add(linearLayout6);
	}

	/**
	 * The task is given loginModel.id and an empty second argument. The dialog is shown right
	 * after execute, and both callbacks dismiss it.
	 */
	private void getFriendList() {
		FriendListTask friendListTask = new FriendListTask(this,
				new AsyncTaskResultListener<FriendListResult>() {

					@Override
					public void onAsyncTaskSuccess(FriendListResult result) {
						dialog.dismiss();
						dialog.cancel();
						// The response code is compared as a string. Only "1" replaces friendList;
						// any other code shows the server's msg as a toast.
						if (result.code.equals("1")) {
							friendList = result.data;
							// A null data list leaves every label empty.
							if (friendList != null) {
								setText(friendList.size());
							}
						} else {
							ToastUtil.createToast(MainActivity.this, result.msg,
									Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						dialog.dismiss();
						dialog.cancel();
						ToastUtil.createToast(MainActivity.this, "获取好友失败！",
								Toast.LENGTH_LONG);
					}

				},loginModel.id,"");
		friendListTask.execute();
		dialog.show();

	}

	/**
	 * Labels i from 0 to the smaller of size and six get friendList's names, in slot order. With
	 * fewer than six friends, slot 5 shows "+", which turns that tile into the add-friend button.
	 * Labels past size are not cleared here, so callers that shrink the list clear them first.
	 */
	private void setText(int size) {
		for (int i = 0; i < size && i < textViewList.size(); i++) {
			textViewList.get(i).setText(friendList.get(i).friendname);
		}
		// This reads friendList directly rather than size, so friendList must not be null when it
		// is called.
		if (friendList.size() < 6) {
			txtFourth.setText("+");
		}
	}

	/**
	 * Labels are refreshed before dispatch. A front tile sends only when its label is non-empty
	 * and the tile is still visible. A right swipe hides the tile before the click that follows
	 * the same touch, so the visibility check keeps a swipe from also sending a ping.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("onclick");
		// A null list becomes empty here, so the setText call and the friend lookups below do not
		// dereference null.
		if (friendList == null) {
			friendList = new ArrayList<FriendModel>();
		}
		setText(friendList.size());
		switch (v.getId()) {
		case R.id.layout_friend_list_send:
			// Sends type "1" with shaketime "0". The label shows a fixed placeholder until the
			// handler restores the name or shows an error.
			if (!txtFirst.getText().toString().equals("")
					&& layoutFirst.getVisibility() == View.VISIBLE) {
				pushMessage(loginModel.id, friendList.get(0).friendsid, "0", "1");
				txtFirst.setText("要");
				sendFriendView = txtFirst;
				sendFriendid = 0;
			}
			break;
		// The panel buttons pass the slot index of their panel and the clicked view, which the
		// callbacks relabel.
		case R.id.txt_activity_main_small_vibrate1:
			silentVibrate(loginModel.id, friendList.get(0).friendsid, v, 0);
			break;
		case R.id.txt_activity_main_small_pb1:
			pullBlack(loginModel.id, friendList.get(0).friendsid, v, 0);
			break;
		case R.id.txt_activity_main_small_delete1:
			deleteFriend(loginModel.id, friendList.get(0).friendsid, 0);
			break;
		// Cancel closes the panel without a network call and puts the tile's touch listener back,
		// because turnInLayout may have removed it.
		case R.id.txt_activity_main_small_cancle1:
			linearLayout1.setVisibility(View.GONE);
			layoutFirst.setVisibility(View.VISIBLE);
			layoutFirst.setOnTouchListener(this);
			break;
		case R.id.layout_friend_list_uknow:
			if (!txtSecond.getText().toString().equals("")
					&& layoutSecond.getVisibility() == View.VISIBLE) {
				pushMessage(loginModel.id, friendList.get(1).friendsid, "0", "1");
				txtSecond.setText("要");
				sendFriendView = txtSecond;
				sendFriendid = 1;
			}
			break;
		case R.id.txt_activity_main_small_vibrate2:
			silentVibrate(loginModel.id, friendList.get(1).friendsid, v, 1);
			break;
		case R.id.txt_activity_main_small_pb2:
			pullBlack(loginModel.id, friendList.get(1).friendsid, v, 1);
			break;
		case R.id.txt_activity_main_small_delete2:
			deleteFriend(loginModel.id, friendList.get(1).friendsid, 1);
			break;
		case R.id.txt_activity_main_small_cancle2:
			linearLayout2.setVisibility(View.GONE);
			layoutSecond.setVisibility(View.VISIBLE);
			layoutSecond.setOnTouchListener(this);
			break;
		case R.id.layout_friend_list_me:
			if (!txtThird.getText().toString().equals("")
					&& layoutThird.getVisibility() == View.VISIBLE) {
				pushMessage(loginModel.id, friendList.get(2).friendsid, "0", "1");
				txtThird.setText("要");
				sendFriendView = txtThird;
				sendFriendid = 2;
			}
			break;
		case R.id.txt_activity_main_small_vibrate3:
			silentVibrate(loginModel.id, friendList.get(2).friendsid, v, 2);
			break;
		case R.id.txt_activity_main_small_pb3:
			pullBlack(loginModel.id, friendList.get(2).friendsid, v, 2);
			break;
		case R.id.txt_activity_main_small_delete3:
			deleteFriend(loginModel.id, friendList.get(2).friendsid, 2);
			break;
		case R.id.txt_activity_main_small_cancle3:
			linearLayout3.setVisibility(View.GONE);
			layoutThird.setVisibility(View.VISIBLE);
			layoutThird.setOnTouchListener(this);
			break;
		// When the slot 5 tile shows "+", a tap opens AddFriendActivity instead of sending.
		case R.id.layout_friend_list_add:
			if(layoutFourth.getVisibility() == View.VISIBLE){
				if (txtFourth.getText().toString().equals("+")) {
					addFriend();
				} else {
					pushMessage(loginModel.id, friendList.get(5).friendsid, "0", "1");
					txtFourth.setText("要");
					sendFriendView = txtFourth;
					sendFriendid = 5;
				}	
			}
			break;
		case R.id.txt_activity_main_small_vibrate4:
			silentVibrate(loginModel.id, friendList.get(5).friendsid, v, 5);
			break;
		case R.id.txt_activity_main_small_pb4:
			pullBlack(loginModel.id, friendList.get(5).friendsid, v, 5);
			break;
		case R.id.txt_activity_main_small_delete4:
			deleteFriend(loginModel.id, friendList.get(5).friendsid, 5);
			break;
		case R.id.txt_activity_main_small_cancle4:
			linearLayout4.setVisibility(View.GONE);
			layoutFourth.setVisibility(View.VISIBLE);
			layoutFourth.setOnTouchListener(this);
			break;
		case R.id.layout_friend_list_vibrate:
			if (!txtFifth.getText().toString().equals("")
					&& layoutFifth.getVisibility() == View.VISIBLE) {
				pushMessage(loginModel.id, friendList.get(3).friendsid, "0", "1");
				txtFifth.setText("要");
				sendFriendView = txtFifth;
				sendFriendid = 3;
			}
			break;
		case R.id.txt_activity_main_small_vibrate5:
			silentVibrate(loginModel.id, friendList.get(3).friendsid, v, 3);
			break;
		case R.id.txt_activity_main_small_pb5:
			pullBlack(loginModel.id, friendList.get(3).friendsid, v, 3);
			break;
		case R.id.txt_activity_main_small_delete5:
			deleteFriend(loginModel.id, friendList.get(3).friendsid, 3);
			break;
		case R.id.txt_activity_main_small_cancle5:
			linearLayout5.setVisibility(View.GONE);
			layoutFifth.setVisibility(View.VISIBLE);
			layoutFifth.setOnTouchListener(this);
			break;
		case R.id.layout_friend_list_call:
			if (!txtSixth.getText().toString().equals("")
					&& layoutSixth.getVisibility() == View.VISIBLE) {
				pushMessage(loginModel.id, friendList.get(4).friendsid, "0", "1");
				txtSixth.setText("要");
				sendFriendView = txtSixth;
				sendFriendid = 4;
			}
			break;
		case R.id.txt_activity_main_small_vibrate6:
			silentVibrate(loginModel.id, friendList.get(4).friendsid, v, 4);
			break;
		case R.id.txt_activity_main_small_pb6:
			pullBlack(loginModel.id, friendList.get(4).friendsid, v, 4);
			break;
		case R.id.txt_activity_main_small_delete6:
			deleteFriend(loginModel.id, friendList.get(4).friendsid, 4);
			break;
		case R.id.txt_activity_main_small_cancle6:
			linearLayout6.setVisibility(View.GONE);
			layoutSixth.setVisibility(View.VISIBLE);
			layoutSixth.setOnTouchListener(this);
			break;
		case R.id.btn_goprofile:
			startActivity(new Intent(this, ProfileActivity.class));
			overridePendingTransition(R.anim.pull_up_in, R.anim.pull_up_out);
			break;
		default:
			break;
		}

	}

	/**
	 * On code "1", the friend at index is removed and that slot's front face is shown. Then all
	 * six labels are cleared and refilled from the shortened list, so later friends move down one
	 * slot. For example, deleting index 1 of four friends moves friends 2 and 3 into slots 1 and
	 * 2, empties slot 3 and shows "+" on slot 5.
	 */
	private void deleteFriend(String uid, String friendsid, final int index) {
		DeleteFriendTask deleteFriendTask = new DeleteFriendTask(MainActivity.this,
				new AsyncTaskResultListener<DeleteFriendResult>() {

					@Override
					public void onAsyncTaskSuccess(DeleteFriendResult result) {
						if (result.code.equals("1")) {
							friendList.remove(index);
							switch (index) {
							case 0:
								layoutFirst.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								break;
							case 1:
								layoutSecond.setVisibility(View.VISIBLE);
								linearLayout2.setVisibility(View.GONE);
								break;
							case 2:
								layoutThird.setVisibility(View.VISIBLE);
								linearLayout3.setVisibility(View.GONE);
								break;
							case 3:
								layoutFifth.setVisibility(View.VISIBLE);
								linearLayout5.setVisibility(View.GONE);
								break;
							case 4:
								layoutSixth.setVisibility(View.VISIBLE);
								linearLayout6.setVisibility(View.GONE);
								break;
							case 5:
								layoutFourth.setVisibility(View.VISIBLE);
								linearLayout4.setVisibility(View.GONE);
								break;

							default:
								break;
							}
							// Clearing first is needed because setText only writes the first size
							// labels. Without it, the slot that was last filled would keep the
							// removed name.
							for (int i = 0; i < textViewList.size(); i++) {
								textViewList.get(i).setText("");
							}
							// Reattaches the tile touch listeners that turnInLayout removed when
							// the panel was opened.
							setOnTouchListener();
							setText(friendList.size());
						} else {
							ToastUtil.createToast(MainActivity.this, result.msg,
									Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtil.createToast(MainActivity.this, "删除好友失败！",
								Toast.LENGTH_LONG);
					}

				},uid,friendsid);
		deleteFriendTask.execute();
	}

	/**
	 * Switches a friend between blocked and unblocked. Here the result code is compared as an int,
	 * unlike the string codes in the other callbacks. On success, status "1" becomes "0" and any
	 * other status becomes "1", and the button is relabelled to match. turnInLayout uses the same
	 * status values.
	 */
	private void pullBlack(String uid, String friendsid, final View view,
			final int index) {
		PullBlackTask pullBlackTask = new PullBlackTask(MainActivity.this,
				new AsyncTaskResultListener<PullBlackResult>() {

					@Override
					public void onAsyncTaskSuccess(PullBlackResult result) {
						if (result.code == 1) {
							if (friendList.get(index).status.equals("1")) {
								((TextView) view).setText("解黑");
								friendList.get(index).status = "0";
							} else {
								((TextView) view).setText("拉黑");
								friendList.get(index).status = "1";
							}

						} else {
							ToastUtil.createToast(MainActivity.this, result.msg,
									Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						// The failure text begins with the button's current label, so it names the
						// action that was tried.
						ToastUtil.createToast(MainActivity.this,
								((TextView) view).getText() + "失败！", Toast.LENGTH_LONG);
					}

				},uid,friendsid);
		pullBlackTask.execute();
	}

	/**
	 * Switches vibration for one friend. Codes "1" and "2" both show the server's msg on the
	 * button and flip block_shake between 0 and 1, with any nonzero value turned into 0. Any other
	 * code is shown as a toast.
	 */
	private void silentVibrate(String uid, String freindsid, final View view,
			final int index){
		SilentVibrateTask silentVibrateTask = new SilentVibrateTask(MainActivity.this,
				new AsyncTaskResultListener<SilentVibrateResult>() {

					@Override
					public void onAsyncTaskSuccess(SilentVibrateResult result) {
						if (result.code.equals("1")) {
							((TextView) view).setText(result.msg);
							friendList.get(index).block_shake = friendList.get(
									index).block_shake == 0 ? 1 : 0;
						} else if(result.code.equals("2")) {
							((TextView) view).setText(result.msg);
							friendList.get(index).block_shake = friendList.get(
									index).block_shake != 0 ? 0 : 1;
						}else {
							ToastUtil.createToast(MainActivity.this, result.msg,
									Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtil.createToast(MainActivity.this, "开关震动失败!",
								Toast.LENGTH_LONG);
					}

				},uid,freindsid);
		silentVibrateTask.execute();
	}

	/**
	 * type "1" is a tap ping and type "2" is a hold vibration carrying shaketime seconds. The
	 * callbacks only post handler messages and do not touch views directly. They use sendFriendid,
	 * which the caller sets right after this call returns.
	 */
	private void pushMessage(String uid, String friendsid, String shaketime,
			final String type){
		PushMessageTask pushMessageTask = new PushMessageTask(MainActivity.this,
				new AsyncTaskResultListener<PushMessageResult>() {

					@Override
					public void onAsyncTaskSuccess(PushMessageResult result) {
						// For type "1", success posts message 4 to restore the name at once, and a
						// failure code posts message 3 with the server's msg.
						if (type.equals("1")) {
							if (result.code.equals("1")) {
								Message msg = handler.obtainMessage();
								msg.what = 4;
								msg.arg1 = sendFriendid;
								handler.sendMessage(msg);
							} else {
								Message msg = handler.obtainMessage();
								msg.what = 3;
								msg.obj = result.msg;
								handler.sendMessage(msg);
							}
						} else if (type.equals("2")) {
							// For type "2", success posts nothing, because onTouch has already
							// restored the name. Only a failure code posts message 6.
							if (!result.code.equals("1")) {
								Message msg = handler.obtainMessage();
								msg.what = 6;
								msg.obj = result.msg;
								handler.sendMessage(msg);
							}
						}
					}

					// On an exception, a fixed error text replaces the server msg, and the handler
					// follows the same path as a failure code.
					@Override
					public void onAsyncTaskFailure(Exception e) {
						if (type.equals("1")) {
							Message msg = handler.obtainMessage();
							msg.what = 3;
							msg.obj = "发送失败!";
							handler.sendMessage(msg);
						} else if (type.equals("2")) {
							Message msg = handler.obtainMessage();
							msg.what = 6;
							msg.obj = "震动发送失败!";
							handler.sendMessage(msg);
						}
					}
				},uid,friendsid,shaketime,type);
		pushMessageTask.execute();
	}

	private void addFriend() {
		intent.setClass(this, AddFriendActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ADDFRIEND);
	}

	/**
	 * The request code that onActivityResult checks before it reads the "addfriend" extra.
	 */
	private static final int REQUEST_CODE_ADDFRIEND = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for REQUEST_CODE_ADDFRIEND is handled. Other results, and a
		// full set of six labels, fall through to super.
		if (resultCode == RESULT_OK
				&& requestCode == REQUEST_CODE_ADDFRIEND) {
			AddFriendModel model = (AddFriendModel) data.getExtras().get(
					"addfriend");
			// Fills the first label that is empty or "+" and appends a new friend with vibration
			// on (block_shake 0) and status "1". Labels fill in list order, so that label's index
			// equals the new friend's list index. For example, with five friends slot 5 shows "+",
			// the friend goes to index 5, and setText then drops the "+" because the size is now
			// six.
			for (int i = 0; i < textViewList.size(); i++) {
				if (textViewList.get(i).getText().toString().equals("")
						|| textViewList.get(i).getText().toString().equals("+")) {
					textViewList.get(i).setText(model.friendname);
					FriendModel newFriendModel = new FriendModel();
					newFriendModel.block_shake = 0;
					newFriendModel.status = "1";
					newFriendModel.friendname = model.friendname;
					newFriendModel.friendsid = model.id;
					if (friendList == null) {
						friendList = new ArrayList<FriendModel>();
					}
					friendList.add(newFriendModel);
					setText(friendList.size());
					return;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tells a swipe, a long hold and a tap apart using the down and up positions and times. It
	 * returns isOnTouchExc. False lets the view's own handling see the gesture and fire onClick.
	 * True, set after a one-second hold, stops that.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		longTa = (TranslateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.shake);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			System.out.println("up");
			eX = event.getX();
			eView = v.getId();
			eTime = System.currentTimeMillis();
			// A right swipe of more than 30 pixels opens the panel of the tile touched at
			// ACTION_DOWN. It uses sView because that is the tile where the gesture started.
			if (eX - sX > 30) {

				System.out.println(eX - sX);
				turnInLayout();
			} else if ((eTime - sTime) / 1000 > 1) {
				 // Whole seconds are compared with 1 here, so a send needs at least 2000 ms. A
				 // 2500 ms hold sends shaketime "2". A 1900 ms hold sends nothing even though
				 // ACTION_MOVE had shown "1S".
				 shareTime = (eTime-sTime)/1000;
				 // The hold must end on the tile where it started. The tile's label is then set
				 // back to the friend's name, because ACTION_MOVE had replaced it with the elapsed
				 // time.
				 if (sView==eView) {
					switch (v.getId()) {
						case R.id.layout_friend_list_send:
							if (!txtFirst.getText().toString().equals("")) {
								txtFirst.setText(friendList.get(0).friendname);
								pushMessage(loginModel.id, friendList.get(0).friendsid, shareTime+"", "2");
								sendFriendView = txtFirst;
								 sendFriendid = 0;
							}
							break;
						  case R.id.layout_friend_list_uknow:
							if (!txtSecond.getText().toString().equals("")) {
								txtSecond.setText(friendList.get(1).friendname);
								pushMessage(loginModel.id, friendList.get(1).friendsid,shareTime+ "", "2");
								sendFriendView = txtSecond;
								sendFriendid = 1;
							}
							break;
						case R.id.layout_friend_list_me:
							if (!txtThird.getText().toString().equals("")) {
								txtThird.setText(friendList.get(2).friendname);
								pushMessage(loginModel.id, friendList.get(2).friendsid,shareTime+ "", "2");
								sendFriendView = txtThird;
								sendFriendid = 2;
							}
							break;
						case R.id.layout_friend_list_add:
							// For the slot 5 tile, "+" rather than an empty label means there is
							// no friend, so that tile never sends.
							if (!txtFourth.getText().toString().equals("+")) {
								txtFourth.setText(friendList.get(5).friendname);
								pushMessage(loginModel.id, friendList.get(5).friendsid,shareTime+ "", "2");
								sendFriendView = txtFourth;
								sendFriendid = 5;
							}
							break;
						case R.id.layout_friend_list_vibrate:
							if (!txtFifth.getText().toString().equals("")) {
								txtFifth.setText(friendList.get(3).friendname);
								pushMessage(loginModel.id, friendList.get(3).friendsid,shareTime+ "", "2");
								sendFriendView = txtFifth;
								sendFriendid = 3;
							}
							break;
						case R.id.layout_friend_list_call:
							if (!txtSixth.getText().toString().equals("")) {
								txtSixth.setText(friendList.get(4).friendname);
								pushMessage(loginModel.id, friendList.get(4).friendsid,shareTime+ "", "2");
									sendFriendView = txtSixth;
									sendFriendid = 4;
							}
							break;
							default:
					break;
						}
				}
			}
			break;
		// Records the start position, time and view, and starts the shake. isOnTouchExc is reset
		// so that a new gesture starts out returning false.
		case MotionEvent.ACTION_DOWN:
			System.out.println("down");
			sX = event.getX();
			sTime = System.currentTimeMillis();
			sView = v.getId();
			v.startAnimation(longTa);
			isOnTouchExc = false;
			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("move");
			eTime = System.currentTimeMillis();
			// Once a full second has passed, every move event vibrates for a second and rewrites
			// the label. The label is only written when the tile holds a friend, following the
			// same empty and "+" rules as the send.
			if ((eTime - sTime) / 1000L >= 1L) {
				vibrator.vibrate(1000L);
				downTime = (eTime - sTime) / 1000L + "S";
				isOnTouchExc = true;
				switch (v.getId()) {
				case R.id.layout_friend_list_send:
					if (!txtFirst.getText().toString().equals("")) {
						txtFirst.setText(downTime);
					}

					break;
				case R.id.layout_friend_list_uknow:
					if (!txtSecond.getText().toString().equals("")) {
						txtSecond.setText(downTime);
					}

					break;
				case R.id.layout_friend_list_me:
					if (!txtThird.getText().toString().equals("")) {
						txtThird.setText(downTime);
					}

					break;
				case R.id.layout_friend_list_add:
					if (!txtFourth.getText().toString().equals("+")) {
						txtFourth.setText(downTime);
					}

					break;
				case R.id.layout_friend_list_vibrate:
					if (!txtFifth.getText().toString().equals("")) {
						txtFifth.setText(downTime);
					}

					break;
				case R.id.layout_friend_list_call:
					if (!txtSixth.getText().toString().equals("")) {
						txtSixth.setText(downTime);
					}

					break;
				}
			} else {
				isOnTouchExc = false;
			}
			break;

		default:
			break;
		}
		// On ACTION_UP this returns the value from the last move. A hold of one second or more
		// therefore consumes the release, and no click fires.
		return isOnTouchExc;
	}

	/**
	 * Does the reverse of turnInLayout, but only when sView holds a panel id, meaning the gesture
	 * started on an action panel. It shows the front face, hides the panel and reattaches the
	 * face's touch listener.
	 */
	private void turnOutLayout() {
		switch (sView) {
		case R.id.linearlayout1:
			layoutFirst.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			layoutFirst.setOnTouchListener(this);
			break;
		case R.id.linearlayout2:
			layoutSecond.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			layoutSecond.setOnTouchListener(this);
			break;
		case R.id.linearlayout3:
			layoutThird.setVisibility(View.VISIBLE);
			linearLayout3.setVisibility(View.GONE);
			layoutThird.setOnTouchListener(this);
			break;
		case R.id.linearlayout4:
			// Only this case checks that the panel is visible before swapping.
			if(linearLayout4.getVisibility()==View.VISIBLE){
				layoutFourth.setVisibility(View.VISIBLE);
				linearLayout4.setVisibility(View.GONE);
				layoutFourth.setOnTouchListener(this);	
			}
			break;
		case R.id.linearlayout5:
			layoutFifth.setVisibility(View.VISIBLE);
			linearLayout5.setVisibility(View.GONE);
			layoutFifth.setOnTouchListener(this);
			break;
		case R.id.linearlayout6:
			layoutSixth.setVisibility(View.VISIBLE);
			linearLayout6.setVisibility(View.GONE);
			layoutSixth.setOnTouchListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Flips the tile touched at ACTION_DOWN to its action panel, but only if it holds a friend.
	 * The vibrate and block buttons are labelled from the friend's block_shake (0 means on) and
	 * status ("1" means not blocked). The panel gets the touch listener, and for most tiles the
	 * face loses it until cancel or delete reattaches it.
	 */
	private void turnInLayout() {
		switch (sView) {
		case R.id.layout_friend_list_send:
			if (!txtFirst.getText().toString().equals("")) {
				layoutFirst.setVisibility(View.GONE);
				linearLayout1.setVisibility(View.VISIBLE);
				// 处理静震业务
				if (friendList.get(0).block_shake == 0) {
					txtVibrate1.setText("震动开启");
				} else {
					txtVibrate1.setText("震动关闭");
				}
				if (friendList.get(0).status.equals("1")) {
					txtPb1.setText("拉黑");
				} else {
					txtPb1.setText("解黑");
				}
				linearLayout1.setOnTouchListener(this);
			}
			break;
		case R.id.layout_friend_list_uknow:
			if (!txtSecond.getText().toString().equals("")) {
				layoutSecond.setVisibility(View.GONE);
				linearLayout2.setVisibility(View.VISIBLE);
				// 处理静震业务
				if (friendList.get(1).block_shake == 0) {
					txtVibrate2.setText("震动开启");
				} else {
					txtVibrate2.setText("震动关闭");
				}
				if (friendList.get(1).status.equals("1")) {
					txtPb2.setText("拉黑");
				} else {
					txtPb2.setText("解黑");
				}
				linearLayout2.setOnTouchListener(this);
				layoutSecond.setOnTouchListener(null);
			}
			break;
		case R.id.layout_friend_list_me:
			if (!txtThird.getText().toString().equals("")) {
				layoutThird.setVisibility(View.GONE);
				linearLayout3.setVisibility(View.VISIBLE);
				// 处理静震业务
				if (friendList.get(2).block_shake == 0) {
					txtVibrate3.setText("震动开启");
				} else {
					txtVibrate3.setText("震动关闭");
				}
				if (friendList.get(2).status.equals("1")) {
					txtPb3.setText("拉黑");
				} else {
					txtPb3.setText("解黑");
				}
				linearLayout3.setOnTouchListener(this);
				layoutThird.setOnTouchListener(null);
			}
			break;
		case R.id.layout_friend_list_add:
			if (!txtFourth.getText().toString().equals("+")) {
				layoutFourth.setVisibility(View.GONE);
				linearLayout4.setVisibility(View.VISIBLE);
				// 处理静震业务
				if (friendList.get(5).block_shake == 0) {
					txtVibrate4.setText("震动开启");
				} else {
					txtVibrate4.setText("震动关闭");
				}
				if (friendList.get(5).status.equals("1")) {
					txtPb4.setText("拉黑");
				} else {
					txtPb4.setText("解黑");
				}
				linearLayout4.setOnTouchListener(this);
				layoutFourth.setOnTouchListener(null);
			}
			break;
		case R.id.layout_friend_list_vibrate:
			if (!txtFifth.getText().toString().equals("")) {
				layoutFifth.setVisibility(View.GONE);
				linearLayout5.setVisibility(View.VISIBLE);
				// 处理静震业务
				if (friendList.get(3).block_shake == 0) {
					txtVibrate5.setText("震动开启");
				} else {
					txtVibrate5.setText("震动关闭");
				}
				if (friendList.get(3).status.equals("1")) {
					txtPb5.setText("拉黑");
				} else {
					txtPb5.setText("解黑");
				}
				linearLayout5.setOnTouchListener(this);
				layoutFifth.setOnTouchListener(null);
			}
			break;
		case R.id.layout_friend_list_call:
			if (!txtSixth.getText().toString().equals("")) {
				layoutSixth.setVisibility(View.GONE);
				linearLayout6.setVisibility(View.VISIBLE);
				// 处理静震业务
				if (friendList.get(4).block_shake == 0) {
					txtVibrate6.setText("震动开启");
				} else {
					txtVibrate6.setText("震动关闭");
				}
				if (friendList.get(4).status.equals("1")) {
					txtPb6.setText("拉黑");
				} else {
					txtPb6.setText("解黑");
				}
				linearLayout6.setOnTouchListener(this);
				layoutSixth.setOnTouchListener(null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * After the default back handling, this starts the home screen in a new task, so the device
	 * lands on the launcher.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	/**
	 * Handles the back key itself by opening the home screen. It does not call super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
		// Returning false reports that the key was not consumed, for every key code including
		// back.
		return false;
	}
}
