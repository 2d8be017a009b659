/*
 * Screen callbacks used by FunDetailPresenter; the positions passed in are the adapter indices it
 * keeps for the footer and the first comment.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface FunDetailView extends BaseView{

    void scrollToPosition(int startPosition);

    void showFooterLoading(int footerPosition);

    void updateCommentCount(int commentCount, int footerPosition);

    void insertComment(Comment data, int commentDisplayPosition);

    void showItems(List<Object> decoratedItems);

    void showJob(Job job);

    void showProgress();

    void isLoaded();

    void showPhotos(int position, List<String> photos);

    void showLikeLoading(int likeDisplayPosition);

    /**
     * insertAds reads these three, and ads are inserted only when canInsertAds is true.
     */
    boolean canInsertAds();
    int getAdsInterval();
    int getAdsOffset();

    void showItemCount(int size);
}
