/*
 * Looks up the title, action bar and root views of TopicDetailActivity on bind and nulls all three
 * on unbind before the base class unbinds its own fields.
 */
package com.jalrovio.mofiin.v2.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class TopicDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopicDetailActivity target;

    public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails here rather than
        // later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topicDetailActivity_tvTitle, "field 'tvTitle'", TextView.class);
        target.actionBar = Utils.findRequiredView(source, R.id.topicDetailActivity_actionBar, "field 'actionBar'");
        target.root = Utils.findRequiredView(source, R.id.topicDetailActivity_root, "field 'root'");
    }

    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.actionBar = null;
        target.root = null;

        super.unbind();
    }
}
