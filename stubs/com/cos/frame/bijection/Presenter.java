/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: presenter bound to its activity or fragment, with the view's lifecycle. */
package com.cos.frame.bijection;

import android.os.Bundle;

public class Presenter<V> {
    private V view;

    public Presenter() {
    }

    /** The activity or fragment this presenter belongs to. */
    public V getView() {
        return view;
    }

    /** Creates the presenter named by the class's @RequiresPresenter, or a plain Presenter. */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> P create(Object owner) {
        RequiresPresenter annotation = owner.getClass().getAnnotation(RequiresPresenter.class);
        Class<? extends Presenter> type = annotation == null ? Presenter.class : annotation.value();
        try {
            return (P) type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create presenter " + type.getName(), e);
        }
    }

    public void create(V view, Bundle savedState) {
        this.view = view;
        onCreate(view, savedState);
    }

    public void createView(V view) {
        this.view = view;
        onCreateView(view);
    }

    protected void onCreate(V view, Bundle savedState) {
    }

    protected void onCreateView(V view) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroyView() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onDestroy() {
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void destroyView() {
        onDestroyView();
    }

    public void save(Bundle state) {
        onSave(state);
    }

    public void destroy() {
        onDestroy();
    }
}
