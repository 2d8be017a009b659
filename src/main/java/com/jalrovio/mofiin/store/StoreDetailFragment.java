/*
 * Shows a horizontal brand list, an expandable list of product groups, the user's available points
 * and a monetization entry. onViewCreated sets up both lists and asks StoreBrandPresenter for
 * brands; showBrands then asks it for product groups, and showProducts fills the expandable list.
 * Scrolling up slides the container up by the action bar's height and gives it a negative bottom
 * margin. Scrolling down slides it back and clears that margin 200 ms later through the handler.
 * Local broadcasts for profile updates and for leaving guest mode refresh the points and
 * monetization views.
 */
package com.jalrovio.mofiin.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Brand;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.AnimatedExpandableListView;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.order.OrderDetailActivity;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

public class StoreDetailFragment extends MvpFragment implements ScrollViewCallbacks, BrandListView {

    @BindView(R.id.storeDetailFragment_actionBar)
    public View actionBar;
    @BindView(R.id.storeDetailFragment_rclBrands)
    public RecyclerView rclBrands;
    @BindView(R.id.storeDetailFragment_expandableListView)
    public AnimatedExpandableListView expandableListView;
    @BindView(R.id.storeDetailFragment_tvAvailablePoint)
    public TextView tvAvailablePoint;

    @BindView(R.id.storeDetailFragment_vwContainer)
    public View root;
    @BindView(R.id.storeDetailFragment_vwMonetization)
    public View vwMonetization;

    /**
     * Runs the delayed margin restore queued by showActionBar; hideActionBar drops anything
     * pending here.
     */
    private Handler handler = new Handler();
    private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the refresh when the fragment is no longer attached to an activity.
            if (getActivity() == null) {
                return;
            }
            refreshUserInfo();
        }
    };
    private BroadcastReceiver guestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            refreshUserInfo();
        }
    };

    private BrandAdapter brandAdapter;

    /**
     * Pixel size of action_bar_size_margin_bottom. hideActionBar sets the container's bottom
     * margin to its negative, and resetBottomMargin clears only that exact value.
     */
    private int bottomOffset;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_detail, container, false);
    }

    @Override
    public void refreshUserInfo() {
        User user = SessionStore.getUser();
        // With no stored user the points text keeps its previous value; the monetization view
        // shows for any non-guest session.
        if (user != null) {
            tvAvailablePoint.setText(NumberUtils.formatInteger(user.getAvailablePoints()));
        }
        if (SessionStore.isGuest()) {
            vwMonetization.setVisibility(View.GONE);
        }
        else {
            vwMonetization.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read first because the scroll handlers compare margins against it.
        bottomOffset = getResources().getDimensionPixelSize(R.dimen.action_bar_size_margin_bottom);
        // Points are refreshed, then both lists are configured before brands are requested,
        // because the replies call showBrands and showProducts, which set adapters on these lists.
        refreshUserInfo();
        setupBrandList();
        setupProductList();
        ((StoreBrandPresenter) presenter).loadBrands();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each view's creation and
        // destruction add and remove one registration per receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(profileReceiver, new IntentFilter("PROFILE_UPDATED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(guestModeReceiver, new IntentFilter("EXIT_GUEST_MODE"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(profileReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(guestModeReceiver);
    }

    /**
     * Horizontal brand strip separated by drawable_horizontal_divider.
     */
    private void setupBrandList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rclBrands.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rclBrands.getContext(),
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_horizontal_divider));
        rclBrands.addItemDecoration(dividerItemDecoration);
    }

    private void setupProductList(){
        // The group click handler returns true, which consumes header taps so they neither
        // collapse nor expand groups; groups are expanded from code instead, in showProducts and
        // onBrandClicked.
        expandableListView.setOnGroupClickListener((parent, view, position, id) -> onGroupClick(parent, view, position, id));
        // A blank footer of store_detail_footer_view_height, filled with the background color,
        // adds space below the last group.
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.store_detail_footer_view_height)));
        footerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        expandableListView.addFooterView(footerView);
        expandableListView.setScrollViewCallbacks(this);
    }

    private static boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id){
        return true;
    }

    @OnClick(R.id.storeDetailFragment_lnlMonetization)
    public void monetization(){
        openActivity(QuestActivity.class);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable factory; the casts to StoreBrandPresenter in this class require whatever it
     * returns to be that type.
     */
    protected StoreBrandPresenter newPresenter() {
        return new StoreBrandPresenter();
    }

    /**
     * Required by ScrollViewCallbacks; only the direction passed to onScrollStateChanged is used.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    private ProductAdapter productAdapter;
    /**
     * Kept current by showProducts because the product click lambda is created once and must index
     * into the latest groups.
     */
    private List<ProductGroup> currentProductGroups;

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        if(scrollState == ScrollState.UP){
            hideActionBar();
        }
        else if(scrollState == ScrollState.DOWN){
            showActionBar();
        }
    }

    @Override
    public void showBrands(List<Brand> brands) {
        // Only the first call builds the adapter; later calls keep that adapter and its list, but
        // every call asks the presenter for product groups.
        if(brandAdapter == null) {
            brandAdapter = new BrandAdapter(brands);
            brandAdapter.setOnItemSelectedListener((view, pos, item) -> {
                onBrandClicked(view, pos, item);
            });
            rclBrands.setAdapter(brandAdapter);
        }
        ((StoreBrandPresenter) presenter).showProductGroups();
    }

    private void onBrandClicked(View view, int position, Object brand){
        // The brand's position is used as the group index, so brands and product groups must share
        // one order. For example, tapping the third brand (position 2) expands group 2 and selects
        // it.
        expandableListView.expandGroup(position);
        expandableListView.setSelectedGroup(position);
    }

    private void onProductClicked(List data, int parentPos, int childPos){
        // parentPos picks the group in data and childPos the product within it.
        Product product = (Product) ((ProductGroup) data.get(parentPos)).getProducts().get(childPos);
        // OFFLINE opens the order screen. ONLINE sends guests to showRequireLoginDialog and users with
        // incomplete profiles to profile completion; other users get the exchange dialog. Any
        // other method does nothing.
        switch (product.getDeliveryMethod()){
            case OFFLINE:
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The order screen receives the whole product under the PRODUCT extra.
                intent.putExtra("PRODUCT", product);
                startActivity(intent);
                return;
            case ONLINE:
                if(SessionStore.isGuest()){
                    showRequireLoginDialog();
                    return;
                }
                // Relies on getUser() returning a user for every non-guest session.
                if(!SessionStore.getUser().isCompletedProfile()){
                    Intent intent2 = new Intent(getActivity(), CompleteProfileActivity.class);
                    intent2.putExtra("IS_NEW_USER", false);
                    startActivity(intent2);
                    return;
                }
                ExchangeProductDialog dialog = new ExchangeProductDialog(getContext());
                dialog.show();
                dialog.showProduct((Product) ((ProductGroup) data.get(parentPos)).getProducts().get(childPos));
                dialog.setListener((showQuest, productId, phoneNumber, price) -> {
                   onExchangeConfirmed(showQuest, productId, phoneNumber, price);
                });
                break;
            default:
                break;
        }
    }

    private void onExchangeConfirmed(boolean showQuest, int productId, String phoneNumber, int price){
        // A true flag sends the product id, phone number and price to the presenter's exchange;
        // false opens the quest screen instead.
        if(showQuest){
            ((StoreBrandPresenter) presenter).exchangeProduct(productId, phoneNumber, price);
        }
        else{
            openActivity(QuestActivity.class);
        }
    }

    @Override
    public void showProducts(List<ProductGroup> productGroups) {
        // Stored first, so the click lambda sees these groups even when the adapter already
        // exists.
        currentProductGroups = productGroups;
        if(productAdapter == null) {
            productAdapter = new ProductAdapter(getContext(), productGroups);
            productAdapter.setListener((parentPos, childPos) -> {
                onProductClicked(currentProductGroups, parentPos, childPos);
            });
            expandableListView.setAdapter(productAdapter);
            // Expands every group once, on first load; three groups, for example, expand indices
            // 0, 1 and 2. Later updates do not re-expand.
            for (int i = 0; i < productGroups.size(); i++) {
                expandableListView.expandGroup(i);
            }
        }
        else{
            productAdapter.setGroups(productGroups);
            productAdapter.notifyDataSetChanged();
        }
    }

    public void showActionBar(){
        // root is null after the bindings are cleared, so scroll events arriving then do nothing.
        if(root == null) {
            return;
        }

        // Slides back only from the fully hidden position, exactly minus the action bar height
        // (for example -56 for a 56-pixel bar); mid-animation positions do not match.
        if(ViewHelper.getTranslationY(root) == -actionBar.getHeight()){
            animateRootTranslation(0);
        }
        // The restore is queued even when no slide ran, but resetBottomMargin changes nothing
        // unless hideActionBar's margin is still set. The 200 ms delay equals the slide duration.
        handler.postDelayed(() -> {
            postRestoreRoot();
        }, 200);
    }

    public void hideActionBar(){
        if(root == null) {
            return;
        }

        // Cancels any queued restore so it cannot clear the negative margin set just below.
        handler.removeCallbacksAndMessages(null);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Applied only from a zero margin; a bottomOffset of 48, for example, gives a bottom
        // margin of -48.
        if(params.bottomMargin == 0) {
            params.setMargins(0, 0, 0, -bottomOffset);
            root.requestLayout();
        }
        // Slides up only from the resting position, so repeated UP events do not restart the
        // animation.
        if(ViewHelper.getTranslationY(root) == 0) {
            animateRootTranslation(-actionBar.getHeight());
        }
    }

    private void animateRootTranslation(int transY){
        // Both directions run for 200 ms; the end listener clears the view's animation only while
        // root is still bound.
        root.animate().setDuration(200)
                .translationY(transY).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (root != null) {
                    root.clearAnimation();
                }
            }
        });
    }

    private void postRestoreRoot(){
        // The delayed callback can run after the fragment has left its activity.
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            resetBottomMargin();
        });
    }

    private void resetBottomMargin(){
        if(root == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Only the exact margin set by hideActionBar is undone; a zero or any other margin stays.
        if(params.bottomMargin == -bottomOffset) {
            params.setMargins(0, 0, 0, 0);
            root.requestLayout();
        }
    }

}
