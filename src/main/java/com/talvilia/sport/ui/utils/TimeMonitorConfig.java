/*
 * Holds integer ids for time monitoring, with application start as 1.
 */
package com.talvilia.sport.ui.utils;

public class TimeMonitorConfig {
    /**
     * APPLICATION启动相关的监控时间
     */
    public static final int TIME_MONITOR_ID_APPLICATION_START = 1;
}
