/*
 * Pager adapter for the two tabs of the loto screen: an introduction page and a number-picking
 * page, both built from the same Loto when the adapter is created.
 */
package com.jalrovio.mofiin.loto

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.loto.introduce.LotoIntroduceFragment
import com.jalrovio.mofiin.loto.number.LotoNumberFragment

class LotoPagerAdapter(fragmentManager: FragmentManager?, private val context: Context?, loto: Loto)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * Both pages are created eagerly and reused, so getItem returns the same instances on every
     * call.
     */
    private val introduceFragment = LotoIntroduceFragment.create(loto)
    private val numberFragment = LotoNumberFragment.createInstance(loto)

    override fun getItem(position: Int): Fragment {
        // Position 0 is the introduction page, and every other position maps to the number page,
        // which matches the count of 2.
        return when (position) {
            0 -> introduceFragment
            else -> numberFragment
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context?.getString(R.string.label_loto_introduce)
            else -> context?.getString(R.string.label_loto_pick_number)
        }
    }
}
