/*
 * Connects LoginFragment to its layout. The constructor looks up tvPolicy and the Facebook button,
 * throwing if either is missing, and wires the button to loginFb through a debouncing click
 * listener. unbind reverses this.
 */
package com.jalrovio.mofiin.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LoginFragment target;

    private View viewBtnFBLogin;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.loginFragment_tvPolicy, "field 'tvPolicy'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.loginFragment_btnFBLogin, "method 'loginFb'");
        viewBtnFBLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginFb();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPolicy = null;

        // Removing the listener drops the button's reference to the fragment.
        viewBtnFBLogin.setOnClickListener(null);
        viewBtnFBLogin = null;

        super.unbind();
    }
}
