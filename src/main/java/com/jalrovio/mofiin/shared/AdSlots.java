/*
 * Holds twelve shared, mutable VideoRewardModel slots, one for each pairing of the dailyQuest,
 * main and article groups with four providers. Nothing here assigns them, so each stays null until
 * set elsewhere.
 */
package com.jalrovio.mofiin.shared;

import com.jalrovio.mofiin.ad.VideoRewardModel;

public class AdSlots {
    public static VideoRewardModel dailyQuestAppLovin;
    public static VideoRewardModel dailyQuestFacebook;
    public static VideoRewardModel dailyQuestVungle;
    public static VideoRewardModel dailyQuestAdMob;
    public static VideoRewardModel mainAppLovin;
    public static VideoRewardModel mainFacebook;
    public static VideoRewardModel mainVungle;
    public static VideoRewardModel mainAdMob;
    public static VideoRewardModel articleAppLovin;
    public static VideoRewardModel articleFacebook;
    public static VideoRewardModel articleVungle;
    public static VideoRewardModel articleAdMob;

}
