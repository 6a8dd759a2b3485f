/*
 * Plain holder for an upload reply: a numeric ret code and a msg text.
 */
package com.talvilia.sport.ui.json;

public class UploadModel {
    public int ret;
    public String msg;
}
