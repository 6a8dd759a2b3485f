package com.talvilia.sport.wxpay;

/**
 * A WeChat pay order as the server's wxrecharge2 answer gives it, plus the app's own marks: msg is the
 * RxBus flag the pay result is posted under, style the product, version the check path.
 */
public class WxPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String orderid;
    private String msg;
    private int style;
    private int aitype;
    private String version;

    public String getPrepayid() {
        return prepayid;
    }

    public String getMsg() {
        return msg;
    }

    public WxPayBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public WxPayBean setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getAitype() {
        return aitype;
    }

    public WxPayBean setVersion(String version) {
        this.version = version;
        return this;
    }
}
