/* Replacement for the PermissionX library (not served): shows why permissions are needed, asks again on yes. */
package com.permissionx.guolindev.request;

import java.util.List;

public class ExplainScope {
    private final PermissionBuilder builder;

    ExplainScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showRequestReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        builder.showDialog(permissions, message, positiveText, negativeText, false);
    }
}
