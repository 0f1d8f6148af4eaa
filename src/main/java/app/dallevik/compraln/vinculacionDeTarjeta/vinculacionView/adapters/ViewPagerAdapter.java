/*
 * Feeds a ViewPager from the caller's fragment list. getItem returns the fragment at a position
 * and getCount returns the list size, so pages follow list order. The list is stored by reference,
 * not copied, so the adapter and the caller share it.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the card-linking form, one per given fragment, in order.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
