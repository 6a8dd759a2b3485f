/*
 * Shows a bottom dialog that lists projection target devices as LelinkServiceInfo entries in a
 * vertical RecyclerView backed by ZhiboAdapter. The caller's ProjectionListener goes both to the
 * adapter and to this dialog's button. The button calls ProjectionRqeuest, and the cancel view
 * dismisses the dialog. Callers push each new device list through updateBrowseAdapter.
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
import android.view.WindowManager;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.ZhiboAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogProjection extends Dialog implements View.OnClickListener {
    Context context;
    ProjectionListener projectionListener;

    /**
     * The listener may be null; the button click checks for that, and the same reference is handed
     * to the adapter.
     */
    public DialogProjection(@NonNull Context context, boolean cancelable, ProjectionListener projectionListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.projectionListener = projectionListener;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }

    /**
     * Replaces the adapter's rows with the given device list; the adapter exists as soon as the
     * constructor returns.
     */
    public void updateBrowseAdapter(List<LelinkServiceInfo> browseAdapter){
        adapter.setData(browseAdapter);
    }

    public RecyclerView dialog_projection_rv;

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_projection, null);
        setContentView(view);
        dialog_projection_rv = findViewById(R.id.dialog_projection_rv);
        TextView btn = findViewById(R.id.dialog_projection_btn);
        TextView cancel = findViewById(R.id.dialog_projection_cancel);
        btn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        initRecycle();
        initWindow(context);
    }

    public ZhiboAdapter adapter;

    public void initRecycle() {
        // Starts with an empty list until updateBrowseAdapter supplies devices.
        adapter = new ZhiboAdapter(getContext(), new ArrayList<>(), projectionListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        dialog_projection_rv.setLayoutManager(layoutManager);
        dialog_projection_rv.setHasFixedSize(true);
        dialog_projection_rv.setAdapter(adapter);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does nothing when no listener was given; the dialog stays open either way.
            case R.id.dialog_projection_btn:
                if (projectionListener!=null){
                    projectionListener.ProjectionRqeuest();
                }
                break;
            case R.id.dialog_projection_cancel:
                dismiss();
                break;

        }
    }

    /**
     * Callback contract shared by this dialog and its adapter: ProjectionRqeuest for the dialog's
     * button and ProjectionChoice carrying one LelinkServiceInfo.
     */
    public interface ProjectionListener {
        void ProjectionRqeuest();

        void ProjectionChoice(LelinkServiceInfo choice);

    }

}
