/*
 * Presenter bound to MyHtMenuActivity; it adds no behavior of its own.
 */
package com.talvilia.sport.ui.function.mine.ht;

import com.cos.frame.bijection.Presenter;

public class MyHtMenuActivityPresenter extends Presenter<MyHtMenuActivity> {

}
