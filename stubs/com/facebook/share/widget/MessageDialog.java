// Stand-in for the Facebook Android SDK (com.facebook:facebook-share): MessageDialog, which sends a
// link through Messenger. It can always show, and reports a done send through the registered
// FacebookCallback (see FacebookDialogBase).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class MessageDialog extends FacebookDialogBase<ShareContent, Sharer.Result> implements Sharer {

    public MessageDialog(Activity activity) {
        super(activity, CallbackManagerImpl.MESSAGE_REQUEST_CODE);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // The SDK returns true only when an installed Messenger can take this content type.
        return true;
    }

    @Override
    protected Sharer.Result createResult() {
        return new Sharer.Result();
    }
}
