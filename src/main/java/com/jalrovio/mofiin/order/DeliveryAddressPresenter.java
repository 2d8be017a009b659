/*
 * Sends create and update requests for a delivery address, and a phone-only profile update, and
 * reports the results to a DeliveryAddressView. Each public method shows loading, runs its request
 * on the io scheduler, delivers on the main thread, and adds the Disposable to the inherited
 * disposables. Each success handler hides loading, then either shows the returned data or passes
 * the non-ok response to handleResponse. Each error handler hides loading and passes the throwable
 * to handleError.
 */
package com.jalrovio.mofiin.order;

import com.jalrovio.mofiin.api.request.ExchangeService;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitDeliveryAddressParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeliveryAddressPresenter extends BasePresenter<DeliveryAddressView> {

  private ExchangeService api = new ExchangeService();
  private ProfileService profileApi = new ProfileService();

  //----------------------------Add/Update Address------------------------------

  public void updateAddress(int addressId,
      SubmitDeliveryAddressParam param) {
    // Loading is shown before subscribing. Both the success and the error handler hide it, so
    // either outcome clears it.
    view.showLoading();
    Disposable disposable = api
        .updateDeliveryAddress(addressId, param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAddressUpdated, this::onAddressUpdateError);
    // Added to the shared disposables together with the create and profile requests.
    disposables.add(disposable);
  }

  private void onAddressUpdated(BaseResponse<DeliveryAddress> baseResponse)
      throws Exception {
    view.hideLoading();
    // An ok create and an ok update both end in showDeliveryAddress with the address the server
    // returned, so the view handles the two cases the same way.
    if (baseResponse.isOk()) {
      view.showDeliveryAddress(baseResponse.getData());
    } else {
      handleResponse(baseResponse);
    }
  }

  private void onAddressUpdateError(Throwable throwable) throws Exception {
    view.hideLoading();
    handleError(throwable);
  }

  public void createAddress(
      SubmitDeliveryAddressParam param) {
    view.showLoading();
    Disposable disposable = api
        .addDeliveryAddress(param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAddressCreated, this::onAddressCreateError);
    disposables.add(disposable);
  }

  private void onAddressCreated(BaseResponse<DeliveryAddress> baseResponse)
      throws Exception {
    view.hideLoading();
    if (baseResponse.isOk()) {
      view.showDeliveryAddress(baseResponse.getData());
    } else {
      handleResponse(baseResponse);
    }
  }

  private void onAddressCreateError(Throwable throwable) throws Exception {
    view.hideLoading();
    handleError(throwable);
  }

  //----------------------------Update Phone------------------------------

  public void updatePhone(String phone) {
    view.showLoading();
    // Only the phone is set; every other field keeps the value a new UpdateProfileParam starts
    // with.
    UpdateProfileParam param = new UpdateProfileParam();
    param.setPhone(phone);
    Disposable disposable = profileApi
        .updateProfile(param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::handleProfileUpdated, this::onProfileError);
    disposables.add(disposable);
  }

  private void handleProfileUpdated(BaseResponse<User> response) throws Exception {
    view.hideLoading();
    if (response.isOk()) {
      // The session user is replaced before the view is told. Anything that reads SessionStore
      // afterwards, such as the point check in OrderInfoFragment, sees the updated user.
      SessionStore.setUser(response.getData());
      view.showUser(response.getData());
    } else {
      handleResponse(response);
    }
  }

  private void onProfileError(Throwable throwable) throws Exception {
    view.hideLoading();
    handleError(throwable);
  }


}
