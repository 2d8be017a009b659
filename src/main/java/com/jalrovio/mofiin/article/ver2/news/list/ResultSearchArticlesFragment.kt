/*
 * Shows article search results for one keyword and handles the video-reward flow tied to them.
 * newInstance stores the keyword, createPresenter turns it into a ResultSearchPresenter, and the
 * base fragment drives paging through that presenter. When an ad is shown, a signed-in user
 * triggers the presenter's reward request, whose success comes back through showAd, while a guest
 * gets a login prompt instead. Both paths end in cacheAdByType, which parks the reward model in
 * the shared AdSlots slot for its network and starts that slot's countdown.
 */
package com.jalrovio.mofiin.article.ver2.news.list

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.ad.adbonus.AdBonusEventListener
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.article.ver2.base.NewsAdapter
import com.jalrovio.mofiin.article.ver2.base.NewsArticleFragment
import com.jalrovio.mofiin.article.ver2.base.items.INewsItem
import com.jalrovio.mofiin.base.PagingPresenter
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment
import com.jalrovio.mofiin.quest.VideoRewardMainDialog
import com.jalrovio.mofiin.shared.AdSlots
import com.jalrovio.mofiin.utils.ImageUtils

open class ResultSearchArticlesFragment: NewsArticleFragment() , AdBonusEventListener, NewsListView{
    override fun onAdShown(name: String) {
        // For signed-in users, the value getPrimaryAdDuration returns for this ad name is passed
        // to the presenter as the reward request id.
        if(!SessionStore.isGuest()) {
            (presenter as ResultSearchPresenter).loadSearchResults(MApplication.getInstance().getPrimaryAdDuration(name))

        }else {
            // Guests only see the login prompt when the shared videoRewardModel is set; otherwise
            // nothing happens. Closing the prompt caches the ad config found for that model's
            // network.
            if(NewsArticleFragment.videoRewardModel != null ) {
                val dialog =
                        RequireLoginDialogFragment.create(this.getString(R.string.require_login_video_reward), NewsArticleFragment.videoRewardModel!!)
                dialog.setCloseListener(object : RequireLoginDialogFragment.CloseListener{
                    override fun onClose() {
                        cacheAdByType(MApplication.getInstance().mainRewards.getAdConfig(NewsArticleFragment.videoRewardModel!!.adNetworkSource))
                    }

                })
                dialog.show(this.fragmentManager, "RequireLoginDialog_NewsPagerFragment")
            }

        }

    }



    override fun onAdFinished() {
        Toast.makeText(context, this.getString(R.string.text_error_load_video_reward), Toast.LENGTH_SHORT).show()
    }

    override fun onAdLoadFailed() {
        Toast.makeText(context, this.getString(R.string.text_error_view_video_reward), Toast.LENGTH_SHORT).show()
    }


    /**
     * Builds a new fragment rather than configuring the receiver; an empty keyword is left out of
     * the arguments.
     */
    open fun newInstance(keyWork: String): ResultSearchArticlesFragment? {
        val fragment = ResultSearchArticlesFragment()
        val args = Bundle()
        if (!TextUtils.isEmpty(keyWork)) {
            args.putString("KEYWORD", keyWork)
        }
        fragment.arguments = args
        return fragment
    }

    override fun createPresenter(): PagingPresenter<INewsItem> {
        val arg = this.arguments!!
        // newInstance leaves out an empty keyword
        val keyWork = arg["KEYWORD"] as String? ?: ""
        return ResultSearchPresenter(keyWork)
    }

    override fun createNewsAdapter(items: List<INewsItem>): NewsAdapter {
        ImageUtils.clearCache(MApplication.getInstance())
        setAdUnitId(getString(R.string.fb_main_list_ads))
       return super.createNewsAdapter(items)
    }

    /**
     * Reached from ResultSearchPresenter.loadSearchResults when the reward response is OK, and the
     * dialog's callback caches the reward model for its network. The fragment must be attached
     * here, since fragmentManager is force-unwrapped.
     */
    override fun showAd(item: VideoRewardModel) {
        val dialog = VideoRewardMainDialog.factory.newInstance(item.rewardCoin)
        dialog.setListener(object : VideoRewardMainDialog.MainCallback {
            override fun callback() {

                cacheAdByType(item)

            }
        })
        dialog.show(fragmentManager!!, "VideoRewardResultArticlesDialog")

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Matches adNetworkSource against four AdType values; a source that matches none of them is
     * ignored, so no slot is set and no countdown starts.
     */
    private fun cacheAdByType(adOptions: VideoRewardModel) {
        when {
            adOptions.adNetworkSource == AdType.FACEBOOK.value -> {
                com.jalrovio.mofiin.shared.AdSlots.mainFacebook = adOptions
                MApplication.getInstance().startCountdownReversed(AdSlots.mainFacebook)
            }
            adOptions.adNetworkSource == AdType.APPLOVIN.value -> {
                com.jalrovio.mofiin.shared.AdSlots.mainAppLovin = adOptions
                MApplication.getInstance().startCountdownReversed(AdSlots.mainAppLovin)
            }
            adOptions.adNetworkSource == AdType.VUNGLE.value -> {
                AdSlots.mainVungle = adOptions
                MApplication.getInstance().startCountdownReversed(AdSlots.mainVungle)
            }
            adOptions.adNetworkSource == AdType.ADMOB.value -> {
                AdSlots.mainAdMob = adOptions
                MApplication.getInstance().startCountdownReversed(AdSlots.mainAdMob)
            }
        }
    }

}
