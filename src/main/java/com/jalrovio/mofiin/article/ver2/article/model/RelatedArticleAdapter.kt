/*
 * Binds a mixed list of articles and native ads into a RecyclerView. Each entry's getArticleCount
 * value is its view type: 1 picks the ad layout and AdViewHolder, and 2 picks the article layout
 * and ArticleViewHolder. bindItem casts the item to match that type. Article clicks report the
 * item's count field, not the row position.
 */
package com.jalrovio.mofiin.article.ver2.article.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdChoicesView
import com.facebook.ads.MediaView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter
import com.jalrovio.mofiin.utils.ImageUtils

class RelatedArticleAdapter(items: List<ArticleModel>) : PlaceholderRecyclerAdapter<ArticleModel>(items) {

    private var listener: OnItemClickListener? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getItemLayoutId(viewType: Int): Int {

        return when (viewType) {
            1 -> R.layout.item_related_article_v2_ad
            else -> R.layout.item_related_article_v2
        }
    }

    override fun bindItem(item: ArticleModel, viewHolder: RecyclerView.ViewHolder, i: Int) {
        when (getDataViewType(i)) {
            1 -> (viewHolder as AdViewHolder).bind(item as NativeAdItem)
            // This listener reads the listener field at click time. A listener set after binding
            // still gets clicks from rows bound earlier, and with none set the click is dropped.
            2 -> (viewHolder as ArticleViewHolder).bind(item as ArticleItem, object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    listener?.onItemClick(position)
                }
            })
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }


    /**
     * Unknown types fall back to the article holder, as getItemLayoutId does, but bindItem then
     * binds nothing for them.
     */
    override fun createViewHolder(container: View, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> AdViewHolder(container)
            2 -> ArticleViewHolder(container)
            else -> ArticleViewHolder(container)
        }
    }

    override fun getDataViewType(position: Int): Int {
        return data.get(position).getArticleCount()
    }

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ArticleItem, listener: OnItemClickListener) {
            // Trimming with it <= ' ' strips leading and trailing spaces and control characters,
            // so "  News\n" becomes "News".
            itemView.findViewById<TextView>(ViewIds.articleItem_tvTitle).text = item.title.trim { it <= ' ' }
            ImageUtils.loadImageUrl(
                itemView.findViewById<SimpleDraweeView>(ViewIds.articleItem_imgThumb),
                item.imageUrl
            )
            itemView.findViewById<TextView>(ViewIds.itemArticle_tvViewed).text = item.viewed
            itemView.findViewById<TextView>(ViewIds.itemArticle_tvComment).text = item.commentText
            itemView.findViewById<TextView>(ViewIds.itemArticle_tvShare).text = item.shareText

            itemView.setOnClickListener(ArticleClickListener(listener, item))
        }

        private class ArticleClickListener(private val listener: OnItemClickListener, private val item: ArticleItem) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the value stored in count, so the receiver gets that value even after rows
                // shift.
                listener.onItemClick(item.count)
            }
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: NativeAdItem) {
            val vMedia = itemView.findViewById<MediaView>(ViewIds.adItem_mediaView)
            val clickableViews = ArrayList<View>()
            clickableViews.add(itemView.findViewById(ViewIds.adItem_tvTitle))
            clickableViews.add(vMedia)
            clickableViews.add(itemView.findViewById(ViewIds.adItem_btnAction))
            // The !! throws if the ad has no headline.
            itemView.findViewById<TextView>(ViewIds.adItem_tvTitle).text = item.nativeAd.adHeadline!!.trim { it <= ' ' }
            itemView.findViewById<TextView>(ViewIds.adItem_btnAction).text = item.nativeAd.adCallToAction
            // Clears any earlier registration of this ad before registering the row, media view,
            // title and action button for interaction, since the same ad can be bound again when
            // rows are recycled.
            item.nativeAd.unregisterView()
            item.nativeAd.registerViewForInteraction(itemView, vMedia, clickableViews)

            val vAdChoice = itemView.findViewById<LinearLayout>(ViewIds.adItem_adChoicesContainer)
            // Emptying the container first stops recycled rows from gathering one more AdChoices
            // view per bind.
            vAdChoice.removeAllViews()
            val view = AdChoicesView(itemView.context, item.nativeAd, true)
            vAdChoice.addView(view)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object

}
