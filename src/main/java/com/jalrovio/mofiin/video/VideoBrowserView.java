/*
 * Contract through which a presenter hands a page number and its items to the view.
 */
package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface VideoBrowserView extends BaseView {
    void setItems(int currentPage, List<Object> items);
}
