/*
 * Runs a bottom-anchored, multi-step dialog for creating a box for a football match. Step 1 picks
 * type1 from three buttons. Step 2 either sets type2 to 2 and advances, or opens an alternate
 * panel with two tabs whose create button needs a stream URL. The fields step, step_other, type1,
 * type2 and boxUrl carry this state across clicks, and callers run setFangquan to load the coupon
 * count and setMatchData or setMatchData2 to fill the team header. Creating checks the coupon
 * count, then hands off to a DialogBoxCreate whose submit forwards everything to the Listener.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.utils.JUtils;

import org.json.JSONArray;

/**
 * Implements the click, text and focus listeners itself, so one onClick switch and the watcher
 * methods below serve every registered view.
 */
public class DialogBqCreate extends Dialog implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    Context context;

    private TextView bq_box_title;
    private LinearLayout bq_box_step_1;
    private LinearLayout bq_box_step_2,bq_box_step_22;
    private LinearLayout bq_box_step_3;
    private ImageView bq_box_back;
    private RelativeLayout bq_box_type_rl1;
    private LinearLayout bq_box_touping_ll, bq_box_add_ll;
    private TextView bq_box_menu_tv1, bq_box_menu_tv2, bq_box_menu_line1, bq_box_menu_line2;

    private TextView view_box_btn_coupon, view_box_btn_coupon11, view_box_coupon_num, view_box_coupon_num2;
    private LinearLayout view_box_btn_coupon2,view_box_btn_coupon22;
    private EditText box_create_un;
    private ImageButton box_create_un_clear;

    private DialogBoxRule rule;
    /**
     * Built lazily by createBox and then reused; setCreateBtnFlag reaches into its submit button,
     * and the rule callback fills its rule field on first use.
     */
    public DialogBoxCreate dialogBoxCreate;

    private ImageView bq_box_team_zhu_logo, bq_box_team_ke_logo;
    private TextView bq_box_team_zhu_name, bq_box_team_ke_name, bq_box_team_type;
    /**
     * Passed to DialogBoxCreate.setData and to the demo activity; set by the constructor and
     * replaced by either setMatchData method.
     */
    MatchFootBallBean data;

    Listener listener;

    public interface Listener {
        /**
         * Gets amount, name and remark from DialogBoxCreate plus this dialog's type1, type2 and
         * boxUrl; type2 is 0 until bq_box_5 sets it to 2 or the URL create button sets it to 1.
         */
        void createBox(int boxMoney, String boxName, String boxRemark, int type1, int type2, String url);

    }

    /**
     * cancel only controls whether a touch outside dismisses; data is stored, but the header views
     * are filled only by setMatchData or setMatchData2.
     */
    public DialogBqCreate(@NonNull Context context, MatchFootBallBean data, Listener listener, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        this.data = data;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    /**
     * Inflates the layout, binds views and wires each clickable to this, then sizes the window and
     * shows step 1; the coupon views keep their layout defaults until setFangquan runs.
     */
    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_bq_box_create, null));

        bq_box_type_rl1 = findViewById(R.id.bq_box_type_rl1);
        bq_box_title = findViewById(R.id.bq_box_title);
        bq_box_step_1 = findViewById(R.id.bq_box_step_1);
        bq_box_step_2 = findViewById(R.id.bq_box_step_2);
        bq_box_step_3 = findViewById(R.id.bq_box_step_3);
        bq_box_back = findViewById(R.id.bq_box_back);

        findViewById(R.id.bq_box_vip).setOnClickListener(this);
        findViewById(R.id.bq_box_cancel).setOnClickListener(this);
        findViewById(R.id.bq_box_1).setOnClickListener(this);
        findViewById(R.id.bq_box_2).setOnClickListener(this);
        findViewById(R.id.bq_box_3).setOnClickListener(this);
        findViewById(R.id.bq_box_4).setOnClickListener(this);
        findViewById(R.id.bq_box_5).setOnClickListener(this);
        // bq_box_step_22 is the alternate step-2 panel shown by bq_box_4; the two containers after
        // it are the bodies toggled by displayOther.
        bq_box_step_22 = findViewById(R.id.bq_box_step_22);
        bq_box_touping_ll = findViewById(R.id.bq_box_touping_ll);
        bq_box_add_ll = findViewById(R.id.bq_box_add_ll);

        bq_box_menu_tv1 = findViewById(R.id.bq_box_menu_tv1);
        bq_box_menu_tv2 = findViewById(R.id.bq_box_menu_tv2);
        bq_box_menu_line1 = findViewById(R.id.bq_box_menu_line1);
        bq_box_menu_line2 = findViewById(R.id.bq_box_menu_line2);

        findViewById(R.id.bq_box_back2).setOnClickListener(this);
        findViewById(R.id.bq_box_menu_ll1).setOnClickListener(this);
        findViewById(R.id.bq_box_menu_ll2).setOnClickListener(this);
        bq_box_back.setOnClickListener(this);
        // The step containers are click targets too; onClick's default branch ignores their ids,
        // so taps on empty space inside a step do nothing.
        bq_box_step_1.setOnClickListener(this);
        bq_box_step_2.setOnClickListener(this);
        bq_box_step_3.setOnClickListener(this);

        view_box_coupon_num = findViewById(R.id.view_box_coupon_num);
        view_box_btn_coupon = findViewById(R.id.view_box_btn_coupon);
        view_box_btn_coupon2 = findViewById(R.id.view_box_btn_coupon2);
        view_box_coupon_num2 = findViewById(R.id.view_box_coupon_num2);
        view_box_btn_coupon11 = findViewById(R.id.view_box_btn_coupon11);
        view_box_btn_coupon22 = findViewById(R.id.view_box_btn_coupon22);

        findViewById(R.id.box_create_rule).setOnClickListener(this);
        view_box_btn_coupon2.setOnClickListener(this);
        view_box_btn_coupon.setOnClickListener(this);
        view_box_btn_coupon22.setOnClickListener(this);
        view_box_btn_coupon11.setOnClickListener(this);

        findViewById(R.id.view_box_btn_create).setOnClickListener(this);
        findViewById(R.id.view_box_btn_create2).setOnClickListener(this);
        box_create_un = findViewById(R.id.box_create_un);
        box_create_un_clear = findViewById(R.id.box_create_un_clear);
        box_create_un.addTextChangedListener(this);
        box_create_un.setOnFocusChangeListener(this);
        box_create_un_clear.setOnClickListener(this);

        bq_box_team_zhu_logo = findViewById(R.id.bq_box_team_zhu_logo);
        bq_box_team_ke_logo = findViewById(R.id.bq_box_team_ke_logo);
        bq_box_team_zhu_name = findViewById(R.id.bq_box_team_zhu_name);
        bq_box_team_ke_name = findViewById(R.id.bq_box_team_ke_name);
        bq_box_team_type = findViewById(R.id.bq_box_team_type);

        initWindow(context);
        displayStep(1);
    }

    /**
     * Loads both logos through Glide as circle-cropped bitmaps, with a per-side placeholder that
     * also serves on error. Match type 2 through 7 gives the in-progress label, 8 the finished
     * label, and anything else, e.g. 0, 1 or 9, the not-started label.
     */
    public void setMatchData(MatchFootBallBean data) {
        this.data = data;
        Glide.with(getContext()).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + data.getHomeTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(bq_box_team_zhu_logo);
        Glide.with(getContext()).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + data.getGuestTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(bq_box_team_ke_logo);
        bq_box_team_zhu_name.setText(data.getHomeTeamInfo().getName_zh());
        bq_box_team_ke_name.setText(data.getGuestTeamInfo().getName_zh());
        bq_box_team_type.setText(1 < data.getMatchesType() && data.getMatchesType() < 8 ? "比赛进行中…" : data.getMatchesType() == 8 ? "比赛已结束…" : "比赛未开始…");
    }

    /**
     * Fills the header like setMatchData, but teams and status come from the room details bean;
     * data is still stored, so creation and the demo activity use the given match.
     */
    public void setMatchData2(MatchFootBallBean data, RoomDetailsBean bean) {
        this.data = data;
        Glide.with(getContext()).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + bean.getHome_team().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(bq_box_team_zhu_logo);
        Glide.with(getContext()).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + bean.getAway_team().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(bq_box_team_ke_logo);
        bq_box_team_zhu_name.setText(bean.getHome_team().getName_zh());
        bq_box_team_ke_name.setText(bean.getAway_team().getName_zh());
        // Uses the same ranges as setMatchData: statusid 5 gives the in-progress label, 8 the
        // finished one.
        bq_box_team_type.setText(1 < bean.getInfo().getStatusid() && bean.getInfo().getStatusid() < 8 ? "比赛进行中…" : bean.getInfo().getStatusid() == 8 ? "比赛已结束…" : "比赛未开始…");
    }

    /**
     * Keeps the keyboard hidden at first and pans instead of resizing when it opens; the window
     * spans the full screen width and sits at the bottom.
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        p.width = dm.widthPixels;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View v) {
        // Step buttons change step before calling displayStep, which clamps it into 1..3;
        // bq_box_back steps back one, while bq_box_back2 jumps straight to step 2.
        switch (v.getId()) {
            case R.id.bq_box_cancel: {
                dismiss();
            }
            break;
            case R.id.bq_box_vip: {
                VipMenuActivity.luanchActivity(getContext(), 1);
            }
            break;
            case R.id.bq_box_1: {
                // Choosing type1 advances; e.g. bq_box_2 tapped on step 1 sets type1 = 2 and step
                // = 2.
                type1 = 1;
                step++;
                displayStep(step);
            }
            break;
            case R.id.bq_box_2: {
                type1 = 2;
                step++;
                displayStep(step);
            }
            break;
            case R.id.bq_box_3: {
                type1 = 3;
                step++;
                displayStep(step);
            }
            break;
            case R.id.bq_box_4: {
                // Switches step 2 to the alternate panel without changing step; force false makes
                // displayOther re-render the last chosen tab even when it equals step_other.
                bq_box_type_rl1.setVisibility(View.GONE);
                bq_box_step_2.setVisibility(View.GONE);
                bq_box_step_22.setVisibility(View.VISIBLE);
                displayOther(step_other, false);
            }
            break;
            case R.id.bq_box_5: {
                // bq_box_5 marks the path without a URL by setting type2 to 2 before advancing.
                type2 = 2;
                step++;
                displayStep(step);
            }
            break;
            case R.id.bq_box_back: {
                // At step 1 this gives 0, which displayStep clamps back to 1.
                step--;
                displayStep(step);
            }
            break;
            case R.id.bq_box_back2: {
                // Leaving the alternate panel: displayStep(2) hides step_22 through clear and
                // restores bq_box_type_rl1, which bq_box_4 hid.
                displayStep(2);
            }
            break;
            case R.id.bq_box_menu_ll1: {
                // Tab taps pass force true, so tapping the tab already selected does nothing.
                displayOther(1, true);
            }
            break;
            case R.id.bq_box_menu_ll2: {
                displayOther(2, true);
            }
            break;
            case R.id.view_box_btn_coupon:
            case R.id.view_box_btn_coupon11: {
                VipMenuActivity.luanchActivity(getContext(), 1);
            }
            break;
            case R.id.view_box_btn_coupon2:
            case R.id.view_box_btn_coupon22: {
                BoxChatDemoActivity.luanchActivity(getContext(), 0, data, "test111");
            }
            break;
            case R.id.view_box_btn_create: {
                // Creates with an empty URL; type2 keeps whatever earlier steps set, or 0 if none
                // did.
                JLog.e(type1 + "\n" + type2);
                createBox("");
            }
            break;
            case R.id.view_box_btn_create2: {
                // Only emptiness is checked, so whitespace-only text passes; type2 is set to 1
                // only after the check, so a rejected tap leaves it unchanged.
                String url = box_create_un.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    JUtils.Toast("请填写直播源地址");
                    return;
                }
                type2 = 1;
                JLog.e(type1 + "\n" + type2 + "\n" + url);
                createBox(url);
            }
            break;
            case R.id.box_create_rule: {
                // Builds the rule dialog once and reuses it; its cancel only dismisses it, leaving
                // this dialog as it was.
                if (rule == null) {
                    rule = new DialogBoxRule(getContext(), new DialogBoxRule.BoxRuleListener() {
                        @Override
                        public void cancel(DialogBoxRule dailog) {
                            dailog.dismiss();
                        }
                    }, false);
                }
                rule.show();
            }
            break;
            case R.id.box_create_un_clear: {
                box_create_un.setText("");
            }
            break;

            default:
                break;
        }
    }

    /**
     * Needs fangquan > 0, which only packet sets; at the default 0 (setFangquan never run, user
     * logged out, or parse failure) it shows a toast and opens VipMenuActivity instead. Otherwise
     * it stores the URL, builds DialogBoxCreate on first use, re-enables its submit, passes the
     * match, shows it and dismisses this dialog.
     */
    public void createBox(String url) {
        if (fangquan > 0) {
            // Kept in a field because the submit callback runs later and reads boxUrl, so a reused
            // DialogBoxCreate sees the URL of the latest createBox call.
            boxUrl = url;
            if (dialogBoxCreate == null) {
                dialogBoxCreate = new DialogBoxCreate(this, getContext(), new DialogBoxCreate.DialogBoxCreateListener() {
                    @Override
                    public void submit(int boxMoney, String boxName, String boxRemark) {
                        // An empty name stops with a toast; the listener gets type1 and type2 as
                        // they stand at submit time.
                        if (TextUtils.isEmpty(boxName)) {
                            JUtils.Toast("请输入包厢名称");
                            return;
                        }
                        if (listener != null) {
                            listener.createBox(boxMoney, boxName, boxRemark, type1, type2, boxUrl);
                        }
                    }

                    @Override
                    public void rule() {
                        // The rule dialog takes DialogBoxCreate's place on screen: built once and
                        // stored on dialogBoxCreate, its cancel dismisses it and shows
                        // DialogBoxCreate again.
                        if (dialogBoxCreate.rule == null) {
                            DialogBoxRule rule = new DialogBoxRule(getContext(), new DialogBoxRule.BoxRuleListener() {
                                @Override
                                public void cancel(DialogBoxRule dailog) {
                                    dailog.dismiss();
                                    dialogBoxCreate.show();
                                }
                            }, false);
                            dialogBoxCreate.rule = rule;
                        }
                        dialogBoxCreate.rule.show();
                        dialogBoxCreate.dismiss();
                    }
                }, false);
            }
            // setCreateBtnFlag is public, so a caller may have disabled the button; each new
            // creation turns it back on.
            setCreateBtnFlag(true);
            dialogBoxCreate.setData(data);
            dialogBoxCreate.show();
            dismiss();
        } else {
            JUtils.Toast("房券不足");
            VipMenuActivity.luanchActivity(getContext(), 1);
        }
    }

    /**
     * Does nothing until DialogBoxCreate exists and has bound its submit button; focusability and
     * enabled state change together.
     */
    public void setCreateBtnFlag(boolean b) {
        if (dialogBoxCreate != null && dialogBoxCreate.box_create_btn_submit != null) {
            dialogBoxCreate.box_create_btn_submit.setFocusable(b);
            dialogBoxCreate.box_create_btn_submit.setEnabled(b);
        }
    }

    /**
     * Resets both tabs to the unselected look: bodies gone, underlines invisible so the row keeps
     * its height, labels at 40% opacity and not bold. postInvalidate is needed because changing
     * the Paint's fake-bold flag does not request a redraw by itself.
     */
    public void clearOther() {
        bq_box_touping_ll.setVisibility(View.GONE);
        bq_box_add_ll.setVisibility(View.GONE);
        bq_box_menu_line1.setVisibility(View.INVISIBLE);
        bq_box_menu_line2.setVisibility(View.INVISIBLE);
        bq_box_menu_tv1.setAlpha(0.4f);
        bq_box_menu_tv2.setAlpha(0.4f);
        bq_box_menu_tv1.getPaint().setFakeBoldText(false);
        bq_box_menu_tv2.getPaint().setFakeBoldText(false);
        bq_box_menu_tv1.postInvalidate();
        bq_box_menu_tv2.postInvalidate();
    }

    /**
     * Renders tab 1 or 2 and records the value in step_other; any other value leaves both tabs
     * cleared but is still stored. With force true, repeating the current tab returns early.
     */
    public void displayOther(int step, boolean force) {
        if (step_other == step && force) return;
        clearOther();
        switch (step) {
            case 1: {
                bq_box_menu_tv1.setAlpha(1f);
                bq_box_menu_tv1.getPaint().setFakeBoldText(true);
                bq_box_menu_tv1.postInvalidate();
                bq_box_menu_line1.setVisibility(View.VISIBLE);
                bq_box_touping_ll.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                bq_box_menu_tv2.setAlpha(1f);
                bq_box_menu_tv2.getPaint().setFakeBoldText(true);
                bq_box_menu_tv2.postInvalidate();
                bq_box_menu_line2.setVisibility(View.VISIBLE);
                bq_box_add_ll.setVisibility(View.VISIBLE);
            }
            break;
        }
        // step_other persists, so reopening the alternate panel through bq_box_4 shows the tab
        // chosen last.
        step_other = step;
    }

    /**
     * Hides all four step containers; displayStep then shows one of them.
     */
    public void clear() {
        bq_box_step_1.setVisibility(View.GONE);
        bq_box_step_2.setVisibility(View.GONE);
        bq_box_step_22.setVisibility(View.GONE);
        bq_box_step_3.setVisibility(View.GONE);
    }

    /**
     * step is the current step 1..3, step_other the selected tab of the alternate panel, type1 and
     * type2 the choices sent to Listener, and boxUrl the URL kept for the submit callback.
     */
    int step = 1;
    int step_other = 1;
    int type1, type2;
    String boxUrl = "";

    /**
     * Clamps input into 1..3 and writes it back to the field, so step-- at 1 or step++ at 3 stays
     * in range; e.g. displayStep(4) shows step 3 and sets step = 3. It then clears every step
     * container and shows the chosen one, hiding the back arrow only on step 1.
     */
    public void displayStep(int step) {
        if (step < 1) {
            step = 1;
            this.step = 1;
        } else if (step > 3) {
            step = 3;
            this.step = 3;
        }
        clear();
        switch (step) {
            case 1: {
                bq_box_title.setText("发起");
                bq_box_back.setVisibility(View.INVISIBLE);
                bq_box_step_1.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                bq_box_title.setText("足球比赛");
                bq_box_back.setVisibility(View.VISIBLE);
                bq_box_step_2.setVisibility(View.VISIBLE);
                // Restored here because bq_box_4 hides it when switching to the alternate panel.
                bq_box_type_rl1.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                bq_box_title.setText("足球比赛");
                bq_box_back.setVisibility(View.VISIBLE);
                bq_box_step_3.setVisibility(View.VISIBLE);
            }
            break;
        }
        this.step = step;
    }

    /**
     * Coupon count; stays 0 until packet parses it, and createBox will not proceed while it is 0
     * or less.
     */
    int fangquan = 0;
    public void setFangquan() {
        // Logged-out users skip parsing, leaving fangquan and the coupon views as they were. Any
        // failure in packet hides both count labels but keeps fangquan at its earlier value.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;
        try {
            packet();
        } catch (Exception e) {
            e.printStackTrace();
            view_box_coupon_num.setVisibility(View.GONE);
            view_box_coupon_num2.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the stored packet string as a JSON array of [type, count] arrays whose first two
     * values must be Integer, or the cast throws. It takes the count of the pair whose type is
     * 30001; if several match, the last wins, and none gives 0. E.g. [[1,5],[30001,2]] gives 2.
     */
    public void packet() throws Exception {
        String paket = UserDataManager.newInstance().getUserInfo().getPacket();
        JLog.e(paket);
        JSONArray packet = new JSONArray(paket);
        JLog.e(packet.toString());
        int fq = 0;
        if (packet.length() > 0) {
            for (int i = 0; i < packet.length(); i++) {
                int type = (Integer) ((JSONArray) packet.get(i)).get(0);
                int num = (Integer) ((JSONArray) packet.get(i)).get(1);
                if (type == 30001) {    //房券
                    fq = num;
                }
            }
        }
        // Assigned only after the whole loop succeeds, so a cast failure midway keeps the previous
        // count.
        fangquan = fq;
        view_box_coupon_num.setText(fq + "张券");
        // A positive count shows both count labels and the coupon and coupon11 buttons while
        // hiding coupon2 and coupon22; a count of 0 does the reverse.
        view_box_coupon_num.setVisibility(fq > 0 ? View.VISIBLE : View.GONE);
        view_box_btn_coupon.setVisibility(fq > 0 ? View.VISIBLE : View.GONE);
        view_box_btn_coupon2.setVisibility(fq > 0 ? View.GONE : View.VISIBLE);
        view_box_coupon_num2.setText(fq + "张券");
        view_box_coupon_num2.setVisibility(fq > 0 ? View.VISIBLE : View.GONE);
        view_box_btn_coupon11.setVisibility(fq > 0 ? View.VISIBLE : View.GONE);
        view_box_btn_coupon22.setVisibility(fq > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the clear button only while the URL field has both text and focus; e.g. typing into
     * the focused field shows it, and emptying the field hides it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String telEdit = box_create_un.getText().toString();
        box_create_un_clear.setVisibility(telEdit.length() > 0 && box_create_un.isFocused() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the field's layout does not shift.
     */
    public void clear2() {
        box_create_un_clear.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the clear button first, then shows it again for the URL field only when focus is
     * gained with text present, so leaving the field always hides it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clear2();
        switch (v.getId()) {
            case R.id.box_create_un: {
                String tel = box_create_un.getText().toString();
                box_create_un_clear.setVisibility(tel.length() > 0 && hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
            break;
        }
    }
}
