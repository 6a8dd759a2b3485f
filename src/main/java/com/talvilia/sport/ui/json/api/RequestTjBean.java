/*
 * Holds a userid and a handle, both Strings set through chained setters and read back as "" when
 * unset. This handle is a String, unlike the int handle in RequestBean.
 */
package com.talvilia.sport.ui.json.api;

public class RequestTjBean {
    private String userid;//	string	　	用户id
    private String handle;

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public RequestTjBean setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getHandle() {
        return handle == null ? "" : handle;
    }

    public RequestTjBean setHandle(String handle) {
        this.handle = handle;
        return this;
    }
}
