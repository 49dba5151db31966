/*
 * Lists FAQ entries whose answers fold away under their question. bind writes the question and
 * answer text and always starts the row collapsed. A tap on the title area switches the answer
 * section between hidden and shown for that row only.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.FAQ;

public class FaqListAdapter extends BaseListAdapter<FAQ> {
    public FaqListAdapter(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_faq;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.fl_title)
        FrameLayout flTitle;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the title area toggles the row. A tap elsewhere on the card does nothing.
            flTitle.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            FAQ faq = getItem(position);
            tvQuestion.setText(faq.getQuestion());
            tvAnswer.setText(faq.getAnswer());
            // Collapsing on every bind means a reused row never carries over another entry's
            // expanded state.
            llContent.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Flips between GONE and VISIBLE. Any state other than GONE, including INVISIBLE,
            // counts as shown and goes to GONE.
            llContent.setVisibility(llContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
    }
}
