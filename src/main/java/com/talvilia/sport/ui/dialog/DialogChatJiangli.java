/*
 * Shows a centered result dialog, 90% of the screen width and not cancelable by an outside touch.
 * It lists reward items in a RecyclerView under a result label styled by the winning side. The
 * constructor inflates the layout and sets up the list, after which setData fills the label, the
 * colors and the adapter from a list of ChipBean. The two buttons only forward to the Listener and
 * never dismiss the dialog themselves.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.yqk.rewards.PartRewardsAdapter;
import com.talvilia.sport.ui.model.ChipBean;

import java.util.List;

public class DialogChatJiangli extends Dialog implements View.OnClickListener {
    Listener listener;
    Context context;
    TextView dialog_yqk_jl_jieguo;
    RecyclerView dialog_yqk_jl_rv;
    /**
     * Created in initRecycleView, which the constructor runs, so setData can rely on it being set.
     */
    PartRewardsAdapter partRewardsAdapter;


    public DialogChatJiangli(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        initalize(context);
    }


    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_yqk_jiangli, null));
        dialog_yqk_jl_jieguo = findViewById(R.id.dialog_yqk_jl_jieguo);
        dialog_yqk_jl_rv = findViewById(R.id.dialog_yqk_jl_rv);
        TextView btn_cancel = findViewById(R.id.dialog_yqk_jl_cancel);
        TextView btn_submit = findViewById(R.id.dialog_yqk_jl_btn);
        initRecycleView();
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initWindow(context);
    }

    /**
     * Nested scrolling is off so the list moves with its container, and setHasFixedSize tells
     * RecyclerView that adapter changes do not alter its own size.
     */
    public void initRecycleView() {
        partRewardsAdapter = new PartRewardsAdapter(getContext());
        dialog_yqk_jl_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog_yqk_jl_rv.setHasFixedSize(true);
        dialog_yqk_jl_rv.setNestedScrollingEnabled(false);
        dialog_yqk_jl_rv.setAdapter(partRewardsAdapter);
    }

    public void setData(List<ChipBean> horizontalDataList) {
        // Only the first item decides the result shown, and an empty list makes get(0) throw.
        ChipBean bean = horizontalDataList.get(0);
        // winteam gives three cases: empty picks the first label with yellow styling, "ke" picks
        // the second label with blue, and any other value picks the third label with red; the list
        // background on the next lines follows the same choice.
        dialog_yqk_jl_jieguo.setText(TextUtils.isEmpty(bean.getWinteam()) ? "平手" : (bean.getWinteam().equals("ke") ? "客胜" : "主胜"));
        dialog_yqk_jl_jieguo.setBackground(ContextCompat.getDrawable(getContext(), TextUtils.isEmpty(bean.getWinteam()) ? R.drawable.yqk_jl_bg_yew : (bean.getWinteam().equals("ke") ? R.drawable.yqk_jl_bg_blue : R.drawable.yqk_jl_bg_red)));
        dialog_yqk_jl_rv.setBackground(ContextCompat.getDrawable(getContext(), TextUtils.isEmpty(bean.getWinteam()) ? R.color.color_yew_fff9 : (bean.getWinteam().equals("ke") ? R.color.color_blue_f5 : R.color.color_red_fff7)));
        // The whole list, including the first item, goes to the adapter for display.
        partRewardsAdapter.setHorizontalDataList(horizontalDataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_yqk_jl_cancel:
                // With a null listener, both buttons do nothing, and the dialog stays open.
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.dialog_yqk_jl_btn:
                if (listener != null) {
                    listener.submit();
                }
                break;
        }
    }


    private void initWindow(Context context) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        // The width is 90% of the screen, truncated to int; for example, a 1080 pixel wide screen
        // gives a 972 pixel dialog.
        p.width = (int) (displayMetrics.widthPixels * 0.9);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }


    public interface Listener {
        void submit();

        void cancel();
    }

}
