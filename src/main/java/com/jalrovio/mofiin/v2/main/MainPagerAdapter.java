package com.jalrovio.mofiin.v2.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jalrovio.mofiin.article.ver2.newspaper.MainPagerFragment;
import com.jalrovio.mofiin.entertainment.EntertainmentFragment;
import com.jalrovio.mofiin.quest.QuestFragment;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.v2.video.VideoFragment;

/**
 * Five fixed pages. Each fragment created by getItem() is cached by position so the typed getters can
 * return it.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
  private SparseArray<Fragment> fragments = new SparseArray<>();

  MainPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Positions 0 to 3 map to fixed pages. Any other position, which is 4 within getCount, yields
   * SettingFragment.
   */
  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    switch (position) {
      case 0:
        fragment = MainPagerFragment.Companion.newInstance();
        break;
      case 1:
        fragment = EntertainmentFragment.newInstance();
        break;
      case 2:
        fragment = VideoFragment.newInstance(1);
        break;
      case 3:
        fragment = QuestFragment.newInstance();
        break;
      default:
        fragment = SettingFragment.newInstance();
    }
    // The cache is also kept in step by instantiateItem and destroyItem. A getter returns null for a
    // page not yet created, and a later call for the same position replaces the entry.
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    // Must stay in step with the switch, and getSettingFragment assumes the last page is index 4.
    return 5;
  }

  MainPagerFragment getMainPagerFragment() {
    return (MainPagerFragment) fragments.get(0);
  }

  public Fragment getFragment(int pos) {
    return fragments.get(pos);
  }

  QuestFragment getQuestFragment() {
    return (QuestFragment) fragments.get(3);
  }

  SettingFragment getSettingFragment() {
    return (SettingFragment) fragments.get(4);
  }
}
