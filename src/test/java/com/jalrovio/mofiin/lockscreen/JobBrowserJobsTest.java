/*
 * A Robolectric test of the job browser, which pages through the jobs from the backend and opens
 * the current page's job in the screen for its type. A signed-in user is needed, and the backend
 * is reset with the user signed out before the test. The action button on each page starts an
 * activity, which is read back from the shadow of the Robolectric application.
 */
package com.jalrovio.mofiin.lockscreen;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.quest.SubmitQuestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Accounts;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class JobBrowserJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    /** J19: the job browser pages through GET /jobs and opens the job on screen, each type in its own screen. */
    @Test
    public void jobBrowserPagesThroughJobsAndOpensOne() {
        AppHost host = new AppHost();
        Accounts.signIn("news-jobs");
        JobBrowserActivity a = Robolectric.buildActivity(JobBrowserActivity.class).setup().get();
        RecyclerView pager = a.findViewById(R.id.listFragment_rcvItems);
        // Waits up to 5 seconds for more than two jobs, so there is a page to scroll to.
        host.await("the jobs", 5000, () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 2);
        // The previous arrow is invisible on the first page.
        assertEquals(android.view.View.INVISIBLE, a.findViewById(R.id.newsBrowserFragment_imgPrevious).getVisibility());
        // the newest job is an article: the reader opens
        a.findViewById(R.id.unlockView_imgAction).performClick();
        android.content.Intent first = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity.class.getName(), first.getComponent().getClassName());
        // The started reader receives the job id 101 under JOB_ID; 0 is the default when the extra
        // is missing.
        assertEquals(101, first.getIntExtra("JOB_ID", 0));
        // After scrolling to position 1, the previous arrow turning visible signals that the
        // second page is current. Only then does the action button act on that page's job.
        pager.smoothScrollToPosition(1);
        host.await("the second page", 5000, () -> a.findViewById(R.id.newsBrowserFragment_imgPrevious).getVisibility() == android.view.View.VISIBLE);
        a.findViewById(R.id.unlockView_imgAction).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the second newest job is a quest
        assertEquals(SubmitQuestActivity.class.getName(), next.getComponent().getClassName());
        // The quest screen gets the id 401 under the same JOB_ID extra used for the article.
        assertEquals(401, next.getIntExtra("JOB_ID", 0));
    }
}
