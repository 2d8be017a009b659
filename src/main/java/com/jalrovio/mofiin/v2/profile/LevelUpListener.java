/*
 * Callback a view implements so it can react after a level-up reward is claimed.
 */
package com.jalrovio.mofiin.v2.profile;

import com.jalrovio.mofiin.base.BaseView;

public interface LevelUpListener extends BaseView {
    void onLevelUp();
}
