/*
 * Registration screen: it checks the typed account and password, then runs a RegisterTask with the
 * device uuid from AppContext under a progress dialog. The server's result code decides the
 * outcome. "1" saves the credentials, makes a LoginModel the current user and opens MainActivity.
 * "2" shows the server's message. Any other code reports that the user already exists. Giving up
 * or pressing back opens LoginActivity.
 */
package cn.com.evvomex.knowyou.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.evvomex.knowyou.AppContext;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.api.result.RegisterResult;
import cn.com.evvomex.knowyou.model.LoginModel;
import cn.com.evvomex.knowyou.task.RegisterTask;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.com.evvomex.knowyou.utils.Dialogutils;
import cn.com.evvomex.knowyou.utils.ToastUtil;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	public static String TAG = RegisterActivity.class.getSimpleName();

	private Dialog dialog;

	@InjectView(id = R.id.btn_register, click = true)
	Button btn_register;

	@InjectView(id = R.id.btn_giveup, click = true)
	Button btn_register_giveup;

	@InjectView(id = R.id.et_put_accont)
	EditText et_accont_register;

	@InjectView(id = R.id.et_put_pwd)
	EditText et_pwd_register;

	/**
	 * Filled by Register just before the task runs. The success callback reads username and
	 * password from these fields to save the credentials.
	 */
	private String uuid;
	private String username;
	private String password;

	Animation shake;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shake animation is loaded once and replayed on whichever field fails the checks.
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		dialog = Dialogutils.CreateProgressDialog(this, "正在注册，请稍候...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_giveup:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.btn_register:
			Register();
			break;
		default:
			break;
		}

	}

	private void Register() {
		uuid = AppContext.getInstance().getUuid();
		// The account is trimmed and lower-cased, so " Bob " is sent as "bob"; the password is
		// only trimmed.
		username = et_accont_register.getText().toString().trim().toLowerCase();
		password = et_pwd_register.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			et_accont_register.startAnimation(shake);
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			et_pwd_register.startAnimation(shake);
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			et_pwd_register.startAnimation(shake);
			Toast.makeText(this, "密码等于6位数字", Toast.LENGTH_SHORT).show();
		} else {
			
			RegisterTask registerTask = new RegisterTask(this, new AsyncTaskResultListener<RegisterResult>() {

				@Override
				public void onAsyncTaskSuccess(RegisterResult result) {
					RegisterActivity.this.dialog.dismiss();
					RegisterActivity.this.dialog.cancel();
					// Code "1" means success. The LoginModel is filled from result.data with an
					// empty nickname, and the numeric id is turned into a string.
					if(result.code.equals("1")){
						Intent intent;
						LoginModel model = new LoginModel();
						model.id = String.valueOf(result.data.id);
						model.nickname = "";
						model.platform = result.data.platform;
						model.username = result.data.username;
						model.uuid = result.data.uuid;
						// Saves the lower-cased name and trimmed password entered on this screen,
						// not values returned by the server.
						AppContext.getInstance().saveUserName(username, password);
						AppContext.getInstance().setLoginUser(model);
						System.out.println(result.data);
						Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
						intent = new Intent(RegisterActivity.this,MainActivity.class);
						startActivity(intent);	
						}else if(result.code.equals("2")){
							System.out.println(result.data);
							ToastUtil.createToast(RegisterActivity.this,result.msg, Toast.LENGTH_LONG);
						}else{
							ToastUtil.createToast(RegisterActivity.this, "用户已存在！", Toast.LENGTH_LONG);
							}
					}
				@Override
				public void onAsyncTaskFailure(Exception e) {
					RegisterActivity.this.dialog.dismiss();
					RegisterActivity.this.dialog.cancel();
					ToastUtil.createToast(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG);
				}

			}, uuid, username, password);
			registerTask.execute();
			// The dialog is shown after execute, and both callbacks dismiss it first.
			dialog.show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens LoginActivity. Returning false reports that this method did not consume the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return false;

	}

}
