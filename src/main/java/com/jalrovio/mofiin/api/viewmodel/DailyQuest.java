/*
 * Models a daily quest: content text, action, coin and point rewards, target and current progress,
 * weight, and done and claimed flags. Most fields come from JSON, but mapFromRewardedVideo also
 * lets a rewarded-video ad appear as a quest by copying the ad's id, countdown, coin reward,
 * placement and network source. The mapping sets the action to VIEW_ADS and resets claimed. It
 * needs a Context only to fetch the localized content string.
 */
package com.jalrovio.mofiin.api.viewmodel;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.defination.DailyQuestAction;

public class DailyQuest extends BaseModel {

	private int id;

	private String content;

	private DailyQuestAction action;

	private float coins;

	private int points;

	private int target;

	private int weight;

	private boolean done;

	/**
	 * Has no SerializedName, unlike currentTarget; mapFromRewardedVideo fills it from the ad's
	 * countdown.
	 */
	private int countdownSec;

	private boolean claimed;

	@SerializedName("current_target")
	private int currentTarget;

	/**
	 * Declared long so it can hold the id that the ad model returns.
	 */
	private long rewardedVideoId;

	private String placementId;

	private String adNetworkSource;

	public DailyQuestAction getAction() {
		return action;
	}

	public String getAdNetworkSource() {
		return adNetworkSource;
	}

	public float getCoins() {
		return coins;
	}

	public String getContent() {
		return content;
	}

	public int getCountdownSec() {
		return countdownSec;
	}

	public int getCurrentTarget() {
		return currentTarget;
	}

	public int getId() {
		return id;
	}

	public String getPlacementId() {
		return placementId;
	}

	public int getPoints() {
		return points;
	}

	public long getRewardedVideoId() {
		return rewardedVideoId;
	}

	public int getTarget() {
		return target;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isClaimed() {
		return claimed;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * Fields it does not touch, such as id, points, target, weight, done and currentTarget, keep
	 * whatever values the object already had, so call it on a fresh instance to get a pure ad
	 * quest.
	 */
	public void mapFromRewardedVideo(Context context, VideoRewardModel rewardedVideo) {
		setRewardedVideoId(rewardedVideo.getId());
		// The text comes from the app's string resources rather than from the ad model.
		setContent(context.getString(R.string.text_view_ads));
		setCountdownSec(rewardedVideo.getCountdownSec());
		setCoins(rewardedVideo.getRewardCoin());
		setAction(DailyQuestAction.VIEW_ADS);
		// Forces claimed to false so a reused object starts unclaimed for the new ad.
		setClaimed(false);
		setPlacementId(rewardedVideo.getPlacementId());
		setAdNetworkSource(rewardedVideo.getAdNetworkSource());
	}

	public void setAction(DailyQuestAction action) {
		this.action = action;
	}

	public void setAdNetworkSource(String adNetworkSource) {
		this.adNetworkSource = adNetworkSource;
	}

	public void setClaimed(boolean claimed) {
		this.claimed = claimed;
	}

	public void setCoins(float coins) {
		this.coins = coins;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountdownSec(int countdownSec) {
		this.countdownSec = countdownSec;
	}

	public void setCurrentTarget(int currentTarget) {
		this.currentTarget = currentTarget;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setRewardedVideoId(long rewardedVideoId) {
		this.rewardedVideoId = rewardedVideoId;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
