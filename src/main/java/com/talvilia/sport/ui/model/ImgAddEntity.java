/*
 * Pairs an addr string with two flags, jia and display, both false until set; getAddr returns ""
 * for null and every setter returns this for chaining.
 */
package com.talvilia.sport.ui.model;

public class ImgAddEntity {
    private boolean jia;
    private boolean display;
    private String addr;

    public boolean isJia() {
        return jia;
    }

    public ImgAddEntity setJia(boolean jia) {
        this.jia = jia;
        return this;
    }

    public String getAddr() {
        return addr == null ? "" : addr;
    }

    public ImgAddEntity setAddr(String addr) {
        this.addr = addr;
        return this;
    }

    public boolean isDisplay() {
        return display;
    }

    public ImgAddEntity setDisplay(boolean display) {
        this.display = display;
        return this;
    }
}
