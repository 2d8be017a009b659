/*
 * Calls the presenter makes on the list screen, mostly by position: footer positions for like and
 * bookmark state, a comment start index and a photo start index.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import com.jalrovio.mofiin.api.viewmodel.Job;

import java.util.List;

public interface FunDetailListView {
    void closeAndRate();

    void showItems(List<Object> items);

    void scrollToComment(int position);

    void showLikeState(int footerPosition);

    void highlightPhoto(int footerPosition);

    void showJob(Job job);

    void updatePhotoCount(int count);

    void showPhotos(int startIndex, List<String> photos);

    boolean showProgress();
}
