/*
 * Supplies ViewPager2 with a single page, a new PageBoiBaiTarotFragment, whatever the position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import net.evnozo.boibaitarot.fragment.PageBoiBaiTarotFragment;

public class HistoryPageAdapter extends FragmentStateAdapter {
    public HistoryPageAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        return new PageBoiBaiTarotFragment();
    }

    @Override
    public int getItemCount() {
        // With one page, createFragment is only asked for position 0.
        return 1;
    }
}
