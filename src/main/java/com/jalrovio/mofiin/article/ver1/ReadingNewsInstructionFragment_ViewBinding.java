/*
 * Binds the instruction fragment's views. The constructor assigns the four text views and wires
 * the got-it button to onGotItClick through a debouncing listener, and unbind clears them again.
 * unbind may run only once, because a second call finds no fragment and throws.
 */
package com.jalrovio.mofiin.article.ver1;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class ReadingNewsInstructionFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ReadingNewsInstructionFragment fragment;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View gotItButton;

    public ReadingNewsInstructionFragment_ViewBinding(final ReadingNewsInstructionFragment fragment, View view) {
        super(fragment, view);
        this.fragment = fragment;
        // Each required lookup throws if the layout has no view with that id.
        fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        fragment.tvCondition1 = Utils.findRequiredViewAsType(view, R.id.tvCondition1, "field 'tvCondition1'", TextView.class);
        fragment.tvCondition2 = Utils.findRequiredViewAsType(view, R.id.tvCondition2, "field 'tvCondition2'", TextView.class);
        fragment.tvCondition3 = Utils.findRequiredViewAsType(view, R.id.tvCondition3, "field 'tvCondition3'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.btnGotIt, "method 'onGotItClick'");
        this.gotItButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onGotItClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReadingNewsInstructionFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind throw.
        this.fragment = null;
        fragment.tvTitle = null;
        fragment.tvCondition1 = null;
        fragment.tvCondition2 = null;
        fragment.tvCondition3 = null;
        // Removing the listener drops the anonymous listener's reference to the fragment.
        this.gotItButton.setOnClickListener(null);
        this.gotItButton = null;
        super.unbind();
    }
}
