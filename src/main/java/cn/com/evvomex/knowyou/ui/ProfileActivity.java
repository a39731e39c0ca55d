/*
 * Shows the signed-in user's profile screen and routes its buttons: invite friends, the tieba
 * page, going back and logging out. Logging out runs a LogoutTask for the current user's id under
 * a progress dialog. On success it clears the stored login state, closes the activities tracked by
 * AppManager and opens LoginActivity; on failure it only shows a toast. The layout is set in
 * onPreInject so the injected views exist before onCreate uses them.
 */
package cn.com.evvomex.knowyou.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.evvomex.knowyou.AppContext;
import cn.com.evvomex.knowyou.AppManager;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.api.result.LogoutResult;
import cn.com.evvomex.knowyou.task.LogoutTask;
import cn.com.evvomex.knowyou.ui.base.BaseActivity;
import cn.com.evvomex.knowyou.utils.Dialogutils;
import cn.com.evvomex.knowyou.utils.ToastUtil;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.btn_giveup, click = true)
    private Button btnLoginOut;
    @InjectView(id = R.id.btn_invite_friends, click = true)
    private Button btnInvite;
    /**
     * Holds the username label. Its click is wired, but onClick has no case for its id, so a tap
     * falls to default and does nothing.
     */
    @InjectView(id = R.id.tv_userName, click = true)
    private TextView btnRegister;
    @InjectView(id = R.id.go_back, click = true)
    private ImageView txtGoback;

    private Dialog dialog;
    @InjectView(id = R.id.text_goto_tieba,click = true)
    private TextView textGotoTieba;
    @Override
    public void onPreInject() {
        super.onPreInject();
        setContentView(R.layout.activity_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    private void initListener() {
        btnInvite.setText("邀请好友");
        btnLoginOut.setText("登出");
        // The dialog is built once here and reused by every logout attempt in exitApp.
        dialog = Dialogutils.CreateProgressDialog(this, "正在登出，请稍候...");
        // Shows the username saved in shared preferences, which is empty text if none was saved.
        btnRegister.setText(AppContext.mSharePreferenceUtils.getUserName());
    }

    private void exitApp() {
        // Requires a logged-in user, because the id is read from AppContext's current login user
        // when the task is built.
        LogoutTask logoutTask = new LogoutTask(this, new AsyncTaskResultListener<LogoutResult>() {

            @Override
            public void onAsyncTaskSuccess(LogoutResult result) {
                ProfileActivity.this.dialog.dismiss();
                ProfileActivity.this.dialog.cancel();
                AppContext.getInstance().setLoginUser(null);
                // Clears the login state before finishing activities, so LoginActivity starts with
                // an empty saved name and password.
                AppContext.getInstance().saveUserName("", "");
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
            }

            @Override
            public void onAsyncTaskFailure(Exception e) {
                ProfileActivity.this.dialog.dismiss();
                ProfileActivity.this.dialog.cancel();
                ToastUtil.createToast(ProfileActivity.this, "要，请再试一遍！", Toast.LENGTH_LONG);
            }
        }, AppContext.getInstance().getLoginUser().id);
        logoutTask.execute();
        // The dialog is shown after execute, and both callbacks dismiss it.
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_giveup:
                exitApp();
                break;
            case R.id.btn_invite_friends:
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.text_goto_tieba:
                startActivity(new Intent(this,TiebaActivity.class));
                break;
            case R.id.go_back:
                finish();
                // Applies the pull-down animation to this screen's exit.
                overridePendingTransition(R.anim.pull_down_in, R.anim.pull_down_out);
                break;
            
            default:
                break;
        }

    }
}
