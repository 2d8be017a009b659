// Stand-in for the Facebook Android SDK (com.facebook:facebook-share): ShareDialog, which shares a
// link or photos to Facebook. It can always show (the real one falls back to the web dialog), and
// reports a done share through the registered FacebookCallback (see FacebookDialogBase).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> implements Sharer {

    public ShareDialog(Activity activity) {
        super(activity, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    @Override
    protected Sharer.Result createResult() {
        return new Sharer.Result();
    }
}
