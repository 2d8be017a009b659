/*
 * Shows a NewsPagerFragment in R.id.frameLayout beneath a transparent status bar.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import android.os.Bundle
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.base.BaseActivity
import com.jalrovio.mofiin.utils.UiUtils

class NewsPagerActivity : BaseActivity() {
    private var fragment: NewsPagerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setTransparentStatusBar(this)
        setContentView(R.layout.activity_news_pager)

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up first and a new one is added only when none is found, which avoids stacking two
        // copies.
        fragment = supportFragmentManager.findFragmentById(R.id.frameLayout) as? NewsPagerFragment
        if (fragment == null) {
            fragment = NewsPagerFragment()
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.frameLayout, fragment!!)
                    .commit()
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
