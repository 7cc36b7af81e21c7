/*
 * Shows every text of one category as a list of rows. The constructor loads the texts and the
 * category colour once through TextsAdapter, and getView fills a row layout for each position.
 * Every row in one adapter shares the same background colour and typeface.
 */
package com.fentavio.app.manolopiradopiadas.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.Text;

public class PiadasListAdapter extends BaseAdapter {

	private Context mContext;
	private Text[] mTextos;
	private int mColor;
	private Typeface mTypeface;

	/**
	 * itemCategoria indexes both the text arrays and the colour arrays of TextsAdapter, so it must
	 * be within the row chosen by category.
	 */
	public PiadasListAdapter(Context context, Text.Type category, int itemCategoria) {
		mContext = context;
		Resources resources = context.getResources();
		
		TextsAdapter textsAdapter = new TextsAdapter();
		mTextos = textsAdapter.getTexts(resources, category, itemCategoria);
		
		mColor = resources.getColor(textsAdapter.getColorArray(category)[itemCategoria]);
		
		// The font is loaded from assets once per adapter, not once per row.
		mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
	}

	public int getCount() {
		return mTextos.length;
	}

	public Object getItem(int position) {
		return mTextos[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Background and typeface are set only when a row is first inflated. A recycled row
		// already carries them because all rows of this adapter share them.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.listitem_text, null);
			convertView.setBackgroundColor(mColor);
			((TextView) convertView.findViewById(R.id.text_listitem)).setTypeface(mTypeface);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text_listitem);
		text.setText(getItem(position).toString());
		// The tag holds the row's current position and is rewritten each time the row is rebound.
		convertView.setTag(position);
		return convertView;
	}

}
