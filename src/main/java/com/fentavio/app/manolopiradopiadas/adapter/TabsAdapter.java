/*
 * Supplies the view for the tab at a given position.
 */
package com.fentavio.app.manolopiradopiadas.adapter;

import android.view.View;

public interface TabsAdapter {
	public View getView(int position);
}
