/*
 * Shows one product for an order: photos, name, supplier, prices, points, a quantity picker
 * limited by stock, and a note. onViewCreated sets up the horizontal photo list and passes the
 * arguments from newInstance to ProductDetailPresenter.restoreState. showProduct redraws every
 * field from the product and the current selectedQuantity. The quantity buttons change
 * selectedQuantity and ask the presenter to show the product again, so the totals are recomputed.
 * On back press, the quantity and note go to the hosting OrderDetailActivity.
 */
package com.jalrovio.mofiin.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.stfalcon.frescoimageviewer.ImageViewer;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class OrderInfoFragment
    extends MvpFragment
    implements
    BackPressListener,
    ProductDetailView {

  @BindView(R.id.orderInfoFragment_rcPhotos) public RecyclerView rcPhotos;
  @BindView(R.id.orderInfoFragment_tvOriginalPrice) public TextView tvOriginalPrice;
  @BindView(R.id.orderInfoFragment_tvQuantity) public TextView tvQuantity;
  @BindView(R.id.productItem_tvProductName) public TextView tvName;
  @BindView(R.id.productItem_tvSupplier) public TextView tvSupplier;
  @BindView(R.id.orderInfoFragment_tvExchangePoint) public TextView tvExchangePoint;
  @BindView(R.id.orderInfoFragment_tvCompensate) public TextView tvCompensate;
  @BindView(R.id.orderInfoFragment_tvUsedPoint) public TextView tvUsedPoint;
  @BindView(R.id.orderInfoFragment_tvAmount) public TextView tvAmount;
  @BindView(R.id.orderInfoFragment_edtNote) public EditText edtNote;
  @BindView(R.id.orderInfoFragment_tvOutOfStock) public TextView tvOutOfStock;
  @BindView(R.id.orderInfoFragment_btnReduceQuantity) public View btnReduceQuantity;
  @BindView(R.id.orderInfoFragment_btnAddQuantity) public View btnAddQuantity;

  /**
   * Starts at 1 and is forced to 0 when stock is 0. Otherwise the buttons keep it between 1 and
   * stockQuantity.
   */
  private int selectedQuantity = 1;
  /**
   * Stock from the last showProduct call. It is 0 until then, so addQuantity does nothing before a
   * product arrives.
   */
  private int stockQuantity;

  public static Fragment newInstance(Product product) {
    Fragment fragment = new OrderInfoFragment();
    Bundle args = new Bundle();
    // The whole bundle, including PRODUCT, is passed to restoreState in onViewCreated. Product
    // must be Serializable for putSerializable.
    args.putSerializable("PRODUCT", product);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_order_info, container, false);
  }

  /**
   * Opens ImageViewer on the product's full photo list, starting at the tapped position.
   */
  private void showPhotoViewer(Product product, View itemView, int position, Object itemModel) {
    ImageViewer.Builder viewer = new ImageViewer.Builder(getContext(),product.getPhotos());
    viewer.setStartPosition(position).show();
  }

  @Override
  public void showProduct(Product product) {
    stockQuantity = product.getQuantity();
    // With no stock the selection becomes 0, so the amount, used-point and compensate rows below
    // all compute to 0.
    if (stockQuantity == 0) selectedQuantity = 0;

    // Out of stock hides the quantity controls and disables the note. INVISIBLE keeps their space,
    // so the layout does not shift.
    tvOutOfStock.setVisibility(stockQuantity == 0 ? View.VISIBLE : View.INVISIBLE);
    btnAddQuantity.setVisibility(stockQuantity == 0 ? View.INVISIBLE : View.VISIBLE);
    btnReduceQuantity.setVisibility(stockQuantity == 0 ? View.INVISIBLE : View.VISIBLE);
    tvQuantity.setVisibility(stockQuantity == 0 ? View.INVISIBLE : View.VISIBLE);
    edtNote.setEnabled(stockQuantity == 0 ? false : true);

    //Show photo
    ProductPhotoAdapter adapter = new ProductPhotoAdapter(product.getPhotos());
    // A new adapter is built on every call, so each quantity change also rebinds the photo list.
    adapter.setOnItemSelectedListener((itemView, position, itemModel) ->
        showPhotoViewer(product, itemView, position, itemModel));
    rcPhotos.setAdapter(adapter);



    //Show other info
    tvName.setText(product.getName());
    tvSupplier.setText(product.getSupplier().getName());

    tvQuantity.setText(String.valueOf(selectedQuantity));

    String price = NumberUtils.formatInteger(product.getPrice()) + TextHelper.getVietnameseD();
    String points = NumberUtils.formatInteger(product.getPoints()) + TextHelper.getVietnameseD();
    tvOriginalPrice.setText(price);
    tvExchangePoint.setText(points);
    // The amount is points times quantity: 150 points with quantity 3 shows 450.
    tvAmount.setText(NumberUtils.formatInteger(product.getPoints() * selectedQuantity) + TextHelper.getVietnameseD());

    // set point
    int totalPoint = product.getPoints() * selectedQuantity;
    // Needs a user in SessionStore. If the total is more than the available points, the used row
    // shows the rounded points and the compensate row shows the rest. For example, total 450 with
    // rounded points 300 gives used 300 and compensate 150. Otherwise the whole total is used and
    // compensate is 0.
    if(totalPoint > SessionStore.getUser().getAvailablePoints()){
      tvUsedPoint.setText(NumberUtils.formatInteger(SessionStore.getUser().getRoundedPoint()) + TextHelper.getVietnameseD());
      tvCompensate.setText(NumberUtils.formatInteger(totalPoint - SessionStore.getUser().getRoundedPoint()) + TextHelper.getVietnameseD());
    } else {
      tvUsedPoint.setText(NumberUtils.formatInteger(totalPoint) + TextHelper.getVietnameseD());
      tvCompensate.setText("0" + TextHelper.getVietnameseD());
    }
  }

  @OnClick(R.id.orderInfoFragment_btnReduceQuantity)
  public void reduceQuantity() {
    // Never drops below 1. With stock 0 the selection stays 0, because 0 > 1 is false.
    if (selectedQuantity > 1) {
      selectedQuantity--;
      tvQuantity.setText(String.valueOf(selectedQuantity));
      ((ProductDetailPresenter) presenter).showProduct();
    }
  }

  @OnClick(R.id.orderInfoFragment_btnAddQuantity)
  public void addQuantity() {
    // Capped at stockQuantity: with stock 2, a tap goes from 1 to 2 and later taps do nothing.
    // Unlike reduceQuantity, tvQuantity is not set here; the label changes only when showProduct
    // runs again.
    if (selectedQuantity < stockQuantity) {
      selectedQuantity++;
      ((ProductDetailPresenter) presenter).showProduct();
    }
  }



  @OnClick(R.id.orderInfoFragment_btnViewProductDetail)
  public void viewProductDetail() {
    // Opens WebViewActivity with a fixed address and title, passed as the URL and TITLE extras.
    Intent intent = new Intent(getActivity(), WebViewActivity.class);
    intent.putExtra("URL", "https://www.google.com");
    intent.putExtra("TITLE", "Chi ti\u1ebft s\u1ea3n ph\u1ea9m");
    startActivity(intent);
  }




  /**
   * Returns the concrete type; every cast of presenter in this class to ProductDetailPresenter
   * depends on it.
   */
  protected ProductDetailPresenter newPresenter() {
    return new ProductDetailPresenter();
  }


  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The layout manager, spacing and strike-through are set before restoreState, so the list and
    // price label are ready when product data is shown.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    rcPhotos.setLayoutManager(layoutManager);
    rcPhotos.addItemDecoration(new ItemSpacingDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_small)));
    TextHelper.strikeThrough(tvOriginalPrice);
    ((ProductDetailPresenter) presenter).restoreState(getArguments());
  }

  /**
   * The host must be an OrderDetailActivity, or the cast throws. The quantity is parsed from
   * tvQuantity's text, not selectedQuantity, so the label must hold a plain integer. The method
   * always returns true.
   */
  @Override
  public boolean onBackPressed() {
    ((OrderDetailActivity) getActivity()).setQuantity(Integer.parseInt(tvQuantity.getText().toString()));
    ((OrderDetailActivity) getActivity()).setNote(edtNote.getText().toString());
    return true;
  }
}
