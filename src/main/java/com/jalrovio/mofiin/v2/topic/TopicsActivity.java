/*
 * Topic picker screen hosting a TopicsFragment, with the same action-bar slide as the topic detail
 * screen. When the screen closes by finish or back press and the fragment reports changes, the
 * selected topics go back to the caller as a RESULT_OK result under the TOPIC extra; with no
 * changes no result is set.
 */
package com.jalrovio.mofiin.v2.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

import java.util.ArrayList;

public class TopicsActivity extends BaseActivity {
    @BindView(R.id.topicsActivity_actionBar)
    View actionBar;
    @BindView(R.id.topicsActivity_root)
    View root;

    private TopicsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        // The field keeps this instance so finish and onBackPressed can query its selection.
        fragment = new TopicsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    private void animateRootTo(int y) {
        root.animate().setDuration(200)
                .translationY(y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (root != null) {
                    root.clearAnimation();
                }
            }
        });
    }

    public void closeAndRate() {
        // Moves root back to 0 only from exactly minus the bar height; hideActionBar below moves
        // it there only from 0.
        if (ViewHelper.getTranslationY(root) == -actionBar.getHeight()) {
            animateRootTo(0);
        }
    }

    public void hideActionBar() {
        if (ViewHelper.getTranslationY(root) == 0) {
            animateRootTo(-actionBar.getHeight());
        }
    }

    @Override
    public void finish() {
        // The result must be set before super.finish for the caller to receive it.
        if (fragment != null && fragment.hasChanges()) {
            Intent intent = new Intent();
            // The cast makes the list Serializable for putExtra and throws ClassCastException if
            // getSelectedTopics returns another List type.
            intent.putExtra("TOPIC", (ArrayList<Topic>) fragment.getSelectedTopics());
            setResult(Activity.RESULT_OK, intent);

        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.hasChanges()) {
            Intent intent = new Intent();
            intent.putExtra("TOPIC", (ArrayList<Topic>) fragment.getSelectedTopics());
            setResult(Activity.RESULT_OK, intent);

        }
        super.onBackPressed();
    }
}
