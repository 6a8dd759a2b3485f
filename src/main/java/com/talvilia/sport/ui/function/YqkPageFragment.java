/*
 * Shows one guide image chosen by type, and a tap on the last image closes the host activity. type
 * is set through the chained setType before the pager gets the fragment. It is saved in
 * onSaveInstanceState and read back in onCreate, so a recreated fragment shows the same image.
 */
package com.talvilia.sport.ui.function;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;

public class YqkPageFragment extends BeamFragment<Presenter> implements View.OnClickListener {
    private int type=0;
    private ImageView fragment_yqk_page_iv;

    public int getType() {
        return type;
    }

    public YqkPageFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read back before super.onCreate, so type is already set when the base onCreate runs;
        // without a saved bundle the value from setType is kept.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void initView() {
        super.initView();
        fragment_yqk_page_iv=(ImageView)get(R.id.fragment_yqk_page_iv);
    }

    @Override
    public void initData() {
        // Types 0 to 3 map to images 1 to 4, and any other type leaves the image unset.
        if(getType()==1){
            fragment_yqk_page_iv.setImageResource(R.mipmap.yqk_page_2);
        }else if(getType()==2){
            fragment_yqk_page_iv.setImageResource(R.mipmap.yqk_page_3);
        }else if(getType()==3){
            fragment_yqk_page_iv.setImageResource(R.mipmap.yqk_page_4);
        }else if(getType()==0){
            fragment_yqk_page_iv.setImageResource(R.mipmap.yqk_page_1);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        fragment_yqk_page_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_yqk_page_iv:
                // Taps on types 0 to 2 do nothing; on type 3 the tap finishes the host activity.
                if(getType()==3){
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_yqk_page;
    }
}
