/*
 * Extends the base view contract with a callback that delivers the invited-friend summary for
 * display.
 */
package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistoryInfo;
import com.jalrovio.mofiin.base.BaseView;

public interface InvitedFriendHistoryView extends BaseView {

    void showSummary(InvitedFriendHistoryInfo response);

}
