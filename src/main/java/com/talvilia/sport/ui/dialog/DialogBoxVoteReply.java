/*
 * Bottom-anchored, full-width reply dialog. The user types into an edit box, and the send button
 * hands that text, the attached bean and the reply type to whichever callback the constructor
 * received. The two constructors differ only in the listener interface they store, so each
 * instance reports either a BoxVoteBean or a ChatBoxVoteBean, and setData or setData2 should match
 * that listener. The fluent setters return the dialog so type and data can be chained before it is
 * shown. Text changes control whether the clear button is visible and how the send button is
 * coloured.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.ChatBoxVoteBean;

public class DialogBoxVoteReply extends Dialog implements View.OnClickListener, TextWatcher {
    /**
     * Each constructor sets only one of these two listeners and leaves the other null, so a submit
     * normally reaches a single callback.
     */
    DialogBoxVoteReplyListener listener;
    DialogBoxVoteReplyListener2 listener2;
    private Context context;
    private BoxVoteBean data;
    private ChatBoxVoteBean data2;
    /**
     * Stays 0 until setType is called, and is passed to the listener unchanged.
     */
    private int type;//回复类型

    public DialogBoxVoteReply(Context context, DialogBoxVoteReplyListener listener, boolean isOutside) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutside);
        initalize(context);
    }

    public DialogBoxVoteReply(Context context, DialogBoxVoteReplyListener2 listener,boolean isOutside) {
        super(context, R.style.selectorDialog);
        this.listener2 = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutside);
        initalize(context);
    }

    public DialogBoxVoteReply setType(int type) {
        this.type = type;
        return this;
    }

    public DialogBoxVoteReply setData(BoxVoteBean data) {
        this.data = data;
        return this;
    }

    public ChatBoxVoteBean getData2() {
        return data2;
    }

    public DialogBoxVoteReply setData2(ChatBoxVoteBean data) {
        this.data2 = data;
        return this;
    }

    TextView vote_reply_cancel;//取消
    public TextView vote_reply_submit;//发送内容
    ImageButton vote_reply_clear_ib;//清除
    public EditText vote_reply_ed;//回复内容
    public TextView vote_reply_title;
    /**
     * Runs from the constructor after super, so findViewById resolves against the layout inflated
     * here. The dialog registers itself as the text watcher and as the click handler for the
     * clear, cancel and send views.
     */
    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_vote_reply, null));
        vote_reply_title = (TextView) findViewById(R.id.vote_reply_title);//回复标题
        vote_reply_clear_ib = (ImageButton) findViewById(R.id.vote_reply_clear_ib);//清除
        vote_reply_ed = (EditText) findViewById(R.id.vote_reply_ed);//回复内容
        vote_reply_cancel = (TextView) findViewById(R.id.vote_reply_cancel);//取消
        vote_reply_submit = (TextView) findViewById(R.id.vote_reply_submit);//发送内容
        vote_reply_ed.addTextChangedListener(this);
        vote_reply_clear_ib.setOnClickListener(this);
        vote_reply_cancel.setOnClickListener(this);
        vote_reply_submit.setOnClickListener(this);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vote_reply_clear_ib://清除
                // Clearing the text fires afterTextChanged, which hides this button and returns
                // the send button to its dimmed colours.
                vote_reply_ed.setText("");
                break;
            case R.id.vote_reply_cancel://取消
                this.dismiss();
                break;
            case R.id.vote_reply_submit://发送
                // Empty text is still sent, because the send view stays clickable and only its
                // colours change. This branch does not dismiss the dialog.
                if (listener != null) {
                    listener.submit(vote_reply_ed.getText().toString(), data, type);
                }
                if (listener2 != null) {
                    listener2.submit(vote_reply_ed.getText().toString(), data2, type);
                }
                break;
        }
    }

    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        // Keeps the keyboard hidden when the dialog opens, and pans the window instead of resizing
        // it when the keyboard appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 是否已输入
     */
    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // text first appears.
        vote_reply_clear_ib.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // For example, typing "a" makes the send text white on the shape_yewff_radius24
        // background. Deleting back to empty restores the color_while_66 text and the
        // box_vote_reply_btn_bg background.
        boolean isEnable = !TextUtils.isEmpty(vote_reply_ed.getText().toString());
        vote_reply_submit.setTextColor(ContextCompat.getColor(getContext(), isEnable ? R.color.color_white_ff : R.color.color_while_66));
        vote_reply_submit.setBackground(ContextCompat.getDrawable(getContext(), isEnable ? R.drawable.shape_yewff_radius24 : R.drawable.box_vote_reply_btn_bg));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public interface DialogBoxVoteReplyListener {
        /**
         * @param evaluates 内容
         * @param data      回复评论内容
         * @param type      回复类型
         */
        void submit(String evaluates, BoxVoteBean data, int type);
    }

    public interface DialogBoxVoteReplyListener2 {
        /**
         * @param evaluates 内容
         * @param data      回复评论内容
         * @param type      回复类型
         */
        void submit(String evaluates, ChatBoxVoteBean data, int type);
    }
}
