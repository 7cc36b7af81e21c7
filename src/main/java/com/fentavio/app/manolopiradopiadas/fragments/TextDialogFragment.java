/*
 * Shows one Text in a cancelable dialog with no title, colored by its type and category, and opens
 * quick actions for it through QuickActionHelper. The actions open on a tap on the text and, once,
 * automatically a second after the view is built. The Text arrives as a serializable argument
 * under PARAM_TEXT.
 */
package com.fentavio.app.manolopiradopiadas.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavio.app.manolopiradopiadas.QuickActionHelper;
import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.Text;
import com.fentavio.app.manolopiradopiadas.adapter.TextsAdapter;

public class TextDialogFragment extends DialogFragment {
    
    public static final String PARAM_TEXT = "text";
    public static final String TAG = TextDialogFragment.class.getSimpleName();
    
    private TextView mTextView;

    /**
     * Anchors the quick actions on the tapped view. mText is set in onCreateView before any click
     * or the delayed call can happen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QuickActionHelper.show(getActivity(), v, mText);
        } 
    };
    
    private Text mText;
    private View mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setStyle(STYLE_NO_TITLE, getTheme());
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.listitem_text, container, false);
		// The PARAM_TEXT argument must hold a Text. Its type and categoryIndex pick the background
		// color.
		mText = (Text)getArguments().getSerializable(PARAM_TEXT);
        mRoot.setBackgroundColor( getResources().getColor( new TextsAdapter()
                .getColorResId(mText.type, mText.categoryIndex)));
		mTextView = (TextView)mRoot.findViewById(R.id.text_listitem);
		mTextView.setText(mText.text);
		
		// Opens the quick actions automatically 1000 ms after the view is created, anchored on the
		// root, giving the layout time to attach. A dialog closed by then has no window to anchor on.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRoot.getWindowToken() != null) {
                    onClickListener.onClick(mRoot);
                }
            }
        }, 1000);
		
		mRoot.setOnClickListener(onClickListener);
		return mRoot;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Pressing back or tapping outside closes the dialog.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		return dialog;
	}
}
