/*
 * Lets the logged-in user add a friend by username. The typed name is trimmed and lowercased, then
 * sent with the current user's id through an AddFriendTask. On a success code of "1", the returned
 * data goes back to the calling screen through setResult, and this screen finishes. A progress
 * dialog is created once, shown while the task runs and closed in either callback. The invite
 * button opens InviteFriendsActivity instead.
 */
package cn.com.evvomex.knowyou.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.evvomex.knowyou.AppContext;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.api.result.AddFriendResult;
import cn.com.evvomex.knowyou.task.AddFriendTask;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.com.evvomex.knowyou.utils.Dialogutils;
import cn.com.evvomex.knowyou.utils.ToastUtil;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(id = R.id.et_search_friend)
	private EditText editAddFriend;
	@InjectView(click = true, id = R.id.btn_search)
	private Button btnAdd;
	@InjectView(click = true, id = R.id.btn_giveup)
	private Button btnReturn;
	@InjectView(click = true, id = R.id.btn_invite_friends)
	private Button btnInvite;
	/**
	 * Holds the last submitted username in its normalized form, as passed to the task.
	 */
	private String name;
	/**
	 * Created once in initListener and reused for every add attempt.
	 */
	private Dialog dialog;
	Animation shake;

	@Override
	public void onPreInject() {
		super.onPreInject();
		// The layout is set here rather than in onCreate because DroidParts injects the annotated
		// views by id after onPreInject.
		setContentView(R.layout.activity_addfriend);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		initListener();
	}

	private void initListener() {
		dialog = Dialogutils.CreateProgressDialog(AddFriendActivity.this,
				"正在添加好友，请稍候...");
		// The invite button's label ("Invite friends") is set in code rather than taken from the
		// layout.
		btnInvite.setText("邀请好友");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:// 搜索好友
			addFriend();
			break;
		case R.id.btn_giveup:// 放弃
			finish();
			break;
		case R.id.btn_invite_friends:// 邀请好友
			Intent intent = new Intent(this, InviteFriendsActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * 添加好友
	 */
	private void addFriend() {
		// Normalizes the input, so "  Alice " becomes "alice".
		name = editAddFriend.getText().toString().trim().toLowerCase();
		// Input made only of spaces is empty after trim, so it shakes the field and shows
		// "Username cannot be empty" without sending a request.
		if (TextUtils.isEmpty(name)) {
			editAddFriend.startAnimation(shake);
			ToastUtil.createToast(AddFriendActivity.this, "用户名不能为空", Toast.LENGTH_LONG);

		} else {
			AddFriendTask addFriendTask = new AddFriendTask(
					AddFriendActivity.this,
					new AsyncTaskResultListener<AddFriendResult>() {

						@Override
						public void onAsyncTaskSuccess(AddFriendResult result) {
							// The progress dialog is closed first in both callbacks, so it never
							// stays up after a reply.
							dialog.dismiss();
							dialog.cancel();
							// Only code "1" counts as success; any other code shows the server's
							// msg text and keeps this screen open.
							if (result.code.equals("1")) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// The caller reads the added friend under the key "addfriend".
								bundle.putSerializable("addfriend", result.data);
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								ToastUtil.createToast(AddFriendActivity.this,
										result.msg, Toast.LENGTH_LONG);
							}

						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							dialog.dismiss();
							dialog.cancel();
							// A task exception shows the generic "Failed to add friend!" message.
							ToastUtil.createToast(AddFriendActivity.this,
									"添加好友失败!", Toast.LENGTH_LONG);
						}
					}, AppContext.getInstance().getLoginUser().id, name);
			addFriendTask.execute();
			// The dialog is shown right after the task starts and is closed by whichever callback
			// runs.
			dialog.show();
		}
	}
}
