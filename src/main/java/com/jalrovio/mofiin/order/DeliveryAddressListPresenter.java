/*
 * Loads delivery addresses page by page through PagingPresenter and puts a default entry at the
 * top of each successful page. createRequest builds the address request from the paging params and
 * maps every response through handleLoadMoreResponse before the base class sees it. Call
 * setDefaultAddress before a load to choose the entry that is inserted.
 */
package com.jalrovio.mofiin.order;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.AddressOrderApi;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class DeliveryAddressListPresenter
    extends PagingPresenter<DeliveryAddress> {

  private AddressOrderApi api = ApiClient.createService(AddressOrderApi.class);

  /**
   * Null until setDefaultAddress is called; while null, each page gets a new
   * DeliveryAddress.createDefaultAddress() instead.
   */
  private DeliveryAddress defaultAddress;




  @Override
  protected Observable<ListResponse<DeliveryAddress>>
  createRequest(Map<String, String> params) {
    return api.getAddresses(params)
        .map(this::handleLoadMoreResponse);
  }

  private ListResponse handleLoadMoreResponse(
      ListResponse response) throws Exception {
    if (response.isOk() && response.getData() != null) {
      List<DeliveryAddress> items = (List<DeliveryAddress>) response.getData();
      // The returned list is changed in place at index 0, so a page of 10 addresses becomes 11.
      // This runs for every ok page with data, not only the first.
      items.add(0, defaultAddress != null ? defaultAddress :
          DeliveryAddress.createDefaultAddress());
    }
    return response;
  }

  public void setDefaultAddress(DeliveryAddress address) {
    defaultAddress = address;
  }

}
