/*
 * Feeds a FragmentPagerAdapter with one WebPageFragment per URL; each fragment receives the whole
 * URL array and its own index as arguments, and the titles array gives each page's title by the
 * same index. The page count is fixed from urls at construction, so titles needs at least that
 * many entries.
 */
package com.valnolio.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class UrlPagerAdapter extends FragmentPagerAdapter {

	String[] urls;
	String[] titles;
	int count;
	public UrlPagerAdapter(FragmentManager fm,String urls[],String titles[]) {
		super(fm);
		this.urls=urls;
		this.titles=titles;
		count = this.urls.length;
	}

	@Override
	public Fragment getItem(int position) {
		WebPageFragment webPageFragment = new WebPageFragment();
		Bundle data=new Bundle();
		data.putInt("current_page", position);
		data.putStringArray("my_urls", urls);
		webPageFragment.setArguments(data);
		return webPageFragment;
	}

	@Override
	public int getCount() {
		return count;
	}
	 @Override
	  public CharSequence getPageTitle(int position) {
		   return titles[position];
		  }
	
}
