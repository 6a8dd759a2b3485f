/*
 * Empty presenter bound to the box chat demo activity by its RequiresPresenter annotation.
 */
package com.talvilia.sport.ui.function.room.box.demo;

import com.cos.frame.bijection.Presenter;

public class BoxChatDemoActivityPresenter extends Presenter<BoxChatDemoActivity> {

}
