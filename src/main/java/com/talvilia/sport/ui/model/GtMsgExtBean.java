/*
 * Holds two ints, style and id, both 0 until set, with chaining setters and a toString for
 * logging.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class GtMsgExtBean implements Serializable {
    private int style;
    private int id;

    @Override
    public String toString() {
        // Joins both values, e.g. style 2 and id 7 give GtMsgExtBean{style=2, id=7}.
        return "GtMsgExtBean{" +
                "style=" + style +
                ", id=" + id +
                '}';
    }

    public int getStyle() {
        return style;
    }

    public GtMsgExtBean setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getId() {
        return id;
    }

    public GtMsgExtBean setId(int id) {
        this.id = id;
        return this;
    }

}
