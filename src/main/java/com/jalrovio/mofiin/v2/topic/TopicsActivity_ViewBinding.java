/*
 * Binds TopicsActivity's action bar and root views, which its slide animation reads, and nulls
 * them on unbind before the base class unbinds its own fields.
 */
package com.jalrovio.mofiin.v2.topic;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class TopicsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopicsActivity target;

    public TopicsActivity_ViewBinding(TopicsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.actionBar = Utils.findRequiredView(source, R.id.topicsActivity_actionBar, "field 'actionBar'");
        target.root = Utils.findRequiredView(source, R.id.topicsActivity_root, "field 'root'");
    }

    @Override
    public void unbind() {
        TopicsActivity target = this.target;
        // A repeated unbind throws instead of clearing twice; the target field is cleared first so
        // later calls see that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.root = null;

        super.unbind();
    }
}
