/*
 * Callback that hands a loaded job to the quest submission fragments.
 */
package com.jalrovio.mofiin.quest;

import com.jalrovio.mofiin.api.viewmodel.Job;

public interface JobListener {
	void onJobLoaded(Job job);
}
