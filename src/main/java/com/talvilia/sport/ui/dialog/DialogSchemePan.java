/*
 * Shows a full-width bottom sheet with three market options. Tapping one passes a fixed label
 * string for that market to the listener. The sheet is not dismissed here, so the listener must
 * close it if needed.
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

public class DialogSchemePan extends Dialog implements android.view.View.OnClickListener {
	Context context;
	SchemePanListener listener;
	/**
	 * `flag` controls cancel on an outside touch. The listener may be null, in which case a tap
	 * does nothing.
	 */
	public DialogSchemePan(@NonNull Context context, boolean flag, SchemePanListener listener) {
		super(context, R.style.selectorDialog);
		this.context = context;
		this.listener = listener;
		setCanceledOnTouchOutside(flag);
		initalize(context);
	}

	private void initalize(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_scheme_pan, null);
		setContentView(contentView);

		TextView dialog_scheme_pan_asia = (TextView) contentView.findViewById(R.id.dialog_scheme_pan_asia);
		TextView dialog_scheme_pan_eu = (TextView) contentView.findViewById(R.id.dialog_scheme_pan_eu);
		TextView dialog_scheme_pan_bs = (TextView) contentView.findViewById(R.id.dialog_scheme_pan_bs);

		dialog_scheme_pan_asia.setOnClickListener(this);
		dialog_scheme_pan_eu.setOnClickListener(this);
		dialog_scheme_pan_bs.setOnClickListener(this);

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
		// The width equals the full screen width in pixels, and bottom gravity plus the slide
		// animation anchor the sheet at the lower edge.
		layoutParams.width = 1 * (dm.widthPixels);
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_scheme_pan_asia:
			{
				if(listener!=null){
					// The listener receives the display label itself rather than an id, so it must
					// compare against these exact strings.
					listener.panSelect("亚指");
				}
			}
				break;
			case R.id.dialog_scheme_pan_eu:
			{
				if(listener!=null){
					listener.panSelect("欧指");
				}
			}
				break;
			case R.id.dialog_scheme_pan_bs:
			{
				if(listener!=null){
					listener.panSelect("总进球");
				}
			}
				break;
		}
	}

	/**
	 * Receives the label of the chosen market.
	 */
	public interface SchemePanListener {
		void panSelect(String pan);
	}
}
