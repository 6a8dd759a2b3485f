/*
 * Shows a full-width bottom sheet offering camera, album and cancel for picking a header image.
 * Camera and album only notify the listener and leave the sheet open; cancel dismisses it.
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

public class DialogSelectHeader extends Dialog implements View.OnClickListener {
	Context context;
	Listener listener;
	/**
	 * `flag` controls cancel on an outside touch. A null listener makes the camera and album taps
	 * do nothing.
	 */
	public DialogSelectHeader(@NonNull Context context, boolean flag, Listener listener) {
		super(context, R.style.selectorDialog);
		this.context = context;

		this.listener = listener;
		setCanceledOnTouchOutside(flag);
		initalize(context);
	}

	private void initalize(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_header, null);
		setContentView(contentView);

		TextView dialog_camera = (TextView) contentView.findViewById(R.id.dialog_camera);
		TextView dialog_album = (TextView) contentView.findViewById(R.id.dialog_album);
		TextView dialog_cancel = (TextView) contentView.findViewById(R.id.dialog_cancel);
		dialog_camera.setOnClickListener(this);
		dialog_album.setOnClickListener(this);
		dialog_cancel.setOnClickListener(this);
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
		// Full screen width in pixels with bottom gravity and the slide animation.
		layoutParams.width = 1 * (dm.widthPixels);
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_camera: {
				if (listener != null) {
					// The sheet stays visible after this call, so the listener is expected to
					// dismiss it or start the picker over it.
					listener.SelectCamera();
				}
			}
			break;
			case R.id.dialog_album: {
				if (listener != null) {
					listener.SelectAlbum();
				}
			}
			break;
			case R.id.dialog_cancel: {
				dismiss();
			}
			break;
		}
	}

	/**
	 * Callbacks for the two image sources. Cancel has no callback.
	 */
	public interface Listener {
		void SelectCamera();

		void SelectAlbum();
	}
}
