/*
 * Contract for a view that shows one job with extra values, an error message and a progress
 * indicator.
 */
package com.jalrovio.mofiin.article.ver2.base;

import com.jalrovio.mofiin.api.viewmodel.Job;

public interface NewsJobView {
    void showJob(Job job, int itemCount, String data, int data1);
    void showError(String message);
    void showProgress();
    void hideProgress();
}
