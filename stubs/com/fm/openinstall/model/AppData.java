/* Stand-in for OpenInstall's attribution data (not served): a channel code and a data JSON string. */
package com.fm.openinstall.model;

public class AppData {

    public String channel;
    public String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
