/*
 * Shows or edits the message left on an order. Intent extras give the existing text, the order id
 * and whether editing is allowed. When editing is allowed, the title bar's Save button posts the
 * trimmed text through an OrderMessageTask. A reply code of "200" returns the text to the caller
 * with result code 1000 and closes the screen.
 */
package com.landario.app.order.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.order.task.OrderMessageTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ToastUtil;

public class OrderLeaveMsgActivity extends BaseImpActivity{

    private String content;

    private String orderId;

    private boolean editable;

    private EditText inputText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        content = getIntent().getStringExtra("content");
        orderId = getIntent().getStringExtra("id");
        // Editing stays off unless the caller passes true in the "boolean" extra.
        editable = getIntent().getBooleanExtra("boolean", false);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.order_leave_msg_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "订单留言");
        inputText = (EditText) findViewById(R.id.order_leave_msg_input_text);
        // The Save button is hidden in read-only mode, so a send can start only when editable is
        // true.
        rightText.setVisibility(editable? View.VISIBLE : View.GONE);
        rightText.setText(R.string.save);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input made only of whitespace counts as empty. It only shows a toast, and no
                // request is sent.
                if (!TextUtils.isEmpty(inputText.getText().toString().trim()))
                {
                    sendLeaveMsg();
                }else{
                    ToastUtil.showToast("请填写留言！");
                }
            }
        });
        inputText.setEnabled(editable);
        inputText.setText(content);
    }


    void sendLeaveMsg()
    {
        // getGroup ties the request to this activity's group name, the same value that
        // getGroupName returns.
        OrderMessageTask task = new OrderMessageTask(this) {
            @Override
            protected String getGroup() {
                return OrderLeaveMsgActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                // A null response or any other code leaves the screen open without feedback. The
                // text returned under "extra" is the trimmed value that was set on the task.
                if (response != null && "200".equals(response.code))
                {
                    Intent data = new Intent();
                    data.putExtra("extra", leavemsg);
                    setResult(1000, data);
                    finish();
                }
            }

        };
        task.orderid = orderId;
        task.leavemsg = inputText.getText().toString().trim();
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public String getGroupName() {
        return OrderLeaveMsgActivity.class.getSimpleName();
    }
}
