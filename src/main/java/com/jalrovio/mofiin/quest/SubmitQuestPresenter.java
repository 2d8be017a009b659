/*
 * Loads one job and creates or edits the user's answer to it, reporting each step to a
 * QuestCallback view. handleIntent must run first. It reads the job id from an app link's id
 * parameter or from the JOB_ID extra, plus an optional QUEST_RESULT extra. A result supplies the
 * job directly and puts submit into edit mode; otherwise the job is fetched, and onRetry repeats
 * that fetch. Submission picks a link, text or compressed-photo request by the job's result type,
 * and success broadcasts QUEST_SUBMITTED locally.
 */
package com.jalrovio.mofiin.quest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import bolts.AppLinks;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.api.viewmodel.defination.ResultType;
import com.jalrovio.mofiin.api.viewmodel.param.LinkParam;
import com.jalrovio.mofiin.api.viewmodel.param.TextParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.shared.RetryListener;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SubmitQuestPresenter extends BasePresenter<QuestCallback> implements RetryListener {
	private JobApi questApi;
	private ArticleApi answerApi;

	/**
	 * Null until it is taken from questResult or from a successful fetch. submit depends on it to
	 * choose the request type.
	 */
	private Job job;
	/**
	 * Non-null means the user already answered, so submit updates rather than creates.
	 */
	private QuestResult questResult;
	/**
	 * Stays 0 when the intent gives no usable id.
	 */
	private int jobId;
	
	SubmitQuestPresenter() {
		questApi = ApiClient.createService(JobApi.class);
		answerApi = new ArticleApi();
	}
	
	public void handleIntent(Intent intent) {
        // questResult is read only from extras. An app link therefore leads to a fetch when no
        // result was set earlier.
        if(AppLinks.getAppLinkData(intent) != null) {
            Uri url = Uri.parse(intent.getDataString());
            // A missing or non-numeric "id" parameter leaves the id at 0, like the extra's default.
            try {
                jobId = Integer.parseInt(url.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                jobId = 0;
            }
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                jobId = bundle.getInt("JOB_ID");
                questResult = (QuestResult) bundle.getSerializable("QUEST_RESULT");
            }
        }
		
		if (questResult != null) {
			// The job embedded in the result is used, so no network request is made.
			view.onQuestResultChanged(job = questResult.getJob(), questResult);
		} else {
			fetchJob();
		}
	}
	
	public void submit(String text, File imageFile) {
		submitAnswer(text, imageFile, questResult != null);
	}

	public boolean isUrl(String url) {
		return !TextUtils.isEmpty(url.trim()) && url.startsWith("http");
	}
	
	@Override
	public void onRetry() {
		// Clears whatever handleResponseWithCallback or handleErrorWithCallback showed before the
		// fetch is sent again.
		view.hideEmptyView();
		view.hideErrorView();
		fetchJob();
	}
	
	//region Private methods
	private void fetchJob() {
		view.hideContentView();
		view.showProgressBar();
		
		// The request runs on the io scheduler and the handlers run on the main thread. The
		// Disposable is kept in disposables with the other subscriptions.
		Disposable disposable = questApi
				.getQuest(jobId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::handleJobResponse,
						this::handleJobError);
		disposables.add(disposable);
	}
	
	private void submitAnswer(String articleContent, File imageFile, boolean isEditMode) {
		// Guests only get the login dialog, and no request is built.
		if (SessionStore.isGuest()) {
			view.showRequireLoginDialog();
			return;
		}
		
		view.showLoading();
		
		Observable link;


		// LINK and TEXT send articleContent as the matching parameter. Any other result type, or a
		// null job, compresses imageFile into FileUtils.getImagePath() and uploads it, so
		// imageFile must be non-null on that path.
		if (isEditMode) {
			if (job != null && job.getResultType() == ResultType.LINK) {
				// Edits are keyed by the existing result's id, while new answers are keyed by the
				// job id.
				link = answerApi.updateAnswer(questResult.getId(),
						new LinkParam(articleContent));
			} else if (job != null && job.getResultType() == ResultType.TEXT) {
				link = answerApi.updateAnswer(questResult.getId(),
						new TextParam(articleContent));
			} else {
				String imagePath = FileUtils.getImagePath();
				link = ImageUtils
						.compressImageAsync(imageFile.getPath(), imagePath, 800)
						.flatMap(this::uploadEditedPhoto);
			}
		} else {
			if (job != null && job.getResultType() == ResultType.LINK) {
				link = answerApi.submitAnswer(job.getId(),new LinkParam(articleContent));
			} else if (job != null && job.getResultType() == ResultType.TEXT) {
				link = answerApi.submitAnswer(job.getId(),
						new TextParam(articleContent));
			} else {
				String imagePath = FileUtils.getImagePath();
				link = ImageUtils
						.compressImageAsync(imageFile.getPath(), imagePath, 800)
						.flatMap(this::uploadPhoto);
			}
		}
		
		// link is a raw Observable, so the handlers are cast to fix their parameter types.
		Disposable disposable = link
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((Consumer<BaseResponse>) this::handleSubmitResponse,
						(Consumer<Throwable>) this::handleSubmitError);
		
		disposables.add(disposable);
	}
	
	/**
	 * Sends the compressed file as a single photos[] multipart part. doFinally deletes it whether
	 * the upload completes, fails or is disposed.
	 */
	private io.reactivex.ObservableSource uploadPhoto(File photoFile) throws Exception {
		RequestBody photoBody = RequestBody.create(MediaType.parse("image/*"), photoFile);
		MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photos[]", photoFile.getName(), photoBody);
		
		return answerApi
				.submitPhoto(job.getId(), photoPart)
				.doFinally((io.reactivex.functions.Action) photoFile::delete)
				.doOnError((Consumer<Throwable>) throwable -> deleteFileOnError(photoFile, throwable))
				;
	}

	private static void deleteFileOnError(File photoFile, Throwable throwable) throws Exception {
		photoFile.delete();
	}

	/**
	 * Same as uploadPhoto, except that it replaces the photo of the existing result by its id.
	 */
	private io.reactivex.ObservableSource uploadEditedPhoto(File photoFile) throws Exception {
		RequestBody photoBody = RequestBody.create(MediaType.parse("image/*"), photoFile);
		MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photos[]", photoFile.getName(), photoBody);
		return answerApi
				.updatePhoto(questResult.getId(), photoPart)
				.doFinally((io.reactivex.functions.Action) photoFile::delete)
				.doOnError((Consumer<Throwable>) throwable -> deleteEditedFileOnError(photoFile, throwable))
				;
	}

	private static void deleteEditedFileOnError(File photoFile, Throwable throwable) throws Exception {
		photoFile.delete();
	}
	
	private void handleJobResponse(BaseResponse<Job> response) throws Exception {
		view.hideProgressBar();
		
		// The fetched job is stored before the view is told, so a later submit can read its result
		// type.
		if (response.isOk()) {
			view.showContentView();
			job = response.getData();
			view.onQuestResultChanged(job, questResult);
		} else {
			// Passing this as the RetryListener means a retry from the shown error calls onRetry
			// and fetches the job again.
			handleResponseWithCallback(response, this);
		}
	}
	
	private void handleJobError(Throwable throwable) throws Exception {
		view.hideProgressBar();
		handleErrorWithCallback(throwable, this);
	}
	
	private void handleSubmitResponse(BaseResponse response) throws Exception {
		view.hideLoading();
		if (response.isOk()) {
			// Local receivers registered for QUEST_SUBMITTED learn about the new or edited answer.
			view.onJobChanged(job);
			LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(new Intent("QUEST_SUBMITTED"));
		} else {
			// Submission failures use the plain handlers, with no retry callback.
			handleResponse(response);
		}
	}
	
	private void handleSubmitError(Throwable throwable) throws Exception {
		view.hideLoading();
		handleError(throwable);
	}

    //endregion
}
