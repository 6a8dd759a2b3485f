/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: base fragment that creates its presenter,
 * inflates getLayout() and runs initView, initData and setListener once its view exists. */
package com.cos.frame.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.bijection.Presenter;

public class BeamFragment<P extends Presenter> extends Fragment {
    private P presenter;
    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = Presenter.create(this);
        presenter.create(this, savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    /** The fragment's layout. */
    protected int getLayout() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        return rootView;
    }

    View createView(LayoutInflater inflater, ViewGroup container) {
        int layout = getLayout();
        return layout == 0 ? null : inflater.inflate(layout, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
        presenter.createView(this);
        initView();
        initData();
        setListener();
    }

    /** Framework step before the presenter's onCreateView (list set-up). */
    void onViewReady() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    public <V extends View> V get(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View v = get(id);
            if (v != null) v.setOnClickListener(listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) presenter.save(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.destroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.destroy();
    }
}
