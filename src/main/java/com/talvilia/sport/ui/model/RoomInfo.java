/*
 * Holds live status for one match room: round number, total and elapsed match minutes, a status id
 * and an optional weather snapshot. The int fields default to 0 and are read back unchanged, while
 * the EnvironmentBean getters turn null strings into empty strings. Every setter returns its own
 * object so values can be chained, e.g. new RoomInfo().setMatchtime(90).setRealtime(45).
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private int round;//轮数
    private int matchtime;//比赛时长分钟
    /**
     * This class defines no mapping from statusid values to states; the value is stored and
     * printed as-is.
     */
    private int statusid;
    private int realtime;//比赛进行分钟
    /**
     * Starts null, unlike the eagerly built fields in RoomHistory, and getEnvironment passes that
     * null through, so callers check it before reading any weather values.
     */
    private EnvironmentBean environment;

    @Override
    public String toString() {
        // A null environment appears as the text null in this output.
        return "RoomInfo{" +
                "round=" + round +
                ", matchtime=" + matchtime +
                ", statusid=" + statusid +
                ", realtime=" + realtime +
                ", environment=" + environment +
                '}';
    }

    public int getRound() {
        return round;
    }

    public RoomInfo setRound(int round) {
        this.round = round;
        return this;
    }

    public int getMatchtime() {
        return matchtime;
    }

    public RoomInfo setMatchtime(int matchtime) {
        this.matchtime = matchtime;
        return this;
    }

    public int getStatusid() {
        return statusid;
    }

    public RoomInfo setStatusid(int statusid) {
        this.statusid = statusid;
        return this;
    }

    public int getRealtime() {
        return realtime;
    }

    public RoomInfo setRealtime(int realtime) {
        this.realtime = realtime;
        return this;
    }

    public EnvironmentBean getEnvironment() {
        return environment;
    }

    public RoomInfo setEnvironment(EnvironmentBean environment) {
        this.environment = environment;
        return this;
    }

    /**
     * An inner, non-static class: building one needs an enclosing RoomInfo, e.g. info.new
     * EnvironmentBean(), and setEnvironment must still be called to attach it.
     */
    public class EnvironmentBean implements Serializable {
        /**
         * temperature : 3-7°C
         * wind : 24 km/h northeast
         * pressure : 998 hPa
         * humidity : 53%
         * weather_image : 04n-62069b2a0262a2d30ce12661e1af9874
         * weather : Clouds:scattered
         * weather_id : 803
         */
        private String temperature;//温度
        /**
         * Going by the sample above, readings are kept as display strings with their units
         * included, so this class does no arithmetic on them.
         */
        private String wind;//等级单位
        private String pressure;//气压值
        private String humidity;//湿度
        private String weather_image;
        private String weather;//  Clouds:scattered
        /**
         * An int, so a missing value reads as 0 rather than as absent.
         */
        private int weather_id;//状态ID

        @Override
        public String toString() {
            return "EnvironmentBean{" +
                    "temperature='" + temperature + '\'' +
                    ", wind='" + wind + '\'' +
                    ", pressure='" + pressure + '\'' +
                    ", humidity='" + humidity + '\'' +
                    ", weather_image='" + weather_image + '\'' +
                    ", weather='" + weather + '\'' +
                    ", weather_id=" + weather_id +
                    '}';
        }

        public String getTemperature() {
            // Null becomes the empty string; every String getter in this class follows the same
            // rule.
            return temperature==null?"":temperature;
        }

        public EnvironmentBean setTemperature(String temperature) {
            this.temperature = temperature;
            return this;
        }

        public String getWind() {
            return wind==null?"":wind;
        }

        public EnvironmentBean setWind(String wind) {
            this.wind = wind;
            return this;
        }

        public String getPressure() {
            return pressure==null?"":pressure;
        }

        public EnvironmentBean setPressure(String pressure) {
            this.pressure = pressure;
            return this;
        }

        public String getHumidity() {
            return humidity==null?"":humidity;
        }

        public EnvironmentBean setHumidity(String humidity) {
            this.humidity = humidity;
            return this;
        }

        public String getWeather_image() {
            return weather_image==null?"":weather_image;
        }

        public EnvironmentBean setWeather_image(String weather_image) {
            this.weather_image = weather_image;
            return this;
        }

        public String getWeather() {
            return weather==null?"":weather;
        }

        public EnvironmentBean setWeather(String weather) {
            this.weather = weather;
            return this;
        }

        public int getWeather_id() {
            return weather_id;
        }

        public EnvironmentBean setWeather_id(int weather_id) {
            this.weather_id = weather_id;
            return this;
        }
    }

}
