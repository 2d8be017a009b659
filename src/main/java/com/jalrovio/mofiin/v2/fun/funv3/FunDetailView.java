/*
 * Screen operations for the job detail: showing the loaded job at a photo index with a scroll
 * target, adding a posted comment, showing a load error and switching the displayed job.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

public interface FunDetailView extends BaseView {

    void showJobAt(Job job, int index, String scrollTo);

    void showCommentAdded(Job job, Comment comment);

    void showLoadError();

    void displayJob(Job jobToDisplay);
}
