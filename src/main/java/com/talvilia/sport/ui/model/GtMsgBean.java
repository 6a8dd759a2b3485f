/*
 * Carries three strings, title, body and ext, through fluent setters that return this and getters
 * that turn null into "".
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class GtMsgBean implements Serializable {
    private String title;
    private String body;
    private String ext;

    @Override
    public String toString() {
        // Reads the fields directly, so an unset value prints as null here even though its getter
        // returns "".
        return "GtMsgBean{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public GtMsgBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public GtMsgBean setBody(String body) {
        this.body = body;
        return this;
    }

    public String getExt() {
        return ext == null ? "" : ext;
    }

    public GtMsgBean setExt(String ext) {
        this.ext = ext;
        return this;
    }
}
