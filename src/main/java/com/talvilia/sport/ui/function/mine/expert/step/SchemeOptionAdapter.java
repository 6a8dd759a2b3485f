/*
 * Shows the answer options of one question as a clickable list and keeps the choice in each
 * OptionEntity's flag, so selection state lives in the shared SchemeAnswerBean rather than in the
 * adapter. A question whose qtype is 2 lets each option toggle on its own; any other qtype keeps a
 * single option selected once one is chosen. After each click the whole list is redrawn so every
 * radio icon matches its flag.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.OptionEntity;
import com.talvilia.sport.ui.model.SchemeAnswerBean;

public class SchemeOptionAdapter extends RecyclerView.Adapter<SchemeOptionAdapter.OptionViewHolder> {

    SchemeStepTwoActivity activity;

    SchemeAnswerBean bean;

    public SchemeOptionAdapter(SchemeStepTwoActivity activityrg, SchemeAnswerBean bean) {
        this.activity = activityrg;
        this.bean = bean;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_schem_setp_option, viewGroup, false);
        return new OptionViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        OptionEntity data = bean.getAnswerList().get(position);
        holder.item_scheme_step_option_title.setText(data.getCode());
        holder.item_scheme_step_option_name.setText(data.getDesc());
        // The icon is read from the flag each time a row binds, which is why every flag change
        // below is followed by a full redraw.
        holder.item_scheme_step_option_iv.setImageResource(data.isFlag() ? R.mipmap.choose_circle_selected : R.mipmap.choose_circle);
        holder.item_scheme_step_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The qtype comes from the question bean the option points back to, not from the
                // adapter's bean.
                if (data.getBean().getQtype() ==2){
                    data.setFlag(!data.isFlag());
                }else{
                    // Clicking the option already chosen does nothing, so a single-choice question
                    // cannot be left with none selected.
                    if (data.isFlag()) {
                        return;
                    }
                    // All flags are cleared, then only the clicked one is set: with options A, B,
                    // C and B chosen, clicking C leaves only C set.
                    for (OptionEntity entity : bean.getAnswerList()) {
                        entity.setFlag(false);
                    }
                    data.setFlag(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean gives an empty list, so onBindViewHolder never reads it.
        return bean == null ? 0 : bean.getAnswerList().size();
    }


    public class OptionViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item_scheme_step_option_ll;
        ImageView item_scheme_step_option_iv;
        TextView item_scheme_step_option_title, item_scheme_step_option_name;

        public OptionViewHolder(View itemView) {
            super(itemView);
            item_scheme_step_option_ll = itemView.findViewById(R.id.item_scheme_step_option_ll);
            item_scheme_step_option_iv = itemView.findViewById(R.id.item_scheme_step_option_iv);
            item_scheme_step_option_title = itemView.findViewById(R.id.item_scheme_step_option_title);
            item_scheme_step_option_name = itemView.findViewById(R.id.item_scheme_step_option_name);
        }
    }
}
