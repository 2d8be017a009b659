/*
 * Scans the fragment manager's fragments in list order and keeps the most recent one whose tag
 * equals the given name, returning null when nothing matches.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

abstract class FragmentFinder {
    companion object {
        // Returns the last attached fragment with the given tag, or null
        fun findFragmentByTag(fragmentManager: FragmentManager, fragmentTagName: String): Fragment? {
            var fragment: Fragment? = null;
            val list = fragmentManager.fragments;
            val length = list.size;
            for (i in 0 until length) {
                val item = list[i];
                // The fragment list may hold null slots, which are skipped rather than compared.
                if (item != null) {
                    if (item.tag == fragmentTagName)
                        fragment = item;
                }
            }
            return fragment;
        }
    }
}
