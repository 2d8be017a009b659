/*
 * Paged list adapter that puts an inline feedback question at its page-marker positions. The
 * constructor that takes a screen asks FeedbackManager for that screen's feedback. If the feedback
 * is inline, the page interval becomes its delay; otherwise paging is turned off. Marker rows use
 * view type 113 and list_item_feedback. bindItem fills the question and wires two answers plus two
 * close icons. An answer is submitted through MApplication and removed from FeedbackManager, the
 * row swaps to a thank-you panel, and the row is removed 2 seconds later. A close icon removes the
 * row at once.
 */
package com.jalrovio.mofiin.base;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Answer;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.helper.FeedbackManager;

import java.util.List;

public class FeedbackInlineRecyclerView<Model>
    extends PagedRecyclerAdapter<Model> {

  /**
   * The view type given to page-marker rows. getItemLayoutId and createViewHolder both check it.
   */
  private static int feedbackViewType = 113;

  /**
   * Stays null with the one-argument constructor or when no feedback exists for the screen. In
   * those cases paging is disabled.
   */
  protected Feedback feedback;

  public FeedbackInlineRecyclerView(List<Model> data) {
    super(data);
    // With no screen there is no feedback to show, so page markers are switched off.
    disablePaging();
  }

  public FeedbackInlineRecyclerView(List<Model> data, String screen) {
    super(data);
    this.feedback = FeedbackManager.getInstance().findFeedbackByScreen(screen);
    if (feedback != null && feedback.isInline()) {
      resetPageSize();
    } else {
      disablePaging();
    }
  }

  @Override
  public int getItemTypeAt(int position, boolean isPageMarker) {
    // Only marker positions get the feedback type. Every other position returns -1 from this
    // class.
    if (isPageMarker) {
      return feedbackViewType;
    }
    return -1;
  }

  @Override
  public void resetPageSize() {
    if (feedback != null) {
      // The spacing of markers comes from the feedback's delay instead of the superclass default.
      pageInterval = feedback.getDelay();
    } else {
      super.resetPageSize();
    }
  }

  @Override
  public void bindItem(Model model, RecyclerView.ViewHolder vh, int position) {
    if (isPageMarker(position) && vh instanceof FeedbackViewHolder) {
      final FeedbackViewHolder viewHolder = (FeedbackViewHolder) vh;
      viewHolder.tvTitle.setText(feedback.getTitle());
      // With fewer than two options the labels and option listeners are not set, but the close
      // icons below are still wired.
      if (feedback.getOptions().size() >= 2) {
        viewHolder.tvOption1.setText(((Answer) feedback.getOptions().get(0)).getLabel());
        viewHolder.tvOption1.setOnClickListener((view) -> {
          // The position captured at bind time is passed through to submitAnswer and later to
          // removeAtPosition.
          onOption1Clicked(viewHolder, position, view);
        });
        viewHolder.tvOption2.setText(((Answer) feedback.getOptions().get(1)).getLabel());
        viewHolder.tvOption2.setOnClickListener((view) -> {
          onOption2Clicked(viewHolder, position, view);
        });
      }
      viewHolder.imgClose1.setOnClickListener((view) -> onFirstCloseClicked(position, view));
      viewHolder.imgClose2.setOnClickListener((view) -> onSecondCloseClicked(position, view));
    }
  }

  private void submitAnswer(Feedback feedback, FeedbackViewHolder vh, int position, int option) {
    // The value of the chosen option, index 0 or 1, is what gets submitted, not its label.
    MApplication.getInstance().submitFeedback(feedback.getId(), ((Answer) feedback.getOptions().get(option)).getValue());
    FeedbackManager.getInstance().removeFeedback(feedback);
    // INVISIBLE keeps the question's space, so the row keeps its height while the thank-you panel
    // shows.
    vh.lnlQuestion.setVisibility(View.INVISIBLE);
    vh.lnlThankForFeedback.setVisibility(View.VISIBLE);
    // The Handler posts to the looper of the calling thread, which is the click's thread here.
    // After 2000 ms the row at the captured position is removed.
    new Handler().postDelayed(() -> dismissItem(position), 2000);
  }

  @Override
  public int getItemLayoutId(int viewType) {
    // Only the feedback type has a layout here. Any other type gets -1.
    if (viewType == feedbackViewType) {
      return R.layout.list_item_feedback;
    }
    return -1;
  }

  private void dismissItem(int position) {
    removeAtPosition(position);
  }

  private void onOption1Clicked(FeedbackViewHolder vh, int position, View view) {
    submitAnswer(feedback, vh, position, 0);
  }

  private void onOption2Clicked(FeedbackViewHolder vh, int position, View view) {
    submitAnswer(feedback, vh, position, 1);
  }

  private void onFirstCloseClicked(int position, View view) {
    removeAtPosition(position);
  }

  private void onSecondCloseClicked(int position, View view) {
    removeAtPosition(position);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
    // Any view type other than feedbackViewType gets null from this class.
    if (viewType == feedbackViewType) {
      return new FeedbackViewHolder(itemView);
    }
    return null;
  }

  public static class FeedbackViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feedbackItem_tvTitle)
    TextView tvTitle;

    @BindView(R.id.feedbackItem_tvOption1)
    TextView tvOption1;

    @BindView(R.id.feedbackItem_tvOption2)
    TextView tvOption2;

    @BindView(R.id.feedbackItem_imgClose1)
    ImageView imgClose1;

    @BindView(R.id.feedbackItem_imgClose2)
    ImageView imgClose2;

    @BindView(R.id.feedbackItem_lnlThankForFeedback)
    View lnlThankForFeedback;

    @BindView(R.id.feedbackItem_lnlQuestion)
    View lnlQuestion;

    public FeedbackViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
