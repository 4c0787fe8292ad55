/*
 * Keeps a position-keyed map of the fragments that FragmentStatePagerAdapter currently has
 * instantiated, so the selected page can be flagged on each of them. instantiateItem adds entries
 * and marks a page selected if its position matches selectedPage, and destroyItem removes them.
 * setupViewPager registers a listener whose completed-swipe callback calls setSelectedPage. That
 * method updates every live fragment's flag and calls onResume on the selected one. Until
 * setupViewPager is called or setSelectedPage is called directly, selectedPage stays 0.
 */
package com.daldalor.fan_engine.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.utilities.SwipeCompletePageChangeAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {
	private static final Logger log = LoggerFactory.getLogger(BasePagerAdapter.class);
	/*********** Members ************/
    protected int selectedPage = 0;
    /**
     * Holds only pages between instantiateItem and destroyItem, keyed by position; SparseArray
     * iterates its keys in ascending order.
     */
    protected SparseArray<BaseFragment> fragmentList = new SparseArray<>();

    public BasePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment)super.instantiateItem(container, position);
        fragmentList.put(position, fragment);
        // A page created after the selection changed gets its flag here, so setSelectedPage need
        // not run again once the page appears.
        fragment.setSelected(this.selectedPage == position);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragmentList.remove(position);
    }


    public void setupViewPager(ViewPager viewPager) {
		SwipeCompletePageChangeAdapter onPageChangeListener = new SwipeCompletePageChangeAdapter() {
			@Override
			public void onPageSelectionComplete(int selectedPage) {
				setSelectedPage(selectedPage);
			}
		};
		viewPager.addOnPageChangeListener(onPageChangeListener);
	}

	public void setSelectedPage(int pageIndex) {
		this.selectedPage = pageIndex;

		// Walks every instantiated page and updates its flag, so only the selected page gets an
		// extra onResume call.
		for (int j = 0; j < fragmentList.size(); j++) {
            int i = fragmentList.keyAt(j);
            BaseFragment fragment = fragmentList.valueAt(j);
            if (fragment != null)
                fragment.setSelected(pageIndex == i);

            if (i == pageIndex) {
                if (fragment != null)
                    fragment.onResume();
            }
        }


	}

    /**
     * Returns the superclass fragment without recording it in fragmentList or setting its selected
     * flag, unlike instantiateItem.
     */
    public Object instantiateFromBaseFragment(@NonNull ViewGroup container, int position) {
        return (BaseFragment)super.instantiateItem(container, position);
    }
}
