package com.jalrovio.mofiin.v2.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.View
import butterknife.ButterKnife
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.Job
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.base.CommentActivity
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen

/**
 * Hosts VideoDetailFragment for one video job. The job comes from the JOB_ID extra (SCROLL_TO
 * optional) or from an app link; VideoDetailFragment reads both from this activity's intent.
 * The comment box, comment count and share panel of CommentActivity are passed on to the fragment.
 */
class VideoDetailActivity : CommentActivity() {

    private var detailFragment: VideoDetailFragment? = null
    private var shareEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        // Binding must follow setContentView so that the bound ids exist in the view tree.
        ButterKnife.bind(this)
        MApplication.logScreenView(localClassName)

        val restored = supportFragmentManager.findFragmentById(R.id.frameLayout) as? VideoDetailFragment
        if (restored != null) {
            detailFragment = restored
            return
        }
        val fragment = VideoDetailFragment.create()
        detailFragment = fragment
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, fragment)
            .commit()
    }

    fun setShareLink(shareLink: String) {
        // Sharing stays off until the job has been loaded, so shareArticle ignores earlier taps.
        shareEnabled = true
        findViewById<SocialShareViewFullScreen>(R.id.commentActivity_vwShareSocial).setShareLink(shareLink)
    }

    fun bindJob(job: Job?) {
        updateCommentCount(job)
    }

    fun updateCommentCount(count: Int) {
        displayCommentCount(count)
    }

    /**
     * A posted comment empties the input and closes the box.
     */
    fun onCommentAdded() {
        clearInput()
        hideCommentInput()
    }

    /**
     * In fullscreen the player takes the whole screen, so the app bar and the comment box are
     * hidden until the normal screen comes back.
     */
    fun setNormalScreen(isNormalScreen: Boolean) {
        val visibility = if (isNormalScreen) View.VISIBLE else View.GONE
        findViewById<AppBarLayout>(R.id.videoDetailActivity_appBar).visibility = visibility
        vwCommentBoxParent.visibility = visibility
    }

    fun collapseAppBar() {
        findViewById<AppBarLayout>(R.id.videoDetailActivity_appBar).setExpanded(false, true)
    }

    override fun sendComment() {
        detailFragment?.submitComment(edtInput.text.toString())
    }

    override fun onCommentClicked() {
        detailFragment?.requestCommentInput()
    }

    override fun shareArticle() {
        if (!shareEnabled) {
            return
        }
        findViewById<SocialShareViewFullScreen>(R.id.commentActivity_vwShareSocial).toggleAnimated()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Also forwarded to the share view, so it receives the share results as well.
        findViewById<SocialShareViewFullScreen>(R.id.commentActivity_vwShareSocial).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The fragment decides: the web player leaves fullscreen or goes back in its history first,
     * otherwise the activity finishes.
     */
    override fun onBackPressed() {
        detailFragment?.handleBack()
    }

    companion object {
        fun newIntent(context: Context, jobId: Int): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("JOB_ID", jobId)
            return intent
        }
    }
}
