/*
 * Entry screen for signing in. If a username and password are already stored, it goes straight to
 * MainActivity; otherwise it shows the login form with an entrance animation, checks for an app
 * update and signs the user in. Login validates the input, runs LoginTask with the device uuid,
 * and on code "1" stores the user in AppContext, saves the credentials and opens MainActivity.
 * Clicking login also posts a message to mHandler, which registers the uuid as the JPush alias.
 * checkUpdate shows an update dialog for must_update 2 or 1; only for 2 does cancelling exit the
 * app.
 */
package cn.com.evvomex.knowyou.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.evvomex.knowyou.AppContext;
import cn.com.evvomex.knowyou.AppManager;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.api.result.APPUpdateResult;
import cn.com.evvomex.knowyou.api.result.LoginResult;
import cn.com.evvomex.knowyou.jpush.ExampleUtil;
import cn.com.evvomex.knowyou.model.NewAPPModel;
import cn.com.evvomex.knowyou.service.MyService;
import cn.com.evvomex.knowyou.task.APPUpdateTask;
import cn.com.evvomex.knowyou.task.LoginTask;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.com.evvomex.knowyou.utils.Dialogutils;
import cn.com.evvomex.knowyou.utils.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(click = true, id = R.id.btn_login)
	private Button btnLogin;
	@InjectView(click = true, id = R.id.btn_register)
	private Button btnRegister;
	@InjectView(id = R.id.et_put_accont)
	private EditText editUserName;
	@InjectView(id = R.id.et_put_pwd)
	private EditText editPassword;
	@InjectView(id = R.id.rl_welcome_logo)
	private RelativeLayout layoutLogo;
	/**
	 * These two layouts are not injected, so initListener looks them up by id.
	 */
	private RelativeLayout layoutEdit;
	private LinearLayout layoutBts;
	/**
	 * username and password are kept as fields so the success callback saves exactly the values
	 * that were sent.
	 */
	private String username;
	private String password;
	private String uuid;
	private Dialog dialog;
	/**
	 * Set from the package versionName and sent to APPUpdateTask; it stays null if the package
	 * lookup fails.
	 */
	private String version;
	/**
	 * Created once in onCreate and reused by whichever update dialog checkUpdate shows.
	 */
	private AlertDialog builder;
	/**
	 * Shown as non-cancelable once a forced update download starts.
	 */
	private Dialog downLoadDialog;
	private Animation shake;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_login);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The form is skipped only if both stored values are non-null and non-empty; if either one
		// is missing, the login form is shown.
		if (AppContext.getInstance().mSharePreferenceUtils.getUserName() != null
				&& !AppContext.getInstance().mSharePreferenceUtils
						.getUserName().equals("")
				&& AppContext.getInstance().mSharePreferenceUtils.getPassword() != null
				&& !AppContext.getInstance().mSharePreferenceUtils
						.getPassword().equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			// Passes the incoming "vibrate" extra (default false) on to MainActivity.
			intent.putExtra("vibrate", getIntent().getBooleanExtra("vibrate",
					false));
			System.out.println(getIntent().getBooleanExtra("vibrate", false));
			startActivity(intent);
			finish();
			// Returning here skips the dialogs, animations and update check, since this activity
			// is already finishing.
			return;
		}
		builder = new AlertDialog.Builder(LoginActivity.this).create();

		PackageManager nPackageManager = getPackageManager();
		PackageInfo nPackageInfo;
		try {
			nPackageInfo = nPackageManager.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			version = nPackageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		downLoadDialog = Dialogutils.CreateProgressDialog(LoginActivity.this,
				"正在下载中，请稍候...");
		initListener();

	}

	private void initListener() {
		editUserName.setHint("请输入用户名");
		editPassword.setHint("请输入6位数字密码");
		btnRegister.setText("新用户注册");
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		layoutLogo = (RelativeLayout) findViewById(R.id.rl_welcome_logo);
		layoutEdit = (RelativeLayout) findViewById(R.id.et_welcome);
		layoutBts = (LinearLayout) findViewById(R.id.layout_bts);
		// Each view holds one animation at a time, so each later setAnimation on the same view
		// replaces the earlier one. The zero-duration translate and alpha set-up steps are
		// therefore overridden by the final animations assigned below.
		TranslateAnimation layoutLogoTa1 = new TranslateAnimation(
				layoutLogo.getLeft(), layoutLogo.getLeft(), layoutLogo.getTop(),
				layoutLogo.getTop() + 200);
		layoutLogoTa1.setDuration(0);
		layoutLogo.setAnimation(layoutLogoTa1);
		layoutLogoTa1.setFillAfter(true);
		layoutLogoTa1.start();
		TranslateAnimation layoutEditTa = new TranslateAnimation(
				layoutEdit.getLeft(), layoutEdit.getLeft(), layoutEdit.getTop(),
				layoutEdit.getTop() + 200);
		AlphaAnimation an1 = new AlphaAnimation(1f, 0f);
		an1.setDuration(0);
		an1.setFillAfter(true);
		layoutEdit.startAnimation(an1);
		layoutEditTa.setDuration(0);
		layoutEdit.setAnimation(layoutEditTa);
		layoutEditTa.setFillAfter(true);
		layoutEditTa.start();
		TranslateAnimation layoutBtsTa = new TranslateAnimation(
				layoutBts.getLeft(), layoutBts.getLeft(), layoutBts.getTop(),
				layoutBts.getTop() + 200);
		AlphaAnimation an2 = new AlphaAnimation(1f, 0f);
		an2.setDuration(0);
		an2.setFillAfter(true);
		layoutBts.startAnimation(an2);
		layoutBtsTa.setDuration(0);
		layoutBts.setAnimation(layoutBtsTa);
		layoutBtsTa.setFillAfter(true);
		layoutBtsTa.start();

		dialog = Dialogutils.CreateProgressDialog(LoginActivity.this,
				"正在登录，请稍候...");
		// Views are not laid out yet in onCreate, so getLeft and getTop return 0. With 0 as the
		// base, the logo slides from 200 px below its place back to it over 1500 ms.
		TranslateAnimation ta = new TranslateAnimation(layoutLogo.getLeft(),
				layoutLogo.getLeft(), layoutLogo.getTop() + 200,
				layoutLogo.getTop());
		ta.setDuration(1500);
		layoutLogo.setAnimation(ta);
		ta.start();
		AlphaAnimation layoutEditAnim = new AlphaAnimation(0f, 1f);
		layoutEditAnim.setDuration(600);

		// Combines a 600 ms fade-in with an 800 ms rise from 200 px below, delayed by 800 ms so it
		// starts partway through the logo slide; fillAfter keeps the end state.
		AnimationSet layoutEditAs = new AnimationSet(true);
		TranslateAnimation layoutEditTa2 = new TranslateAnimation(
				layoutEdit.getLeft(), layoutEdit.getLeft(),
				layoutEdit.getTop() + 200, layoutEdit.getTop());
		layoutEditTa2.setDuration(800);
		layoutEditAs.addAnimation(layoutEditAnim);
		layoutEditAs.addAnimation(layoutEditTa2);
		layoutEditAs.setFillAfter(true);
		layoutEditAs.setStartOffset(800);
		layoutEdit.setAnimation(layoutEditAs);
		layoutEditAs.startNow();

		// The buttons follow the same pattern as the edit area, but with an 800 ms fade-in.
		AlphaAnimation layoutBtsAnim = new AlphaAnimation(0f, 1f);
		layoutBtsAnim.setDuration(800);
		AnimationSet layoutBtsAs = new AnimationSet(true);
		TranslateAnimation layoutBtsT = new TranslateAnimation(
				layoutBts.getLeft(), layoutBts.getLeft(),
				layoutBts.getTop() + 200, layoutBts.getTop());
		layoutBtsT.setDuration(800);
		layoutBtsAs.addAnimation(layoutBtsAnim);
		layoutBtsAs.addAnimation(layoutBtsT);
		layoutBts.setAnimation(layoutBtsAs);
		layoutBtsAs.setFillAfter(true);
		layoutBtsAs.setStartOffset(800);
		layoutBtsAs.startNow();
		// Runs only when the form is shown, because the auto-login path returns before
		// initListener.
		checkUpdate();
	}

	private void checkUpdate() {
		APPUpdateTask task = new APPUpdateTask(LoginActivity.this,
				new AsyncTaskResultListener<APPUpdateResult>() {

					@Override
					public void onAsyncTaskSuccess(APPUpdateResult result) {
						Log.i("LoginActivity", result.toString());
						// Any code other than "1" leaves the screen unchanged, with no message.
						if (result.code.equals("1")) {
							final NewAPPModel model = result.data;
							// must_update 2 is the forced case. The dialog cannot be dismissed by
							// back or an outside touch. Update starts the download and shows a
							// non-cancelable progress dialog, while cancel exits the whole app
							// through AppManager.
							if (model.must_update == 2) {

								builder.setCancelable(false);
								builder.setCanceledOnTouchOutside(false);
								builder.show();
								Window window = builder.getWindow();
								// The custom layout replaces the window content after show(), and
								// the buttons and text are then looked up in that layout.
								window.setContentView(R.layout.check_update_dialog);

								Button updateBT = (Button) window
										.findViewById(R.id.dialog_bt_update);
								Button cancelBT = (Button) window
										.findViewById(R.id.dialog_bt_cancel);
								TextView textContent = (TextView) window
										.findViewById(R.id.dialog_textview_content);
								textContent.setText(model.content);
								updateBT.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										builder.dismiss();
										builder.cancel();
										Intent iIntent = new Intent();
										iIntent.setClass(LoginActivity.this,
												MyService.class);
										// MyService receives the DOWNLOAD command and the model's
										// URL as extras.
										iIntent.putExtra("command", MyService.DOWNLOAD);// 下载
										iIntent.putExtra("downloadurl",
												model.url);// 传入url
										startService(iIntent);
										downLoadDialog.setCancelable(false);
										downLoadDialog.show();
									}
								});
								cancelBT.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										builder.dismiss();
										builder.cancel();
										// 强制更新时取消则直接退出应用
										AppManager.getAppManager().AppExit(
												LoginActivity.this);
									}
								});

							} else if (model.must_update == 1) {

								// must_update 1 is optional and uses the same dialog. Update
								// starts the download without a progress dialog, and cancel only
								// closes the dialog.
								builder.setCancelable(false);
								builder.setCanceledOnTouchOutside(false);
								builder.show();
								Window window = builder.getWindow();
								window.setContentView(R.layout.check_update_dialog);

								Button updateBT = (Button) window
										.findViewById(R.id.dialog_bt_update);
								Button cancelBT = (Button) window
										.findViewById(R.id.dialog_bt_cancel);
								TextView textContent = (TextView) window
										.findViewById(R.id.dialog_textview_content);
								textContent.setText(model.content);
								updateBT.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										builder.dismiss();
										builder.cancel();
										Intent iIntent = new Intent();
										iIntent.setClass(LoginActivity.this,
												MyService.class);
										iIntent.putExtra("command", MyService.DOWNLOAD);// 下载
										iIntent.putExtra("downloadurl",
												model.url);// 传入url
										startService(iIntent);

									}
								});
								cancelBT.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										builder.dismiss();
										builder.cancel();

									}
								});

							} else if (model.must_update == 0) {
								// A value of 0 shows "This is already the latest version!"; any
								// other must_update value does nothing.
								ToastUtil.createToast(LoginActivity.this,
										"这已经是最新版本!", Toast.LENGTH_LONG);
							}
						}

					}

					// Update-check failures are ignored, so login stays usable.
					@Override
					public void onAsyncTaskFailure(Exception e) {

					}
				}, version);
		task.execute();
	}

	@Override
	public void onResume() {

		super.onResume();
		// JPush's lifecycle hook, which must be called from each activity's onResume.
		JPushInterface.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The device uuid doubles as the push alias. Sending it through the handler lets the
			// timeout path resend the same message later.
			String alias = AppContext.getInstance().getUuid();
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
			login();
			break;
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;

		default:
			break;
		}

	}

	private void login() {
		uuid = AppContext.getInstance().getUuid();
		// The username is trimmed and lowercased, but the password is only trimmed, so its case is
		// kept.
		username = editUserName.getText().toString().trim().toLowerCase();
		password = editPassword.getText().toString().trim();

		// Checks run in order: empty username, empty password, then a password shorter than 6
		// characters. The first failing check shakes its field and stops. For example, "12345"
		// fails with "Password must be 6 digits", while "1234567" passes because only the minimum
		// length is checked.
		if (TextUtils.isEmpty(username)) {
			editUserName.startAnimation(shake);
			Toast.makeText(getApplicationContext(), "用户名不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			editPassword.startAnimation(shake);
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			if (password.length() < 6) {
				editPassword.startAnimation(shake);
				Toast.makeText(LoginActivity.this, "密码等于6位数字", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			LoginTask loginTask = new LoginTask(LoginActivity.this,
					new AsyncTaskResultListener<LoginResult>() {

						@Override
						public void onAsyncTaskSuccess(LoginResult result) {
							dialog.dismiss();
							dialog.cancel();
							if (result.code.equals("1")) {

								// Saving the credentials means the next onCreate skips the form
								// and goes straight to MainActivity.
								AppContext.getInstance().setLoginUser(result.data);
								AppContext.getInstance().saveUserName(username,
										password);

								System.out.println(result.data);
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							} else {
								// Any non-"1" code shows "Wrong username or password", whatever
								// msg the server sent.
								Toast.makeText(getApplicationContext(), "用户名或者密码错误",
										Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							dialog.dismiss();
							dialog.cancel();
							ToastUtil.createToast(LoginActivity.this, "登录失败", Toast.LENGTH_LONG);
						}
					}, uuid, username, password);
			loginTask.execute();
			// Shown after the task starts; both callbacks close it before handling the result.
			dialog.show();
		}
	}

	/**
	 * 别名设置
	 */

	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * A Handler built with no looper argument binds to the thread that creates the activity, here
	 * the main thread, so alias requests and retries run there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d("Debug", "Set alias in handler.");
				// Registers msg.obj as the alias with no tags; JPush reports the outcome to
				// mAliasCallback.
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			default:
				Log.i("Debug", "Unhandled msg - " + msg.what);
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i("Debug", logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i("Debug", logs);
				// Retries only while the device is connected, after 1000 * 60 = 60000 ms, using
				// the alias handed back by JPush. Without a network, the alias is left unset.
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					Log.i("Debug", "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e("Debug", logs);
			}
		}

	};
}
