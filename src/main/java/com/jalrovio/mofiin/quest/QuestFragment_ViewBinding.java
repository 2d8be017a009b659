/*
 * Butter Knife binding for QuestFragment: the constructor looks up five views in the inflated
 * layout and writes them into the fragment's fields, and unbind sets them back to null.
 */
package com.jalrovio.mofiin.quest;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class QuestFragment_ViewBinding extends BaseFragment_ViewBinding {
    private QuestFragment fragment;

    public QuestFragment_ViewBinding(QuestFragment fragment, View view) {
        super(fragment, view);
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is absent or the view has another class, so
        // fragment_quest must contain all five views.
        fragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.questFragment_tabLayout, "field 'tabLayout'", TabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.questFragment_viewPager, "field 'viewPager'", ViewPager.class);
        fragment.vwRoot = Utils.findRequiredViewAsType(view, R.id.questFragment_vwRoot, "field 'vwRoot'", ViewGroup.class);
        fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.questFragment_tvTitle, "field 'tvTitle'", TextView.class);
        fragment.actionBar = Utils.findRequiredView(view, R.id.questActivity_actionBar, "field 'actionBar'");
    }

    @Override
    public void unbind() {
        QuestFragment fragment = this.fragment;
        // A second unbind finds fragment already null and throws instead of clearing twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.tabLayout = null;
            fragment.viewPager = null;
            fragment.vwRoot = null;
            fragment.tvTitle = null;
            fragment.actionBar = null;
            // Base bindings are released last, after this class's own fields.
            super.unbind();
        }
    }
}
