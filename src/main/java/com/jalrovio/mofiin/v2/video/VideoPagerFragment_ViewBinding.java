/*
 * ButterKnife binding for VideoPagerFragment. The constructor finds the view pager in source and
 * checks its type, failing if the id is missing or the view is not a ViewPager. unbind clears it
 * and may run only once.
 */
package com.jalrovio.mofiin.v2.video;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class VideoPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VideoPagerFragment target;

    public VideoPagerFragment_ViewBinding(VideoPagerFragment target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.videosPagerFragment_viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        VideoPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields are cleared makes a repeated unbind throw above.
        this.target = null;

        target.viewPager = null;

        super.unbind();
    }
}
