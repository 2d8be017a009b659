/*
 * Shows a paged news list filtered by category, publisher or both. A caller builds the fragment
 * through one of the two factory methods, which put the ids into the arguments bundle. The base
 * fragment later calls createPresenter, which reads them back and hands them to a
 * NewsListPresenter that adds them to each feed request. A missing id falls back to an empty
 * string, which the presenter treats as no filter.
 */
package com.jalrovio.mofiin.article.ver2.news.list

import android.os.Bundle
import android.text.TextUtils
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.article.ver2.base.NewsAdapter
import com.jalrovio.mofiin.article.ver2.base.NewsArticleFragment
import com.jalrovio.mofiin.article.ver2.base.items.INewsItem
import com.jalrovio.mofiin.base.PagingPresenter
import com.jalrovio.mofiin.utils.ImageUtils

open class NewsListFragment : NewsArticleFragment() {

    /**
     * Builds and returns a new fragment; the instance it is called on is left untouched.
     */
    open fun newInstanceForPublisher(publisherId: String): NewsListFragment {
        val fragment = NewsListFragment()
        val args = Bundle()
        if (!TextUtils.isEmpty(publisherId)) {
            args.putString("PUBLISHER_ID", publisherId)
        }
        fragment.arguments = args
        return fragment
    }

    open fun newInstanceForCategoryAndPublisher(categoryId: String, publisherId: String): NewsListFragment {
        val fragment = NewsListFragment()
        val args = Bundle()
        if (!TextUtils.isEmpty(categoryId)) {
            args.putString("CATEGORIES_ID", categoryId)
        }
        if (!TextUtils.isEmpty(publisherId)) {
            args.putString("PUBLISHER_ID", publisherId)
        }
        fragment.arguments = args
        return fragment
    }

    /**
     * Requires arguments to be set, as both factory methods do. Example:
     * newInstanceForPublisher("p1") stores no category, so categoryAndId stays empty, the list is
     * highlighted and requests carry only publisher_id=p1.
     */
    override fun createPresenter(): PagingPresenter<INewsItem> {
        var categoryAndId = ""
        val arg = this.arguments!!
        if (arg["CATEGORIES_ID"] != null)
            categoryAndId = arg["CATEGORIES_ID"] as String
        // The factory methods leave out an empty publisher id
        val publisherId = arg.get("PUBLISHER_ID") as String? ?: ""
        val newsListPresenter = NewsListPresenter(categoryAndId, publisherId)
        newsListPresenter.setHighlighted(TextUtils.isEmpty(categoryAndId))
        return newsListPresenter
    }

    override fun createNewsAdapter(items: List<INewsItem>): NewsAdapter {
        ImageUtils.clearCache(MApplication.getInstance())
        setAdUnitId(getString(R.string.fb_main_list_ads))

        return super.createNewsAdapter(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.clear()
    }

}
