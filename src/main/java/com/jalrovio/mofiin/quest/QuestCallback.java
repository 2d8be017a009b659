/*
 * View contract for SubmitQuestPresenter, on top of the BaseView progress, error and dialog calls.
 */
package com.jalrovio.mofiin.quest;

import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.base.BaseView;

public interface QuestCallback extends BaseView {
	void onJobChanged(Job job);
	/**
	 * The questResult argument is null when the user has no earlier answer to the job.
	 */
	void onQuestResultChanged(Job job, QuestResult questResult);
}
