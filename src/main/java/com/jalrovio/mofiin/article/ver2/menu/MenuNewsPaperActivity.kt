/*
 * Full-screen menu that hosts the newspaper picker fragment in a frame sized from the screen
 * width. Tapping the menu layout clears the sticky newspaper event and closes the activity.
 */
package com.jalrovio.mofiin.article.ver2.menu

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.base.BaseActivity
import com.jalrovio.mofiin.utils.DisplayUtils
import com.jalrovio.mofiin.utils.UiUtils
import org.greenrobot.eventbus.EventBus

class MenuNewsPaperActivity : BaseActivity() {

    private val newsPaperFragment = MenuNewsPaperFragment()

    /**
     * Starts empty, and getNewsPapers hands out this same list instance.
     */
    private val newsPapers : ArrayList<NewsPaperItem> = ArrayList()

    companion object {

        fun getNewsPapers(activity: MenuNewsPaperActivity) : ArrayList<NewsPaperItem> {
            return activity.newsPapers
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtils.setTransparentStatusBar(this)
        setContentView(R.layout.activity_menu_news_paper)

        val width : Int = DisplayUtils.getScreenWidth(this)
        // The frame is three quarter-screen cells tall; for example, a 1080 px screen gives 270 px
        // cells and an 810 px frame.
        val cellWidth : Int = (width / 4)
        val cellHeight : Int = cellWidth * 3

        findViewById<FrameLayout>(AppResources.ViewIds.frameLayout).layoutParams.height = cellHeight
        // Committing with state loss allowed means the transaction does not throw if the activity
        // state has already been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, newsPaperFragment)
                .commitAllowingStateLoss()

        findViewById<LinearLayout>(AppResources.ViewIds.layoutMenuNewspaper)
                .setOnClickListener {
                    // EventBus only removes the sticky event if it equals this list, so the
                    // newspaper list another screen posted stays unless the two are equal.
                    EventBus.getDefault().removeStickyEvent(getNewsPapers(this))
                    finish()
                }
    }

    override fun onPause() {
        super.onPause()
        // Zero animations make the activity close without a transition.
        overridePendingTransition(0, 0)
    }
}
