package com.elnonex.lazyhero.ui.knowledge.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnonex.lazyhero.ui.knowledgeguide.AlbumGuideFragment;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideFragment;
import com.elnonex.lazyhero.ui.knowledgeguide.TipsGuideFragment;

/**
 * Pages of the guide screen, one per title: 0 knowledge, 1 album, 2 video, 3 tips. The video tab
 * has no content yet (its tab click does nothing), so page 2 is an empty fragment.
 */
public class AdapterKnowledgeGuide extends FragmentPagerAdapter {
    private final String[] titles;

    public AdapterKnowledgeGuide(FragmentManager fm, String[] titles) {
        // Only the page on screen is resumed, so each page's onResume/onPause tracks what is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new KnowledgeGuideFragment();
            case 1:
                return new AlbumGuideFragment();
            case 3:
                return new TipsGuideFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
