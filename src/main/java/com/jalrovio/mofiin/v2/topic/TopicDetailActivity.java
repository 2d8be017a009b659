/*
 * Shows a topic's feed page, titled from the serialized TOPIC extra, and slides the root view up
 * by the action bar's height or back to zero when its fragment asks. Each slide method acts only
 * from one resting position, so repeated calls while scrolling don't restart the animation.
 */
package com.jalrovio.mofiin.v2.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class TopicDetailActivity extends BaseActivity {
    @BindView(R.id.topicDetailActivity_tvTitle)
    TextView tvTitle;
    @BindView(R.id.topicDetailActivity_actionBar)
    View actionBar;
    @BindView(R.id.topicDetailActivity_root)
    View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail_v2);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        Topic topic = (Topic) getIntent().getSerializableExtra("TOPIC");
        // Without the extra the title is left as it is.
        if (topic != null) {
            tvTitle.setText(topic.getName());
        }
    }

    private void animateRootTo(int y) {
        root.animate().setDuration(200)
                .translationY(y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view may already be unbound when the animation ends, so it is checked for
                // null first.
                if (root != null) {
                    root.clearAnimation();
                }
            }
        });
    }

    public void closeAndRate() {
        // Exact match only: with a 120 px bar, root moves from -120 back to 0, and while
        // mid-animation at, say, -60 neither method acts.
        if (ViewHelper.getTranslationY(root) == -actionBar.getHeight()) {
            animateRootTo(0);
        }
    }

    public void hideActionBar() {
        if (ViewHelper.getTranslationY(root) == 0) {
            animateRootTo(-actionBar.getHeight());
        }
    }
}
