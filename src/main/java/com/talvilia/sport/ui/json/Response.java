/*
 * Generic envelope for server replies: ok and err strings that default to empty, plus a typed data
 * payload, all filled by Gson through the serialized names.
 */
package com.talvilia.sport.ui.json;

import com.google.gson.annotations.SerializedName;

public class Response<T> {

    @SerializedName("ok")
    public String ok = "";
    @SerializedName("err")
    public String err = "";
    @SerializedName("data")
    public T data;

    @Override
    public String toString() {
        return "Response{" +
                "code='" + ok + '\'' +
                ", message='" + err + '\'' +
                ", totalSize='" + data + '\'' +
                ", data=" + data +
                '}';
    }
}
