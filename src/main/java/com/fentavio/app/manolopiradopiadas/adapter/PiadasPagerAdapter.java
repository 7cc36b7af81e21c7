/*
 * Pages a ViewPager through the categories of one Text.Type. It builds one ListView per page,
 * backed by a PiadasListAdapter for the category at that page index. The page count comes from the
 * length of the matching title array. A single shared click listener opens QuickActionHelper for
 * the tapped Text. Pages are added to and removed from the pager directly, and no state is saved
 * or restored.
 */
package com.fentavio.app.manolopiradopiadas.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentavio.app.manolopiradopiadas.QuickActionHelper;
import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.Text;

public class PiadasPagerAdapter extends PagerAdapter {
	
	private int mLength = 0;
	private Text.Type mCategory;
	
	protected transient FragmentActivity mFragmentActivity;
	
	public PiadasPagerAdapter(FragmentActivity context, Text.Type category){
		mFragmentActivity = context;
		mCategory = category;
		Resources res = context.getResources();
		// The same FRASE-versus-other choice of title array is used in TextsAdapter.getTitle, so
		// page indices line up with its category indices.
		mLength = res.getStringArray(category == Text.Type.FRASE ? R.array.frases_title : R.array.piadas_title).length;
	}
	
	public int getCount() {
		return mLength;
	}
	
	@SuppressLint("NewApi")
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
		// getItemAtPosition returns the Text from PiadasListAdapter.getItem, so the cast holds for
		// these lists.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object piada = parent.getItemAtPosition(position);
			if (piada != null){
				QuickActionHelper.show(mFragmentActivity, view, (Text) piada);
			}
		}
	};

	public Object instantiateItem(View pager, int position) {
		ListView listView = new ListView(mFragmentActivity);
		PiadasListAdapter adapter = new PiadasListAdapter(mFragmentActivity, mCategory, position);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(mListener);
		listView.setCacheColorHint(Color.WHITE);
		listView.setDivider(null);
		((ViewPager) pager).addView(listView, 0);
		return listView;
	}

	public void destroyItem(View pager, int position, Object view) {
		((ViewPager) pager).removeView((View) view);
	}
	
	/**
	 * Identity comparison works because instantiateItem returns the ListView it added.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void finishUpdate(View v) {
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null means the pager keeps nothing across recreation, and restoreState
	 * correspondingly ignores its input.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View v) {
	}

}
