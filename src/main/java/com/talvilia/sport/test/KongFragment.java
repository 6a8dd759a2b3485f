/*
 * Placeholder fragment that shows its name and type together in one text view. setType and setName
 * return the fragment so calls can be chained before it is attached. initData writes the text and
 * relies on initView having already looked up the view.
 */
package com.talvilia.sport.test;

import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;

public class KongFragment extends BeamFragment<Presenter> {
    private int type = 0;

    public int getType() {
        return type;
    }

    public KongFragment setType(int type) {
        this.type = type;
        return this;
    }

    String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public KongFragment setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        this.fragment_kong_tv = (TextView) get(R.id.fragment_kong_tv);
    }

    private TextView fragment_kong_tv;

    @Override
    public void initData() {
        super.initData();
        // Joins the raw fields: for example, name "Tab" and type 2 show "Tab2". Unlike getName, a
        // null name is printed as "null".
        fragment_kong_tv.setText(this.name + this.type);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.aaa_fragment_kong;
    }


}
