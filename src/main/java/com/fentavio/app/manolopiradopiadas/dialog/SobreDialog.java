/*
 * Builds the "about" dialog, showing the app version name followed by the about text. The
 * constructor throws NameNotFoundException if the package manager cannot find this app's own
 * package.
 */
package com.fentavio.app.manolopiradopiadas.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import com.fentavio.app.manolopiradopiadas.R;

public class SobreDialog extends AlertDialog {

	public SobreDialog(Context context)
			throws PackageManager.NameNotFoundException {
		super(context);
		setTitle(context.getString(R.string.sobre) + " " + context.getString(R.string.app_name));
		setCancelable(true);
		setIcon(R.drawable.ic_launcher);
		setButton(context.getString(R.string.voltar), (DialogInterface.OnClickListener) null);

		final PackageInfo pInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);

		final String versionInfo = pInfo.versionName;
		// This yields "label: versionName", where the label comes from R.string.versao.
		final String versionString = String.format("%s: %s",
				context.getString(R.string.versao), versionInfo);

		TextView message = new TextView(context);
		final SpannableString s = new SpannableString(
				context.getString(R.string.sobre_content));

		message.setPadding(5, 5, 5, 5);
		// Two newlines separate the version line from the about text.
		message.setText(versionString + "\n\n" + s);
		// Linkify runs after setText and turns web addresses, emails, phone numbers and map
		// addresses in the text into clickable links.
		Linkify.addLinks(message, Linkify.ALL);
		setView(message);
	}

}
