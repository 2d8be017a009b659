/*
 * Callbacks the event presenter makes to update the count, show a shared code and check
 * duplicates.
 */
package com.jalrovio.mofiin.v2.event;

import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.base.BaseView;

public interface EventView extends BaseView {

    void setCount(int count);

    void showShareDialog(LuckyCode model);

    boolean containsCode(LuckyCode model);
}
