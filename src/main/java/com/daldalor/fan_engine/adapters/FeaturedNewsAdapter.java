/*
 * Pages through featured articles with one FeaturedNewsFragment per position, and instantiateItem
 * gives each fragment its article and click listener. setArticles replaces the list and notifies
 * the pager. Because getItemPosition always returns POSITION_NONE, each notify discards and
 * recreates every page, so the pages show the new data instead of old fragments.
 */
package com.daldalor.fan_engine.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.fragments.FeaturedNewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeaturedNewsAdapter extends FragmentStatePagerAdapter {

	private static final Logger log = LoggerFactory.getLogger(FeaturedNewsAdapter.class);
	public ArrayList<Article> articleList;
	FeaturedNewsFragment.ArticleClickListener listener;

	public FeaturedNewsAdapter(FragmentManager fm) {
		super(fm);
		this.articleList = new ArrayList<>();
	}

	public ArrayList<Article> getArticleList() {
		return this.articleList;
	}

	public void setListener(FeaturedNewsFragment.ArticleClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment starts empty; its article is set in instantiateItem, which also runs when
		// the superclass returns a fragment it already holds, such as one restored from saved
		// state.
		FeaturedNewsFragment fragment = new FeaturedNewsFragment();
		return fragment;
	}

	public void setArticles(List<Article> articles) {
		articleList.clear();
		if (articles != null) {
			articleList.addAll(articles);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returning POSITION_NONE for every object makes notifyDataSetChanged rebuild all pages,
		// even unchanged ones.
		return POSITION_NONE;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		FeaturedNewsFragment fragment = (FeaturedNewsFragment) super.instantiateItem(container, position);
		fragment.setArticle(articleList.get(position));
		fragment.setListener(this.listener);
		return fragment;

	}

	@Override
	public int getCount() {
		return articleList.size();
	}
}
