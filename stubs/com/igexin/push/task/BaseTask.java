/* Stand-in for the Getui SDK task base (not served): a task with its data, run by execute(). It
 * only serves the decompiled DispatchTask in the tree. */
package com.igexin.push.task;

public abstract class BaseTask {

    protected Object taskData;

    public abstract void execute() throws Exception;
}
