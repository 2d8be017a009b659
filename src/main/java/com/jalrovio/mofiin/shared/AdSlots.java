package com.jalrovio.mofiin.shared;

import com.jalrovio.mofiin.ad.VideoRewardModel;

public class AdSlots {
    public static VideoRewardModel adSlot1;
    public static VideoRewardModel adSlot2;
    public static VideoRewardModel adSlot3;
    public static VideoRewardModel adSlot4;
    public static VideoRewardModel adSlot5;
    public static VideoRewardModel adSlot6;
    public static VideoRewardModel adSlot7;
    public static VideoRewardModel adSlot8;
    public static VideoRewardModel adSlot9;
    public static VideoRewardModel adSlot10;
    public static VideoRewardModel adSlot11;
    public static VideoRewardModel adSlot12;

}
