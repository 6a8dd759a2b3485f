/*
 * Shows a full-width input sheet at the bottom of the screen with two text fields, and hands both
 * strings to a DialogCashTaskListener when submit is tapped. The dialog registers itself as the
 * text watcher and focus listener on both fields, and as the click listener on the two clear
 * buttons and the two action buttons, so one shared set of callbacks drives every view.
 * afterTextChanged and onFocusChange together keep each clear button visible only while its field
 * holds text. afterTextChanged also recolors the submit background once both fields are filled.
 * Submitting does not dismiss the dialog, so the caller decides when to close it.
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

/**
 * 提现申请
 */
public class DialogCashTask extends Dialog implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    ImageButton cash_task_un_clear, cash_task_un_clear2;
    TextView cash_task_btn_cancel;
    /**
     * Public so callers can reach the submit button directly; its background is replaced on every
     * text change in either field.
     */
    public TextView cash_task_btn_submit;
    DialogCashTaskListener listener;
    private Context context;
    private EditText cash_task_un;
    private EditText cash_task_un2;

    /**
     * isCancel controls only whether a touch outside closes the dialog; a null listener makes
     * submit do nothing.
     */
    public DialogCashTask(Context context, DialogCashTaskListener listener, boolean isCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isCancel);
        initalize(context);
    }


    private void initalize(Context context) {
        // setContentView must run before the findViewById calls below, which search the inflated
        // layout and would find nothing without it.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_cash_task, null));
        cash_task_un_clear = findViewById(R.id.cash_task_un_clear);
        cash_task_un = findViewById(R.id.cash_task_un);
        cash_task_un_clear2 = findViewById(R.id.cash_task_un_clear2);
        cash_task_un2 = findViewById(R.id.cash_task_un2);
        cash_task_btn_cancel = findViewById(R.id.cash_task_btn_cancel);
        cash_task_btn_submit = findViewById(R.id.cash_task_btn_submit);
        // Both fields share this object as watcher and focus listener, so each callback re-checks
        // both fields rather than only the one that fired.
        cash_task_un.addTextChangedListener(this);
        cash_task_un.setOnFocusChangeListener(this);
        cash_task_un_clear.setOnClickListener(this);
        cash_task_un2.addTextChangedListener(this);
        cash_task_un2.setOnFocusChangeListener(this);
        cash_task_un_clear2.setOnClickListener(this);
        cash_task_btn_cancel.setOnClickListener(this);
        cash_task_btn_submit.setOnClickListener(this);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_task_un_clear:
                cash_task_un.setText("");
                break;
            case R.id.cash_task_btn_cancel:
                dismiss();
                break;
            case R.id.cash_task_btn_submit:
                // The submit button is never disabled while a field is empty, so the listener can
                // receive empty strings; the first field goes in as cardName, the second as
                // cardNo.
                if (listener != null) {
                    listener.submit(cash_task_un.getText().toString(), cash_task_un2.getText().toString());
                }
                break;
            case R.id.cash_task_un_clear2:
                cash_task_un2.setText("");
                break;
        }
    }


    private void initWindow(Context context) {
        Window window = this.getWindow();
        // ADJUST_PAN pans the sheet above the keyboard instead of resizing it, and STATE_HIDDEN
        // keeps the keyboard closed when the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        // Full screen width plus bottom gravity makes the dialog a bottom sheet.
        p.width = displayMetrics.widthPixels;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A clear button shows only when its field has both text and focus; for example, typing
        // into the second field while the first holds text leaves the first button hidden because
        // that field lacks focus.
        cash_task_un_clear.setVisibility(cash_task_un.getText().toString().length() > 0 && cash_task_un.isFocused() ? View.VISIBLE : View.INVISIBLE);
        cash_task_un_clear2.setVisibility(cash_task_un2.getText().toString().length() > 0 && cash_task_un2.isFocused() ? View.VISIBLE : View.INVISIBLE);
        // isClick is true only when both fields are non-empty, and it selects the drawable only,
        // not whether the button responds.
        boolean isClick = !TextUtils.isEmpty(cash_task_un.getText().toString()) && !TextUtils.isEmpty(cash_task_un2.getText().toString());
        cash_task_btn_submit.setBackground(ContextCompat.getDrawable(getContext(), isClick ? R.drawable.shape_yewff_radius24 : R.drawable.shape_garyc8_radius24));
    }


    /**
     * Hides both clear buttons; onFocusChange calls this first so that at most one is visible
     * afterwards.
     */
    public void clear() {
        cash_task_un_clear.setVisibility(View.INVISIBLE);
        cash_task_un_clear2.setVisibility(View.INVISIBLE);
    }

    /**
     * hasFocus is not read: after clear() resets both buttons, the button for the view whose focus
     * changed is shown whenever that field has text.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clear();
        switch (v.getId()) {
            case R.id.cash_task_un:
                cash_task_un_clear.setVisibility(cash_task_un.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.cash_task_un2:
                cash_task_un_clear2.setVisibility(cash_task_un2.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    public interface DialogCashTaskListener {
        void submit(String cardName, String cardNo);
    }

}
