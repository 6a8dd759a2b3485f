/*
 * Carries up to two int codes, two messages and three payloads of one type T as a single object.
 * Its chained setters let it be built in one expression. It is not Serializable.
 */
package com.talvilia.sport.ui.model;

/**
 * All three payload slots share the one type parameter, so a sender that needs different payload
 * types must pick a common supertype such as Object.
 */
public class EventBusEntity<T> {

    private int code;
    private String msg;
    /**
     * The payload getters return null when a payload is unset, unlike getMsg and getMsg2, which
     * return "".
     */
    private T Data;
    private String msg2;
    private T Data2;
    /**
     * code and code2 default to 0, so 0 also means the code was never set.
     */
    private int code2;
    private T Data3;

    public int getCode2() {
        return code2;
    }

    public EventBusEntity<T> setCode2(int code2) {
        this.code2 = code2;
        return this;
    }

    public T getData2() {
        return Data2;
    }

    public T getData3() {
        return Data3;
    }

    public EventBusEntity<T> setData3(T data3) {
        Data3 = data3;
        return this;
    }

    public EventBusEntity<T> setData2(T data2) {
        Data2 = data2;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public EventBusEntity<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getData() {
        return Data;
    }

    public EventBusEntity<T> setData(T Data) {
        this.Data = Data;
        return this;
    }

    public String getMsg2() {
        return msg2 == null ? "" : msg2;
    }

    public EventBusEntity<T> setMsg2(String msg2) {
        this.msg2 = msg2;
        return this;
    }

    public int getCode() {
        return code;
    }

    public EventBusEntity<T> setCode(int code) {
        this.code = code;
        return this;
    }
}
