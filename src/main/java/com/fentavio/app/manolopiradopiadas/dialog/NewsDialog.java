/*
 * Shows the news text in a cancelable alert dialog. The text is wrapped in a ScrollView so long
 * content can scroll inside the dialog.
 */
package com.fentavio.app.manolopiradopiadas.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentavio.app.manolopiradopiadas.R;

public class NewsDialog extends AlertDialog {

	public NewsDialog(Context context) {
		super(context);
		// With a null listener, the button only dismisses the dialog.
		setButton(context.getString(R.string.voltar), (DialogInterface.OnClickListener) null);
		setTitle(R.string.novidades);
		setCancelable(true);
		setIcon(R.drawable.ic_launcher);
		
		final ScrollView scrollView = new ScrollView(context);
		TextView message = new TextView(context);

		message.setPadding(5, 5, 5, 5);
		message.setText(R.string.news_content);

		scrollView.addView(message);
		setView(scrollView);
	}

}
