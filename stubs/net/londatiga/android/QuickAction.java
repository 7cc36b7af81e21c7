/*
 * Stand-in for the QuickAction library (not served by any registry): a small working popup that
 * shows one entry per ActionItem, anchored below a view. Tapping an entry reports it to the
 * OnActionItemClickListener and dismisses the popup; every dismiss reaches the OnDismissListener.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context mContext;
    private final LinearLayout mTrack;
    private final PopupWindow mWindow;
    private OnActionItemClickListener mItemClickListener;
    private OnDismissListener mDismissListener;

    public QuickAction(Context context) {
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setBackgroundColor(0xff333333);
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setOutsideTouchable(true);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    public void addActionItem(final ActionItem action) {
        final int pos = mTrack.getChildCount();
        TextView entry = new TextView(mContext);
        entry.setText(action.getTitle());
        entry.setTextColor(0xffffffff);
        entry.setGravity(Gravity.CENTER);
        entry.setPadding(16, 8, 16, 8);
        entry.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The app gives its items no action id: -1 stands for none.
                    mItemClickListener.onItemClick(QuickAction.this, pos, -1);
                }
                // Always dismisses here; the library keeps the popup open for a sticky item.
                dismiss();
            }
        });
        mTrack.addView(entry);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    /** Shows the popup below the anchor; one already open elsewhere is dismissed first. */
    public void show(View anchor) {
        dismiss();
        // Always drops below the anchor; the library picks above or below by free space.
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }
}
