/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: base activity that creates its presenter and
 * lifecycle delegate, and runs getExtra, initView, initData and setListener once the content view is set. */
package com.cos.frame.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.Bean;
import com.cos.frame.bijection.ActivityLifeCycleDelegate;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;

public class BeamBaseActivity<P extends Presenter> extends AppCompatActivity implements View.OnClickListener {
    private P presenter;
    private ActivityLifeCycleDelegate delegate;
    private DefaultViewExpansionDelegate expansion;
    private boolean viewReady;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = Bean.createActivityLifeCycleDelegate(this);
        if (delegate != null) delegate.onCreate(savedInstanceState);
        presenter = Presenter.create(this);
        presenter.create(this, savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    public DefaultViewExpansionDelegate getExpansion() {
        if (expansion == null) expansion = new DefaultViewExpansionDelegate(this);
        return expansion;
    }

    public <V extends View> V get(int id) {
        return findViewById(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) v.setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentReady();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentReady();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentReady();
    }

    /** Runs the set-up hooks once, the first time a content view is set. */
    private void onContentReady() {
        if (viewReady) return;
        viewReady = true;
        getExtra();
        onViewReady();
        presenter.createView(this);
        initView();
        initData();
        setListener();
    }

    /** Framework step between getExtra and the presenter's onCreateView (title bar, list). */
    void onViewReady() {
    }

    public void getExtra() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (delegate != null) delegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (delegate != null) delegate.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (delegate != null) delegate.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) delegate.onResume();
        if (presenter != null) presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) delegate.onPause();
        if (presenter != null) presenter.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null) delegate.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (delegate != null) delegate.onSaveInstanceState(outState);
        if (presenter != null) presenter.save(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (expansion != null) expansion.dismissProgressDialog();
        if (delegate != null) delegate.onDestroy();
        if (presenter != null) {
            presenter.destroyView();
            presenter.destroy();
        }
    }
}
