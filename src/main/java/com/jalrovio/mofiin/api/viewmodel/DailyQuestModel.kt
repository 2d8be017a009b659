/*
 * Groups an optional list of daily quests with an optional video reward.
 */
package com.jalrovio.mofiin.api.viewmodel

import com.jalrovio.mofiin.ad.VideoRewardModel

data class DailyQuestModel(
        var dailyQuests : List<DailyQuest>? = null,
        var videoReward: VideoRewardModel? = null
)
