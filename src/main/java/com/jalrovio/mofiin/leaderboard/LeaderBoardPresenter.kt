/*
 * Builds the paged leaderboard request for one metric: createRequest adds a time_frame parameter
 * taken from the current filter and routes to the coins, referral or views endpoint by leaderType.
 * updateFilterType only stores the new filter, which takes effect on the next request built.
 */
package com.jalrovio.mofiin.leaderboard

import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.ReferralApi
import com.jalrovio.mofiin.api.viewmodel.LeaderBoard
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import com.jalrovio.mofiin.base.PagingPresenter
import io.reactivex.Observable

class LeaderBoardPresenter(private val leaderType: Int) : PagingPresenter<LeaderBoard>() {
    private val service: ReferralApi
    private var filterType: LeaderBoardActivity.FilterType=LeaderBoardActivity.FilterType.this_week

    init {
        this.service = ApiClient.createService(ReferralApi::class.java)
    }


    override fun createRequest(params: MutableMap<String, String?>): Observable<ListResponse<LeaderBoard>> {
        // Sends the enum name itself, for example "this_week" by default.
        params.put("time_frame", filterType.name)
        when (leaderType) {
            1 -> return service.getCoinsLeaderBoard(params)
            2 -> return service.getReferralLeaderBoard(params)
            3-> return service.getViewsLeaderBoard(params)


        }
        // Any leaderType other than 1 to 3, including -1, falls back to the coins endpoint.
        return service.getCoinsLeaderBoard(params)
    }

    fun updateFilterType(filterType: LeaderBoardActivity.FilterType) {
        this.filterType = filterType
    }
}
