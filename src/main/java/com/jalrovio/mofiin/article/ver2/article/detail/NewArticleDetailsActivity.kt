/*
 * Hosts one article-details pager fragment in the activity's frame layout and relays work to it.
 * onCreate builds a fragment from the "JOB_ID" extra, reuses any fragment the manager already
 * holds, and stores the one in use in pagerFragment. The comment-box, action-bar and
 * activity-result calls then go to that field. Keyboard visibility changes toggle the fragment's
 * comment input, and those changes and window-focus changes both hide the system UI again.
 */
package com.jalrovio.mofiin.article.ver2.article.detail

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.base.BaseActivity
import com.jalrovio.mofiin.utils.DisplayUtils
import com.jalrovio.mofiin.utils.SoftKeyboardResizer

/**
 * Activity for showing article details
 */
class NewArticleDetailsActivity : BaseActivity() {

    private var pagerFragment: NewArticleDetailsPagerFragment? = null

    /**
     * Adds rather than replaces, so two calls stack fragments in the same container; a null
     * fragment makes the !! throw.
     */
    private fun showFragment(fragment: Fragment?, addToBackStack: Boolean) {
        val transaction = getSupportFragmentManager().beginTransaction()
        val fragmentTransaction = transaction.add(R.id.frameLayout, fragment!!)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    fun setActionBarShown(show: Boolean) {
        if (pagerFragment != null) {
            pagerFragment!!.setActionBarShown(show)
        }
    }

    fun showCommentBox() {
        if (pagerFragment != null) {
            pagerFragment!!.showCommentBox()
        }
    }

    fun hideCommentBox() {
        if (pagerFragment != null) {
            pagerFragment!!.hideCommentBox()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (pagerFragment != null) {
            pagerFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_details)
        MApplication.logScreenView(localClassName)

        var fragment: NewArticleDetailsPagerFragment?
        val intent = intent
        if (intent.extras != null) {
            // Without the key, getIntExtra yields 0, and that 0 is passed on as the article id.
            val articleId = intent.getIntExtra("JOB_ID", 0)
            fragment = NewArticleDetailsPagerFragment.newInstance(articleId)
        } else {
            fragment = NewArticleDetailsPagerFragment()
        }

        // After a recreation the fragment manager already holds the pager fragment. Reusing it and
        // skipping showFragment keeps a second copy from being added on top, and the freshly built
        // one is dropped.
        val restored = getSupportFragmentManager().findFragmentById(R.id.frameLayout) as? NewArticleDetailsPagerFragment
        pagerFragment = restored ?: fragment

        if (restored == null) {
            showFragment(pagerFragment, false)
        }
        SoftKeyboardResizer.assistActivity(this)

        // Keyboard visibility events
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // pagerFragment is assigned above, before this listener is registered, so the !!
                // holds for these events.
                pagerFragment!!.setCommentInputVisible(isVisible)
                DisplayUtils.hideSystemUi(this@NewArticleDetailsActivity)
            }
        })
        requireLoginForArticle(true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        DisplayUtils.hideSystemUi(this)
    }

}
