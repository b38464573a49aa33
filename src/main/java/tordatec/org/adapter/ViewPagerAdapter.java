/*
 * Supplies the pages of a ViewPager2 as fragments: the page count is the number handed to the
 * constructor, and createFragment maps position 1 to MyFoodRequestFragment, 2 to
 * PendingFoodRequestFragment and any other position to AllFoodRequestFragment.
 */
package tordatec.org.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import tordatec.org.fragments.AllFoodRequestFragment;
import tordatec.org.fragments.MyFoodRequestFragment;
import tordatec.org.fragments.PendingFoodRequestFragment;
import tordatec.org.gsonmodel.User;

public class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * The default of 2 is always overwritten by the constructor argument.
     */
    private int CARD_ITEM_SIZE = 2;
    private User user;

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, int CARD_ITEM_SIZE, User user) {
        super(fragmentActivity);
        this.CARD_ITEM_SIZE = CARD_ITEM_SIZE;
        this.user = user;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // With a count of 2 only positions 0 and 1 are asked for, so case 2 is reached only when
        // the count is at least 3.
        switch (position) {
            case 1:
                return new MyFoodRequestFragment();
            case 2:
                return new PendingFoodRequestFragment();
            default:
                return new AllFoodRequestFragment();
        }
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }


}
