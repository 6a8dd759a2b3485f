package com.talvilia.sport.ui.function.mine.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.dialog.DialogCancellationTip;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(value = CancellationActivityPresenter.class)
public class CancellationActivity extends BeamToolBarActivity<CancellationActivityPresenter> {
    /**
     * A value of 0, the default when the extra is absent, selects the intro stage; 1 selects the
     * form stage.
     */
    private int todo;
    DialogCancellationTip dialogCancellationTip;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, CancellationActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("账号注销");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed on destroy so its window is not left
        // attached to a dead activity.
        if (dialogCancellationTip != null && dialogCancellationTip.isShowing()) {
            dialogCancellationTip.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_cancellation);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    LinearLayout cancellation_start_ll;
    TextView cancellation_start;

    RelativeLayout cancellation_submit_rl;
    TextView cancellation_submit;
    EditText cancellation_ed1, cancellation_ed2, cancellation_ed3, cancellation_ed4;

    @Override
    public void initView() {
        super.initView();
        cancellation_start_ll = get(R.id.cancellation_start_ll);
        cancellation_start = get(R.id.cancellation_start);
        cancellation_submit_rl = get(R.id.cancellation_submit_rl);
        cancellation_submit = get(R.id.cancellation_submit);
        cancellation_ed1 = get(R.id.cancellation_ed1);
        cancellation_ed2 = get(R.id.cancellation_ed2);
        cancellation_ed3 = get(R.id.cancellation_ed3);
        cancellation_ed4 = get(R.id.cancellation_ed4);
        if (todo == 1) {
            cancellation_start_ll.setVisibility(View.GONE);
            cancellation_submit_rl.setVisibility(View.VISIBLE);
        } else {
            cancellation_submit_rl.setVisibility(View.GONE);
            cancellation_start_ll.setVisibility(View.VISIBLE);
            dialogCancellationTip = new DialogCancellationTip(this, false);
            dialogCancellationTip.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The button text decides what dismissal does. Unless it reads "确定", closing
                    // the dialog also finishes the activity and leaves the flow; with "确定", only
                    // the dialog goes away.
                    if(!dialogCancellationTip.dialog_cancellation_tip_btn.getText().toString().equals("确定")){
                        finish();
                    }else{
                        dialogInterface.dismiss();
                    }
                }
            });
            dialogCancellationTip.show();
            dialogCancellationTip.daojishi();
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.cancellation_start, R.id.cancellation_submit);

    }

    public void addCancellation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的注销账号申请已提交后台审核，请耐心等待（10个工作日内）我们将您的信息删除。10天内请勿再次登录。");
        builder.setTitle("确认");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The field values are read when confirm is tapped, not when the dialog
                        // was built, so any edits made before confirming are included.
                        getPresenter().submitCencellation(cancellation_ed1.getText().toString(),
                                cancellation_ed2.getText().toString(),
                                cancellation_ed3.getText().toString(),
                                cancellation_ed4.getText().toString());

                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancellation_start:
                // This starts a second instance in form mode without finishing the current one, so
                // the intro screen stays in the back stack.
                luanchActivity(this, 1);
                break;
            case R.id.cancellation_submit:
                // Only the first three fields are required. The fourth may be blank, and it is
                // then sent as an empty string.
                if (TextUtils.isEmpty(cancellation_ed1.getText().toString()) ||
                        TextUtils.isEmpty(cancellation_ed2.getText().toString()) ||
                        TextUtils.isEmpty(cancellation_ed3.getText().toString())
                ) {
                    JUtils.Toast("请完整填写表单");
                } else {
                    addCancellation();
                }
                break;

        }
    }
}
