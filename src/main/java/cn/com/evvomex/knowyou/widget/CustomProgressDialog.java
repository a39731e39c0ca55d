/*
 * A dialog styled by R.style.CustomProgressDialog that shows the custom_progress_dialog layout
 * with an optional message line. The constructor inflates the layout and then looks up the message
 * view, which setMessage shows and fills.
 */
package cn.com.evvomex.knowyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.evvomex.knowyou.R;

/**
 * 自定义进度条（通用）
 */
public class CustomProgressDialog extends Dialog {
    private TextView TxtMessage;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.custom_progress_dialog);
        // Must run after setContentView, since findViewById only searches the content that has
        // already been set.
        initWindows();
    }

    /**
     * 窗口初始化
     */
    public void initWindows() {
        TxtMessage = (TextView) findViewById(R.id.txt_message);
    }

    /**
     * 描述信息，可以不设置
     */
    public void setMessage(String message){
        TxtMessage.setVisibility(View.VISIBLE);
        TxtMessage.setText(message);
    }
}
