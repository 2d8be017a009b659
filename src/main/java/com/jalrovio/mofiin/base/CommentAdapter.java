/*
 * Shows comments in a recycler list. Each row shows the avatar, name, text, like count, relative
 * time and a heart showing whether the comment is liked. bindItem fills the holder and installs
 * the heart listener. A tap goes to handleLikeClick, which shows a login dialog to guests. For
 * other users it notifies the optional listener, flips the liked state and count on the Comment
 * itself, and asks the adapter to redraw the row.
 */
package com.jalrovio.mofiin.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.List;

public abstract class CommentAdapter<Model> extends PlaceholderRecyclerAdapter<Model> {

  public interface OnLikeCommentListener {
    void onLikeComment(Comment comment);
  }

  /**
   * Optional. When it is null, a like only changes the local Comment.
   */
  private OnLikeCommentListener listener;

  public CommentAdapter(List<Model> data) {
    super(data);
  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.list_item_comment;
  }

  public void setListener(OnLikeCommentListener listener) {
    this.listener = listener;
  }

  /**
   * The index must lie within 0..size of data, or the list's add throws. Only the inserted row is
   * announced as changed.
   */
  public void addItem(Model comment, int index) {
    data.add(index, comment);
    notifyItemInserted(index);
  }

  @Override
  public void bindItem(Model model, RecyclerView.ViewHolder vh, int position) {
    int viewType = getDataViewType(position);
    // getDataViewType always returns 1000 here, so in practice the test is whether the model is a
    // Comment. Other models are left unbound.
    if (model instanceof Comment && viewType == 1000) {
      final Comment comment = (Comment) model;
      CommentViewHolder viewHolder = (CommentViewHolder) vh;
      viewHolder.bind(comment);
      // The click listener is replaced on every bind and reads the row's position at tap time.
      viewHolder.imgHeart.setOnClickListener((view) -> {
        handleLikeClick(vh, comment, vh.getAdapterPosition(), view);
      });
    }
  }

  @Override
  protected int getDataViewType(int pos) {
    return 1000;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
    return new CommentViewHolder(itemView);
  }

  private void handleLikeClick(RecyclerView.ViewHolder vh, Comment comment, int position, View view) {
    // Guests get a title-less login dialog, and neither the comment nor the listener is touched.
    if (SessionStore.isGuest()) {
      RequireLoginDialog loginDialog = new RequireLoginDialog(vh.itemView.getContext());
      loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      loginDialog.show();
      return;
    }
    if (listener != null) {
      // The listener runs before the toggle, so it sees the comment's previous liked state and
      // count.
      listener.onLikeComment(comment);
    }
    comment.setLiked(!comment.isLiked());
    // For example, liked=false with 4 likes becomes liked=true with 5. A second tap returns it to
    // false with 4.
    int newLikeCount = comment.getLikeCount() + (comment.isLiked() ? 1 : -1);
    comment.setLikeCount(newLikeCount);
    // The row is rebound, so bind redraws both the heart drawable and the count from the updated
    // Comment.
    notifyItemChanged(position);
  }

  static class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.commentItem_imgAvatar)
    SimpleDraweeView imgAvatar;

    @BindView(R.id.commentItem_imgHeart)
    ImageView imgHeart;

    @BindView(R.id.commentItem_tvLikeNumber)
    TextView tvLikeNumber;

    @BindView(R.id.commentItem_tvName)
    TextView tvName;

    @BindView(R.id.commentItem_tvContent)
    TextView tvContent;

    @BindView(R.id.commentItem_tvTime)
    TextView tvTime;

    CommentViewHolder(View itemView) {
      super(itemView);
      // Fills the annotated fields through CommentAdapter$CommentViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }

    public void bind(Comment comment) {
      ImageUtils.loadImageUrl(imgAvatar, comment.getUser().getAvatar());
      tvName.setText(comment.getUser().getFullName());
      tvContent.setText(comment.getContent());
      tvLikeNumber.setText(String.valueOf(comment.getLikeCount()));
      tvTime.setText(TimeUtils.timeAgo(comment.getInsertedAt()));
      // The active heart drawable is used only when the comment is liked.
      int imgResId = comment.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
      imgHeart.setImageResource(imgResId);
    }
  }
}
