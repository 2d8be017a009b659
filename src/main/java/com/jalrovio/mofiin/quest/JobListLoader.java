/*
 * Wraps the job list request so that every response updates SessionStore's quest-tracking state
 * before it reaches PagingPresenter. createRequest sends the query map to getQuests and passes
 * each response through handleLoadMoreResponse. That method stores the newest job's id. It also
 * stores how many jobs in the list come before the previously stored job, using indexOfCurrentJob.
 */
package com.jalrovio.mofiin.quest;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class JobListLoader extends PagingPresenter<Job> {
	private JobApi jobApi;
	
	public JobListLoader() {
		jobApi = ApiClient.createService(JobApi.class);
	}
	
	@Override
	protected Observable<ListResponse<Job>> createRequest(Map<String, String> queries) {
		return jobApi
				.getQuests(queries)
				.map(this::handleLoadMoreResponse);
	}

    /**
     * Returns the position of the stored quest id in jobs, which equals the number of jobs listed
     * before it. When no id is stored (zero or less) or the id is not in the list, it returns
     * jobs.size(). For example, a stored id of 42 with ids [50, 47, 42, 30] gives 2.
     */
    private int indexOfCurrentJob(List<Job> jobs) {
        if(SessionStore.getLastReceivedQuest() <= 0) {
            return jobs.size();
        }

        int currentQuestId = SessionStore.getLastReceivedQuest();

        for (int i = 0; i < jobs.size(); i++) {
            if(currentQuestId == jobs.get(i).getId())
                return i;
        }
        return jobs.size();
    }
	
	private ListResponse handleLoadMoreResponse(ListResponse listResponse) throws Exception {
		// The counters change only when the list is non-empty and its first job differs from the
		// stored one. A repeated first id leaves both the count and the id as they were.
		if(listResponse != null &&
				listResponse.getData() != null &&
				((List)listResponse.getData()).size() > 0 &&
				SessionStore.getLastReceivedQuest() != ((Job)((List)listResponse.getData()).get(0)).getId() ) {
            // The count has to be taken before the stored id is replaced, because
            // indexOfCurrentJob reads the old id.
            SessionStore.setLastReceivedQuestCount((indexOfCurrentJob((List)listResponse.getData())));
			SessionStore.setLastReceivedQuest(((Job)((List)listResponse.getData()).get(0)).getId() );
		}
		return  listResponse;
	}
}
