/*
 * Callbacks the presenter invokes on the main thread to update the main screen: user data, unread
 * quest count, popup banners, lucky code dialogs, signup and login prompts, and lottery status.
 */
package com.jalrovio.mofiin.v2.main;

import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface MainView extends BaseView {
  void showLuckyCode(LuckyCode luckyCode);

  void showShareLuckyCode(LuckyCode luckyCode);

  void showPopupBanners(List<Banner> banners);

  void showUnreadCount(int count);

  void showUserData();

  void showSignupPrompt();

  void showEventLoginDialog();

  void showLoto(Loto loto);
}
