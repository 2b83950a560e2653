/*
 * Backs a ViewPager with a list of fragments and a parallel list of titles. addFragment always
 * appends to both, so the lists stay the same length and a position indexes both. Pages are only
 * ever added, never removed or reordered.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles, in the order added. Only the page shown is resumed, so a
 * BaseHostFragment page starts its work when it is first shown.
 */
public final class FragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    /** Pages inside a fragment. */
    public FragmentPageAdapter(Fragment host) {
        this(host.getChildFragmentManager());
    }

    /** Pages of an activity. */
    public FragmentPageAdapter(FragmentActivity host) {
        this(host.getSupportFragmentManager());
    }

    private FragmentPageAdapter(FragmentManager manager) {
        // With this behaviour, off-screen pages are held at STARTED and only the current page
        // reaches RESUMED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        // Tells the pager that the count changed, so the new page and its title are picked up.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount(), so the index stays in range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
