package com.jalrovio.mofiin.article.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jalrovio.mofiin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class LegacyArticleJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        NewsUi.fresh();
    }

    /** J20: the version-1 article tab lists the latest articles and opens one in the version-1 reader, which posts a comment and likes it. */
    @Test
    public void legacyArticleTabOpensAnArticle() {
        AppHost host = new AppHost();
        NewsUi.signIn("news-legacy");
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.articleFragment_tabLayout);
        NewsUi.await(host, "the tabs", 5000, () -> tabs.getTabCount() == 6);
        NewsUi.await(host, "the latest articles", 5000, () -> NewsUi.shows(NewsUi.fragment(a, ArticleListFragment.class).getView(), "Rain expected across the city this weekend"));
        RecyclerView list = NewsUi.views(NewsUi.fragment(a, ArticleListFragment.class).getView(), RecyclerView.class).get(0);
        list.getChildAt(0).performClick();
        Activity reader = host.follow(x -> { }, ArticleDetailsActivity.class, 15000);
        NewsUi.await(host, "the article", 5000, () -> NewsUi.shows(reader.getWindow().getDecorView(), "Rain expected across the city this weekend"));
        ((android.widget.EditText) reader.findViewById(R.id.commentInputView_edtInput)).setText("Take an umbrella");
        reader.findViewById(R.id.commentInputView_imgSend).performClick();
        NewsUi.await(host, "the comment", 5000, () -> !new com.jalrovio.mofiin.api.request.ArticleApi().getComments(101).blockingFirst().getData().isEmpty());
        assertEquals("Take an umbrella", new com.jalrovio.mofiin.api.request.ArticleApi().getComments(101).blockingFirst().getData().get(0).getContent());
        // liking the comment just posted
        java.util.List<RecyclerView> comments = new java.util.ArrayList<>();
        NewsUi.await(host, "the comment on screen", 5000, () -> {
            for (RecyclerView rv : NewsUi.views(reader.getWindow().getDecorView(), RecyclerView.class))
                if (rv.getId() == R.id.recyclerViewComments && NewsUi.shows(rv, "Take an umbrella")) comments.add(rv);
            return !comments.isEmpty();
        });
        comments.get(0).getChildAt(0).findViewById(R.id.commentItem_imgHeart).performClick();
        NewsUi.await(host, "the comment's like", 5000, () -> new com.jalrovio.mofiin.api.request.ArticleApi().getComments(101).blockingFirst().getData().get(0).isLiked());
    }
}
