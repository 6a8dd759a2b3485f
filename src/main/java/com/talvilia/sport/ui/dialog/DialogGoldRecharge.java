/*
 * Shows a bottom dialog with a 2-column grid of gold recharge options loaded from the bundled
 * gold_index.json file, with the first option marked chosen by default. The adapter reports taps
 * through choice, which stores the picked option in data. Submitting opens one lazily created
 * DialogRechange, reused across clicks, fills it with the picked or first option and shows it.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.chat.ChatGoldAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.RoomGoldRechange;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.view.SpaceDecoration;

import java.util.List;

public class DialogGoldRecharge extends Dialog implements View.OnClickListener, ChatGoldAdapter.Listener {
    private Context context;
    private List<RoomGoldRechange> btbList;

    /**
     * Construction reads and parses the JSON before building the list, so btbList is ready for the
     * adapter.
     */
    public DialogGoldRecharge(Context context, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(cancelable);//点击其他空白处是否可以结束
        initalize(context);
    }

    private RelativeLayout dialog_gold_sumbit_btn;
    public RecyclerView dialog_gold_rv;
    public TextView dialog_gold_money;
    public DialogRechange dialogRechange;
    public ChatGoldAdapter adapter;

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gold, null);
        setContentView(view);
        RelativeLayout dialog_gold_cancel_btn = findViewById(R.id.dialog_gold_cancel_btn);
        dialog_gold_sumbit_btn = findViewById(R.id.dialog_gold_sumbit_btn);
        dialog_gold_cancel_btn.setOnClickListener(this);
        dialog_gold_sumbit_btn.setOnClickListener(this);

        dialog_gold_rv = findViewById(R.id.dialog_gold_rv);
        dialog_gold_money = findViewById(R.id.dialog_gold_money);

        initData();
        initRecycle();
        initWindow(context);
    }

    /**
     * Any failure in reading or parsing, including an empty list where get(0) throws, is logged
     * and dismisses the dialog. Construction still goes on to initRecycle afterwards.
     */
    public void initData() {
        try {
            String json = LhjUtlis.getJson("gold_index.json", context);

            btbList = JsonManager.jsonToList(json, RoomGoldRechange.class);
            btbList.get(0).setChoice(true);//默认情况选择第一个
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("json:gold_index.json解析异常");
            dismiss();
        }
    }

    public void initRecycle() {
        adapter = new ChatGoldAdapter(getContext(), btbList, this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        dialog_gold_rv.setLayoutManager(layoutManager);
        dialog_gold_rv.setHasFixedSize(true);
        // Puts 8dp of spacing between grid cells; the two setters turn off the spacing on the
        // outer edges and at the start.
        dialog_gold_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8)).setPaddingEdgeSide(false)
                .setPaddingStart(false));
        dialog_gold_rv.setAdapter(adapter);
    }

    /**
     * Last option reported by the adapter; it stays null until the first tap, and submit then
     * falls back to the first entry.
     */
    RoomGoldRechange data;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_gold_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_gold_sumbit_btn:
                if (dialogRechange == null) {
                    // Created once with type 2 and kept, so later submits reuse the same instance
                    // and its state.
                    dialogRechange = new DialogRechange(context, false, 2);
                }
                if (data == null) {
                    data = btbList.get(0);
                }
                dialogRechange.setData(data);//设置需要显示的标签
                // Fills the recharge dialog's amount text from the chosen option's money, then
                // resets its wp and flag_request fields before each show.
                dialogRechange.getDialog_rechange_money().setText("" + data.getMoney());
                dialogRechange.wp = null;
                dialogRechange.flag_request = false;
                dialogRechange.show();
                break;
        }
    }

    /**
     * 初始化框相关属性
     *
     * @param context 上下文对象
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics m = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.width = m.widthPixels;  //设置宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

    }

    /**
     * Only records the selection; nothing else changes until submit is pressed.
     */
    @Override
    public void choice(RoomGoldRechange data) {
        this.data = data;
        JLog.e(data.toString());
    }
}
