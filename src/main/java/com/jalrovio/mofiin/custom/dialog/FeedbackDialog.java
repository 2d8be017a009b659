/*
 * Shows a feedback question as a vertical list of answer options. Tapping an option closes the
 * dialog and sends that option's value to the OptionSelectedListener. The close icon and the
 * answer-later text only close it. onCreate binds the views and sets up the list's layout manager
 * and spacing. showFeedback then fills the title and adapter, so it depends on onCreate having
 * run.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Answer;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.custom.dialog.adapter.FeedbackOptionAdapter;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration2;

import java.util.List;

public class FeedbackDialog extends Dialog {
    public interface OptionSelectedListener {
        void onOptionSelected(String value);
    }

    @BindView(R.id.feedbackDialog_rclOptions)
    RecyclerView rclOptions;

    @BindView(R.id.feedbackDialog_tvTitle)
    TextView tvTitle;

    private FeedbackOptionAdapter adapter;

    private OptionSelectedListener listener;

    public FeedbackDialog(Context context) {
        super(context);
    }

    /**
     * The value is read from feedback.getOptions() at the clicked position, where feedback is the
     * object captured when the adapter was first created.
     */
    private void onOptionClicked(Feedback feedback, View itemView, int position, Object item) {
        dismiss();

        if (listener != null) {
            listener.onOptionSelected(feedback.getOptions().get(position).getValue());
        }
    }

    public void showFeedback(Feedback feedback) {
        // The first call sets the title and builds the adapter with its click handler. Later calls
        // only swap in the new option list, so the title keeps the first feedback's text.
        if (adapter == null) {
            tvTitle.setText(feedback.getTitle());

            List<Answer> options = feedback.getOptions();
            adapter = new FeedbackOptionAdapter(options);
            // The lambda captures this feedback, so every later click resolves its position
            // against it.
            adapter.setOnItemClickListener(((itemView, position, item) -> onOptionClicked(feedback, itemView, position, item)));
            rclOptions.setAdapter(adapter);
        } else {
            adapter.setData(feedback.getOptions());
        }
    }

    public void setListener(OptionSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick({
            R.id.feedbackDialog_tvAnswerLater,
            R.id.feedbackDialog_imgClose
    })
    void closeDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);

        // The pixel size of view_margin_12 is passed to the spacing decoration below.
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_12);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the RecyclerView take its height from its items.
        // setHasFixedSize(false) then keeps that size recalculated when the option list changes.
        layoutManager.setAutoMeasureEnabled(true);
        rclOptions.addItemDecoration(new GridSpacingItemDecoration2(0, margin));
        rclOptions.setLayoutManager(layoutManager);
        rclOptions.setHasFixedSize(false);
    }
}
