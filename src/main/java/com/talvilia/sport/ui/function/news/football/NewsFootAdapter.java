package com.talvilia.sport.ui.function.news.football;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class NewsFootAdapter implements RecyclerArrayAdapter.ItemView {
	
	Activity context;
	int todo;
	
	public NewsFootAdapter(Activity context, int todo) {
		this.context = context;
		this.todo = todo;
	}
	
	@Override
	public View onCreateView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_news_load_more, parent, false);
	}
	
	@Override
	public void onBindView(View headerView) {
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (todo) {
					case 1:
					case 2:
						//加载更多跳转
						MoreNewsFootBallActivity.luanchActivity(v.getContext(), 0);
						if (todo != 2) {
							context.finish();
						}
						break;
					default:
						//加载更多关闭自身页面
						context.finish();
						break;
					
				}
				
			}
		});
	}
}
