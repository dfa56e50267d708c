/*
 * Shows one pager page in a WebView, loading the URL at the index UrlPagerAdapter put in the
 * arguments.
 */
package com.valnolio.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageFragment extends Fragment
{
	int currentPage;
	String[] urls;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, as UrlPagerAdapter does in
		// getItem.
		Bundle data = getArguments();
		currentPage = data.getInt("current_page", 0);
		urls=data.getStringArray("my_urls");
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		View layoutView = inflater.inflate(R.layout.myfragment_layout, container,false);
		WebView web=(WebView) layoutView.findViewById(R.id.wbv_details);
		// Returning true after loadUrl keeps followed links inside this WebView rather than
		// handing them to another app.
		web.setWebViewClient(new WebViewClient(){
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		});
		web.loadUrl(urls[currentPage]);
		return layoutView;
	}
}
