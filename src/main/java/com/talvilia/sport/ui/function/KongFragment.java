/*
 * Shows a single TextView whose text is the name field followed by the type number, both set
 * through chainable setters that return the fragment.
 */
package com.talvilia.sport.ui.function;

import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;

public class KongFragment extends BeamFragment<Presenter>
{
    private TextView fragment_kong_tv;
    private int type=0;


    public int getType()
    {
        return type;
    }

    public KongFragment setType(int type)
    {
        this.type = type;
        return this;
    }

    String name;

    public String getName()
    {
        // getName turns a null name into an empty string, but initData reads the field directly,
        // so an unset name shows as null followed by the type, e.g. null0.
        return null == name ? "" : name;
    }

    public KongFragment setName(String name)
    {
        this.name = name;
        return this;
    }

    @Override
    public void initView()
    {
        super.initView();
        // initData writes to this view, so it must be assigned here first.
        fragment_kong_tv=get(R.id.fragment_kong_tv);
    }

    @Override
    public void initData()
    {
        super.initData();
        fragment_kong_tv.setText(name+type);
    }

    @Override
    public void setListener()
    {
        super.setListener();

    }

    @Override
    protected int getLayout()
    {
        return R.layout.aafragment_kong;
    }

}
