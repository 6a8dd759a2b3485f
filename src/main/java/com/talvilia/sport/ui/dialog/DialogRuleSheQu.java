/*
 * Shows a centred rules dialog in which the user must tick three rule rows and a main agreement
 * box before submit reaches the listener. Each tick toggles a boolean and its check image, then
 * `checkBtn` dims or brightens the submit button according to whether all four are set. The
 * agreement text opens the full rules in a web page activity, and `type` chooses between two title
 * strings.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.utils.JUtils;

public class DialogRuleSheQu extends Dialog implements View.OnClickListener {
    Context context;
    int type;

    /**
     * `type` 1 shows the community-rules title, and any other value shows the chat-room-rules
     * title. `flag` controls cancel on an outside touch.
     */
    public DialogRuleSheQu(@NonNull Context context, int type, boolean flag, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;

        this.listener = listener;
        setCanceledOnTouchOutside(flag);
        initalize(context);
    }

    Listener listener;
    private TextView subject_rule_submit;
    /**
     * The main agreement box. It is separate from the three per-rule flags, and submit needs all
     * four.
     */
    private boolean agreeFlag = false;

    private boolean agreeFlag1 = false;
    private boolean agreeFlag2 = false;
    private boolean agreeFlag3 = false;
    private ImageView subject_rule_iv1;
    private ImageView subject_rule_iv2;
    private ImageView subject_rule_iv3;

    private TextView subject_rule_title;

    private void initalize(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_subject_rule, null);
        setContentView(contentView);

        subject_rule_iv1 = (ImageView) findViewById(R.id.subject_rule_iv1);
        subject_rule_iv2 = (ImageView) findViewById(R.id.subject_rule_iv2);
        subject_rule_iv3 = (ImageView) findViewById(R.id.subject_rule_iv3);
        subject_rule_title = (TextView) findViewById(R.id.subject_rule_title);
        subject_rule_choice_ll_iv = (ImageView) findViewById(R.id.subject_rule_choice_ll_iv);
        // The title is set once here, so changing `type` after construction has no effect on it.
        subject_rule_title.setText(type == 1 ? "社区规范" : "聊天室规范");
        subject_rule_submit = (TextView) findViewById(R.id.subject_rule_submit);

        findViewById(R.id.subject_rule_ll1).setOnClickListener(this);
        findViewById(R.id.subject_rule_ll2).setOnClickListener(this);
        findViewById(R.id.subject_rule_ll3).setOnClickListener(this);

        findViewById(R.id.subject_rule_choice_ll).setOnClickListener(this);

        findViewById(R.id.subject_rule_submit).setOnClickListener(this);
        findViewById(R.id.subject_rule_choice_ll_agree).setOnClickListener(this);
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
        // 80% of the screen width, truncated by the cast; for example, a 1080 px screen gives 864
        // px. Centre gravity places the dialog in the middle of the screen.
        layoutParams.width = (int) (0.8 * (dm.widthPixels));
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_rule_submit:
                // Submit stays clickable even when dimmed; this check is what blocks it, with a
                // toast, until every flag is true.
                if (agreeFlag && agreeFlag1 && agreeFlag2 && agreeFlag3) {
                    if (listener != null) {
                        listener.submit();
                    }
                } else {
                    JUtils.Toast("请先阅读并同意《一球必应社区规范》");
                }
                break;
            case R.id.subject_rule_ll1:
                // Each rule row flips its own flag by passing the negated current value along with
                // the row index.
                changeAgreeIvs(!agreeFlag1, 1);
                break;

            case R.id.subject_rule_ll2:
                changeAgreeIvs(!agreeFlag2, 2);
                break;
            case R.id.subject_rule_ll3:
                changeAgreeIvs(!agreeFlag3, 3);
                break;
            case R.id.subject_rule_choice_ll:
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.subject_rule_choice_ll_agree:
                // Opens the rules page through the web view activity with the fixed page code 8;
                // it does not change any agreement flag.
                WebViewCommonActivity.luanchActivity(getContext(), 8);
                break;
        }
    }

    /**
     * Here `type` is the row index 1 to 3 and shadows the field of the same name. Any other index
     * changes nothing, but the button state is still refreshed.
     */
    public void changeAgreeIvs(boolean flag, int type) {
        switch (type) {
            case 1:
                subject_rule_iv1.setImageResource(flag ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
                agreeFlag1 = flag;
                break;
            case 2:
                subject_rule_iv2.setImageResource(flag ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
                agreeFlag2 = flag;
                break;
            case 3:
                subject_rule_iv3.setImageResource(flag ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
                agreeFlag3 = flag;
                break;

        }
        checkBtn();

    }

    public void checkBtn() {
        // Purely visual: alpha is 1 only when all four flags are true and 0.5 otherwise. This runs
        // only after a toggle, so before the first tap the button looks however the layout defines
        // it.
        subject_rule_submit.setAlpha(agreeFlag && agreeFlag1 && agreeFlag2 && agreeFlag3 ? 1f : 0.5f);
    }

    /**
     * Same pattern as the per-row toggle, applied to the main agreement box.
     */
    public void changeAgreeIv(boolean flag) {
        subject_rule_choice_ll_iv.setImageResource(flag ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
        agreeFlag = flag;
        checkBtn();
    }

    private ImageView subject_rule_choice_ll_iv;

    /**
     * Called only when submit is tapped with all four flags set.
     */
    public interface Listener {
        void submit();
    }
}
