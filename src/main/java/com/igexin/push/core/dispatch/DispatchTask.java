/*
 * Runs one dispatch through PushDispatcher when executed, passing taskData, a code chosen from the
 * stored boolean, and the payload string after PushDispatcher.access$4800 processes it.
 */
package com.igexin.push.core.dispatch;

import com.igexin.push.task.BaseTask;

public final class DispatchTask extends BaseTask {
    /**
     * The arguments are stored once here and read only when execute runs.
     */
    public DispatchTask(PushDispatcher dispatcher, boolean onlineState, String xmlData) {
        this.dispatcher = dispatcher;
        this.flag = onlineState;
        this.payload = xmlData;
    }

    @Override
    public final void execute() throws Exception {
        PushDispatcher.getInstance();
        // A true flag sends 50 and a false flag sends 49.
        PushDispatcher.dispatch(taskData,
            flag ? 50 : 49, PushDispatcher.access$4800(payload));
    }

    private final PushDispatcher dispatcher;

    private final boolean flag;

    private final String payload;
}
