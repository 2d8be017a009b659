/*
 * Shows one leaderboard list whose metric comes from the argument set by newInstance. onCreate
 * copies that argument into leaderType, which both the adapter factory and the presenter factory
 * read. If either factory runs before onCreate, or the fragment has no arguments, it receives -1.
 * Item selection is forwarded to onLeaderSelected, which does nothing.
 */
package com.jalrovio.mofiin.leaderboard

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalrovio.mofiin.api.viewmodel.LeaderBoard
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.base.LazyRecyclerAdapter
import com.jalrovio.mofiin.base.PagingPresenter
import com.jalrovio.mofiin.base.WhiteLazyListFragment

class LeadersInviteFragment : WhiteLazyListFragment<LeaderBoard>() {

    private var leaderType = -1

    override fun createAdapter(context: Context?, list: MutableList<LeaderBoard>?): LazyRecyclerAdapter<LeaderBoard, out RecyclerView.ViewHolder> {
        return LeaderBoardAdapter(list, leaderType)
    }

    fun onLeaderSelected(v: View?, position: Int, t: LeaderBoard?) {
    }
     /**
      * Stores the filter before calling refresh so any request built afterwards carries the new
      * time_frame. The cast needs the presenter to be a LeaderBoardPresenter, which
      * createPresenter provides.
      */
     fun setFilter(filterType: LeaderBoardActivity.FilterType){
        (presenter as LeaderBoardPresenter).updateFilterType(filterType)
        (presenter as LeaderBoardPresenter).refresh()
    }
    protected fun onAdFinished(): PagingPresenter<LeaderBoard>  {
        return LeaderBoardPresenter(leaderType)
    }
    override fun createPresenter(): PagingPresenter<LeaderBoard> {
        return onAdFinished()
    }

    override fun onItemSelected(v: View?, position: Int, t: LeaderBoard?) {
        onLeaderSelected(v, position, t as LeaderBoard?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var args = arguments
        if (args != null) {
            leaderType = args.getInt(EXTRA_LEADER_TYPE)
        }
    }

    companion object {
        const val EXTRA_LEADER_TYPE = "extra_leader_type"
        /**
         * The type goes into arguments rather than a field, so it comes back when the system
         * recreates the fragment.
         */
        fun newInstance(leaderType: Int): LeadersInviteFragment {
            val args = Bundle()
            args.putInt(EXTRA_LEADER_TYPE, leaderType)
            val fragment = LeadersInviteFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
