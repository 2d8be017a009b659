package com.jalrovio.mofiin.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.order.OrderAddAddressFragment;
import com.jalrovio.mofiin.order.OrderAddressFragment;
import com.jalrovio.mofiin.order.OrderConfirmFragment;
import com.jalrovio.mofiin.order.OrderInfoFragment;

/**
 * The class the implement the view pager adapter for the order fragment.
 */

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the last fragment created for each position. An entry exists only after getItem has
     * run for that position.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Product product;

    public OrderPagerAdapter(FragmentManager fm, Product product) {
        super(fm);
        this.product = product;
    }

    /**
     * The get position number of confirm order fragment in viewpager.
     */
    public int getConfirmPosition() {
        // Must match the default branch of getItem.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = OrderInfoFragment.newInstance(product);
                break;
            case 1:
                fragment = OrderAddressFragment.newInstance();
                break;
            case 2:
                fragment = OrderAddAddressFragment.newInstance();
                break;
            // Every position other than 0 to 2 yields the confirm page, so position 3 lands here.
            default:
                fragment = OrderConfirmFragment.newInstance();
                break;

        }
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The get position number of add address fragment in viewpager.
     */
    public int getAddAddressPosition() {
        // Must match case 2 in getItem.
        return 2;
    }

    /**
     * Returns null for a position whose fragment getItem has not created yet.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * The get position number of choosing address fragment in viewpager.
     */
    public int getAddressPosition() {
        // Must match case 1 in getItem.
        return 1;
    }

    @Override
    public int getCount() {
        // Four pages: info, address choice, add address and confirm. The position getters depend
        // on this order.
        return 4;
    }
}
