/*
 * Builds scrolling tab views from parallel arrays of titles and colour resource IDs. Each getView
 * call inflates a new view, with no recycling.
 */
package com.fentavio.app.manolopiradopiadas.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.fentavio.app.manolopiradopiadas.R;

public class ScrollingTabsAdapter implements TabsAdapter {

	private Activity mContext;
	private String[] mTitles;
	private Resources mResources;
	private int[] mColors;
	
	public ScrollingTabsAdapter(Activity ctx, String[] titles, int[] backgroundColors){
		mContext = ctx;
		mResources = ctx.getResources();
		mTitles = titles;
		mColors = backgroundColors;
	}
	
	public View getView(int position) {
		View view = mContext.getLayoutInflater().inflate(R.layout.tab_scrolling, null);
		
		Button tab = (Button) view.findViewById(R.id.tab_button);
		tab.setClickable(false);
		// A position past the end of either array keeps the layout's default text or background
		// instead of failing.
		if (position < mTitles.length){
			tab.setText(mTitles[position]);
		}
		
		if (position < mColors.length){
			view.setBackgroundColor(mResources.getColor(mColors[position]));
		}
		return view;
	}

}
