/*
 * Replacement for the PermissionX library (not served): requests the permissions through a
 * headless support Fragment, lets the callers explain a denial (ask again) or send the user to
 * the settings page (checked again on return), then reports granted and denied lists.
 */
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionBuilder {

    private static final String TAG = "permissionx_request_fragment";
    static final int REQUEST_CODE = 0x1f01;
    static final int SETTINGS_CODE = 0x1f02;

    final FragmentActivity activity;
    final Set<String> permissions;
    ExplainReasonCallbackWithBeforeParam explainCallback;
    ForwardToSettingsCallback forwardCallback;
    RequestCallback requestCallback;
    boolean explainedOnce;

    public PermissionBuilder(FragmentActivity activity, String... permissions) {
        this.activity = activity;
        this.permissions = new LinkedHashSet<>(Arrays.asList(permissions));
    }

    public PermissionBuilder onExplainRequestReason(ExplainReasonCallbackWithBeforeParam callback) {
        this.explainCallback = callback;
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        this.forwardCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        this.requestCallback = callback;
        List<String> missing = denied(permissions);
        if (missing.isEmpty()) {
            finish();
            return;
        }
        ask(missing);
    }

    private List<String> denied(java.util.Collection<String> list) {
        List<String> out = new ArrayList<>();
        for (String p : list) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                out.add(p);
            }
        }
        return out;
    }

    private void ask(List<String> list) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.builder = this;
        fragment.requestPermissions(list.toArray(new String[0]), REQUEST_CODE);
    }

    void onRequestResult() {
        List<String> missing = denied(permissions);
        if (missing.isEmpty()) {
            finish();
            return;
        }
        List<String> canExplain = new ArrayList<>();
        List<String> forever = new ArrayList<>();
        for (String p : missing) {
            if (activity.shouldShowRequestPermissionRationale(p)) {
                canExplain.add(p);
            } else {
                forever.add(p);
            }
        }
        if (explainCallback != null && !canExplain.isEmpty() && !explainedOnce) {
            explainedOnce = true;
            // The third argument is always false here, so callers never see the before-request
            // case; PermissionX passes true when explainReasonBeforeRequest() was set on the
            // builder, and this stub has no such option.
            explainCallback.onExplainReason(new ExplainScope(this), canExplain, false);
        } else if (forwardCallback != null && !forever.isEmpty()) {
            forwardCallback.onForwardToSettings(new ForwardScope(this), forever);
        } else {
            finish();
        }
    }

    void onSettingsResult() {
        finish();
    }

    void showDialog(final List<String> list, String message, String positiveText, String negativeText,
                    final boolean toSettings) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (toSettings) {
                            openSettings();
                        } else {
                            ask(list);
                        }
                    }
                });
        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    private void openSettings() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.builder = this;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        fragment.startActivityForResult(intent, SETTINGS_CODE);
    }

    private void finish() {
        List<String> granted = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                deniedList.add(p);
            }
        }
        if (requestCallback != null) {
            requestCallback.onResult(deniedList.isEmpty(), granted, deniedList);
        }
    }

    /** Headless fragment that receives the system's answers. */
    public static class RequestFragment extends Fragment {
        PermissionBuilder builder;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && builder != null) {
                builder.onRequestResult();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == SETTINGS_CODE && builder != null) {
                builder.onSettingsResult();
            }
        }
    }
}
