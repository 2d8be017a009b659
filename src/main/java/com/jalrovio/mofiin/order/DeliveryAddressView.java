/*
 * Callbacks DeliveryAddressPresenter uses to show a saved address after create or update, and the
 * updated user.
 */
package com.jalrovio.mofiin.order;

import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.base.BaseView;

public interface DeliveryAddressView extends BaseView {
  void showDeliveryAddress(DeliveryAddress deliveryAddress);
  void showUser(User user);
}
