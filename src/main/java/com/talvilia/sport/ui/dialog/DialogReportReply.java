/*
 * Shows a full-width bottom sheet with report, reply and cancel actions for one list entry. The
 * caller sets the entry's position, and often its item, through chained setters before showing the
 * sheet. Report and reply pass that stored position to the listener and leave the sheet open; only
 * cancel dismisses it here.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SubjectTalkDbean;

public class DialogReportReply extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;

    /**
     * `flag` controls whether touching outside the sheet cancels it. The listener may be null, in
     * which case report and reply do nothing.
     */
    public DialogReportReply(@NonNull Context context, boolean flag, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(flag);
        initalize(context);
    }

    SubjectTalkDbean item;

    public SubjectTalkDbean getItem() {
        return item;
    }

    /**
     * Returns this for chaining. The item is only stored and handed back by `getItem`; the click
     * handling here never reads it.
     */
    public DialogReportReply setItem(SubjectTalkDbean item) {
        this.item = item;
        return this;
    }


    int pos;

    public int getPos() {
        return pos;
    }

    /**
     * The position given to the listener callbacks. It stays 0 unless set, so a caller that skips
     * this reports entry 0.
     */
    public DialogReportReply setPos(int pos) {
        this.pos = pos;
        return this;
    }

    private void initalize(Context context) {
        // The content comes from `dialog_report_zan`, which holds both the report and reply rows.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report_zan, null);
        setContentView(contentView);

        TextView dialog_report_report = contentView.findViewById(R.id.dialog_report_report);
        TextView dialog_report_reply = contentView.findViewById(R.id.dialog_report_reply);
        View dialog_report_report_line = contentView.findViewById(R.id.dialog_report_report_line);

        TextView dialog_report_cancel = contentView.findViewById(R.id.dialog_report_cancel);

        dialog_report_report.setOnClickListener(this);
        dialog_report_reply.setOnClickListener(this);
        dialog_report_cancel.setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        // Full screen width in pixels, bottom gravity and the slide-up animation make the window
        // behave as a bottom sheet.
        layoutParams.width = 1 * (dm.widthPixels);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_report_cancel: {
                dismiss();
            }
            break;
            // Reply and report forward the position without dismissing, so the listener decides
            // whether to close the sheet.
            case R.id.dialog_report_reply: {
                if (listener != null) {
                    listener.reply(getPos());
                }
            }
            break;
            case R.id.dialog_report_report: {
                if (listener != null) {
                    listener.report(getPos());
                }
            }
            break;
        }
    }

    /**
     * Callbacks for the two row actions, each receiving the position set through `setPos`.
     */
    public interface Listener {
        void report(int pos);

        void reply(int pos);
    }
}
