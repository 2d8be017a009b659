/*
 * Gives Kotlin code one place, AppResources.ViewIds, to reach the app's layout view ids under
 * fixed property names. Each property holds the same Int that R.id holds, so
 * findViewById(AppResources.ViewIds.tvTitle) finds the same view as findViewById(R.id.tvTitle),
 * and the two values compare equal.
 */
package com.jalrovio.mofiin

/**
 * Aliases over R.id for the views that the Kotlin screens look up by name.
 */
object AppResources {
    /**
     * The properties are plain val, not const val, so each is copied from R.id when ViewIds is
     * first used. An id that is removed or renamed in a layout breaks compilation here, not when a
     * view is looked up at run time.
     */
    object ViewIds {
        /**
         * Ids with a layout prefix such as adItem_ or articleAdItem_ form groups, and the two ad
         * groups pair up by suffix: choices container, media view, title and an action view.
         */
        val adItem_adChoicesContainer = R.id.adItem_adChoicesContainer
        val adItem_btnAction = R.id.adItem_btnAction
        val adItem_mediaView = R.id.adItem_mediaView
        val adItem_tvTitle = R.id.adItem_tvTitle
        val articleAdItem_adChoicesContainer = R.id.articleAdItem_adChoicesContainer
        val articleAdItem_mediaView = R.id.articleAdItem_mediaView
        val articleAdItem_tvAction = R.id.articleAdItem_tvAction
        val articleAdItem_tvTitle = R.id.articleAdItem_tvTitle
        val articleDetailFragment_countdownText = R.id.articleDetailFragment_countdownText
        val articleDetailFragment_txtCoins = R.id.articleDetailFragment_txtCoins
        val articleItem_imgThumb = R.id.articleItem_imgThumb
        val articleItem_tvTitle = R.id.articleItem_tvTitle
        /**
         * Ids with no prefix, such as toolbar or tvTitle, can sit in more than one layout, so a
         * lookup returns the first view with that id in the hierarchy it searches.
         */
        val bottomNavigationView = R.id.bottomNavigationView
        val bottomView = R.id.bottomView
        val btnAction = R.id.btnAction
        val btnCancel = R.id.btnCancel
        val btnOk = R.id.btnOk
        val frameLayout = R.id.frameLayout
        val imgAvatar = R.id.imgAvatar
        val imgBack = R.id.imgBack
        val imgChecked = R.id.imgChecked
        val imgNewsPaperSource = R.id.imgNewsPaperSource
        val itemArticleBig_imgCover = R.id.itemArticleBig_imgCover
        val itemArticleBig_tvCategory = R.id.itemArticleBig_tvCategory
        val itemArticleBig_tvTitle = R.id.itemArticleBig_tvTitle
        val itemArticleSmall_imgCover = R.id.itemArticleSmall_imgCover
        val itemArticleSmall_tvCategory = R.id.itemArticleSmall_tvCategory
        val itemArticleSmall_tvTitle = R.id.itemArticleSmall_tvTitle
        val itemArticle_tvComment = R.id.itemArticle_tvComment
        val itemArticle_tvShare = R.id.itemArticle_tvShare
        val itemArticle_tvViewed = R.id.itemArticle_tvViewed
        val layoutMenuNewspaper = R.id.layoutMenuNewspaper
        val lotoBottomView = R.id.lotoBottomView
        val lotoHeaderView = R.id.lotoHeaderView
        val lotoMainContent = R.id.lotoMainContent
        val menuNewsPagerFragment_indicator = R.id.menuNewsPagerFragment_indicator
        val menuNewsPagerFragment_viewPager = R.id.menuNewsPagerFragment_viewPager
        val nonVideoLayout = R.id.nonVideoLayout
        val playerView = R.id.playerView
        val rvOptions = R.id.rvOptions
        val rvOptionsLocked = R.id.rvOptionsLocked
        val tabLayout = R.id.tabLayout
        val titleImage = R.id.titleImage
        val toolbar = R.id.toolbar
        val tvAnswer = R.id.tvAnswer
        val tvBetCoins = R.id.tvBetCoins
        val tvCount = R.id.tvCount
        val tvDescription = R.id.tvDescription
        val tvExchangeMessage = R.id.tvExchangeMessage
        val tvLevel = R.id.tvLevel
        val tvLotoDate = R.id.tvLotoDate
        val tvLotoName = R.id.tvLotoName
        val tvLotoReward = R.id.tvLotoReward
        val tvLotoTime = R.id.tvLotoTime
        val tvNotice = R.id.tvNotice
        val tvSourceResult = R.id.tvSourceResult
        val tvTitle = R.id.tvTitle
        val tvUsername = R.id.tvUsername
        val videoLayout = R.id.videoLayout
        val videoWebView = R.id.videoWebView
        val viewCorrectNumbers = R.id.viewCorrectNumbers
        val viewVideoReward = R.id.viewVideoReward
        val viewpager = R.id.viewpager
        val youtubePlayer = R.id.youtubePlayer
    }
}
