/*
 * Supplies the message centre's pages. The page count and titles come from the my_message_center
 * string array. Fragments are created on first request and kept in a per-position array.
 * getItemPosition reports every page as changed, so a data-set change makes the pager rebuild all
 * pages.
 */
package com.elnonex.lazyhero.ui.message.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.ui.message.fragment.ContentModifyFragment;
import com.elnonex.lazyhero.ui.message.fragment.SystemMessageFragment;

public class MessageAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private BaseFragment[] fragments;

    public MessageAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.my_message_center);
        // Sized to the title count with every slot null, so fragments are created on demand.
        fragments = new BaseFragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 map to a fragment type; for any other position the slot stays
        // null and null is returned.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = SystemMessageFragment.newInstance();
                    break;
                case 1:
                    fragments[position] = ContentModifyFragment.newInstance();
                    break;
                default:
                    break;
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping the
     * existing fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
