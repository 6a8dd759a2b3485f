/*
 * Binds one ConvertBean row: an icon looked up by id, the name, the price and an exchange button.
 * The button's label, color and background depend on whether the activity's myGold covers the
 * price. A click checks gold again against the stored user info and then opens a DialogConvert for
 * the item. One dialog is created per holder and reused.
 */
package com.talvilia.sport.ui.function.task.convert;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogConvert;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.model.ConvertBean;

public class ConvertViewHolder extends BaseViewHolder<ConvertBean>
{
    ImageView item_convert_gift_iv;
    TextView item_convert_gift_name;
    TextView item_convert_gift_gold;
    TextView item_convert_gift_btn;
    ConvertActivity activity;
    /**
     * Created on the first click and kept. Later clicks pass in the current row's item through
     * setConvertBean.
     */
    DialogConvert dialogConvert;

    public ConvertViewHolder(ConvertActivity activity, ViewGroup parent)
    {
        super(parent, R.layout.item_convert);
        this.activity = activity;
        item_convert_gift_iv = $(R.id.item_convert_gift_iv);
        item_convert_gift_name = $(R.id.item_convert_gift_name);
        item_convert_gift_gold = $(R.id.item_convert_gift_gold);
        item_convert_gift_btn = $(R.id.item_convert_gift_btn);
    }

    @Override
    public void setData(final ConvertBean data)
    {
        super.setData(data);

        item_convert_gift_iv.setImageResource(ChatGiftAdapter.getGiftIco("" + data.getId()));
        item_convert_gift_name.setText(data.getName());
        item_convert_gift_gold.setText("" + data.getGold());
        // Equal gold counts as enough. With myGold 100, a price of 80 gives true and a price of
        // 120 gives false.
        boolean convert = activity.myGold >= data.getGold() ? true : false;
        item_convert_gift_btn.setText(convert ? "兑换" : "金币不足");
        item_convert_gift_btn.setTextColor(ContextCompat.getColor(getContext(), convert ? R.color.color_white_ff : R.color.color_black_3399));
        item_convert_gift_btn.setBackground(ContextCompat.getDrawable(getContext(), convert ? R.mipmap.btn_same_guest_yew : R.mipmap.btn_same_game));
        // A new listener is set on every bind, so the click always uses the item currently bound.
        item_convert_gift_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This check uses the gold in UserDataManager's user info, not activity.myGold, so
                // the button's look and the click outcome are decided from separate values.
                if (UserDataManager.newInstance().getUserInfo().getGold() >= data.getGold())
                {
                    if (dialogConvert == null)
                        dialogConvert = new DialogConvert(activity, true);
                    dialogConvert.setConvertBean(data);
                    // Called after setConvertBean so the dialog refreshes for the new item before
                    // it is shown.
                    dialogConvert.changeNumUi();
                    dialogConvert.show();
                }
            }
        });
    }
}
