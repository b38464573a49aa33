/*
 * Supplies the pages of a ViewPager2. Position 1 gets a FoodProviderFragment and every other
 * position gets a FoodNeedFragment. The page count is taken from the constructor.
 */
package tordatec.org.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import tordatec.org.fragments.FoodNeedFragment;
import tordatec.org.fragments.FoodProviderFragment;
import tordatec.org.gsonmodel.User;

public class HowPagerAdapter extends FragmentStateAdapter {

    private int CARD_ITEM_SIZE = 2;
    private User user;

    public HowPagerAdapter(FragmentActivity fa, int size, User user) {
        super(fa);
        // The size argument replaces the default of 2. With a size above 2, positions 2 and up
        // repeat FoodNeedFragment.
        this.CARD_ITEM_SIZE = size;
        this.user = user;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment instance. The adapter calls this when a page first needs
        // one.
        Fragment fragment = new FoodNeedFragment();
        if (position == 1)
            fragment = new FoodProviderFragment();
        return fragment;
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }
}
