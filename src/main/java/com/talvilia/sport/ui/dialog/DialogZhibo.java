/*
 * Shows a dialog along the bottom of the screen, the full screen wide, holding a list plus request
 * and cancel buttons. The constructor inflates the layout, builds the list with an empty
 * ZhiboAdapter and then sizes the window. Callers fill the list afterwards through the public
 * adapter and dialog_zhibo_rv fields. Cancel dismisses the dialog, and the request button calls
 * zhiboRqeuest only when a listener was passed in.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.ZhiboAdapter;

import java.util.ArrayList;

public class DialogZhibo extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    /**
     * Public so callers can reach the list view directly; it is assigned in initalize before
     * initRecycle runs.
     */
    public RecyclerView dialog_zhibo_rv;
    public ZhiboAdapter adapter;

    public DialogZhibo(@NonNull Context context, boolean flag, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        // Used by onClick for the request button.
        this.listener = listener;
        setCanceledOnTouchOutside(flag);
        initalize(context);

    }

    /**
     * Order matters: dialog_zhibo_rv must be found before initRecycle, which configures it, and a
     * missing id would make initRecycle throw.
     */
    private void initalize(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zhibo, null);
        setContentView(view);
        dialog_zhibo_rv = (RecyclerView) findViewById(R.id.dialog_zhibo_rv);
        TextView dialog_zhibo_btn = (TextView) findViewById(R.id.dialog_zhibo_btn);
        TextView dialog_zhibo_cancel = (TextView) findViewById(R.id.dialog_zhibo_cancel);
        dialog_zhibo_btn.setOnClickListener(this);
        dialog_zhibo_cancel.setOnClickListener(this);
        initRecycle();
        initWindow(context);
    }

    public void initRecycle() {

        // The adapter starts with an empty list. Rows are supplied later through the public
        // adapter field.
        // ZhiboAdapter now lists cast devices and takes a DialogProjection.ProjectionListener, not
        // this dialog's Listener, so rows get no tap listener here.
        adapter = new ZhiboAdapter(getContext(), new ArrayList<>(), null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        dialog_zhibo_rv.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter the list view's own size, so it can
        // skip re-measuring itself on updates.
        dialog_zhibo_rv.setHasFixedSize(true);
        dialog_zhibo_rv.setAdapter(adapter);
    }


    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(34);
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        layoutparams.windowAnimations = R.style.dialog_bottom_top;
        layoutparams.width = displaymetrics.widthPixels;
        // Combined with the full display width, this pins the window as a strip along the bottom
        // edge of the screen.
        layoutparams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutparams);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog stays open after the request callback; only the cancel button dismisses
            // it here.
            case R.id.dialog_zhibo_btn:
                if (null != listener) {
                    listener.zhiboRqeuest();
                }
                break;
            case R.id.dialog_zhibo_cancel:
                dismiss();
                break;
        }
    }

    public interface Listener {
        void zhiboChoice(String i);

        void zhiboRqeuest();
    }


}
