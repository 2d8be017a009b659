/*
 * Binds ProfileActivity's title, action bar and root views from the source view and connects the
 * bookmark button to openBookmarkActivity through a debouncing click listener. unbind reverses all
 * of this and can run only once.
 */
package com.jalrovio.mofiin.v2.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProfileActivity target;

    private View bookmarkView;

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails with an error that names the field or method if its id is missing from
        // the layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.profileActivity_tvTitle, "field 'tvTitle'", TextView.class);
        target.actionBar = Utils.findRequiredView(source, R.id.profileActivity_actionBar, "field 'actionBar'");
        target.root = Utils.findRequiredView(source, R.id.profileActivity_root, "field 'root'");
        view = Utils.findRequiredView(source, R.id.profileActivity_btnBookmark, "method 'openBookmarkActivity'");
        // Kept so that unbind can detach the click listener.
        bookmarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBookmarkActivity();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.actionBar = null;
        target.root = null;

        bookmarkView.setOnClickListener(null);
        bookmarkView = null;

        super.unbind();
    }
}
