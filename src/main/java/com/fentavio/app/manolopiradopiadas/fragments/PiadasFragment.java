/*
 * Hosts a pager of texts for the selected category with scrolling tabs, and relays Facebook
 * session status to registered listeners. A UiLifecycleHelper built with this fragment as its
 * callback is driven from each lifecycle method. Session changes therefore land in call, which
 * forwards them to every callback added through addStatusCallback. onResume also pushes the
 * current state when the session is already opened or closed. setCategoria swaps the pager and tab
 * adapters between PIADA and FRASE. The selected page comes from the CATEGORY argument or from
 * setItemCategoria.
 */
package com.fentavio.app.manolopiradopiadas.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.ScrollingTabsView;
import com.fentavio.app.manolopiradopiadas.Text;
import com.fentavio.app.manolopiradopiadas.adapter.PiadasPagerAdapter;
import com.fentavio.app.manolopiradopiadas.adapter.ScrollingTabsAdapter;
import com.fentavio.app.manolopiradopiadas.adapter.TabsAdapter;
import com.fentavio.app.manolopiradopiadas.adapter.TextsAdapter;
import com.fentavio.app.manolopiradopiadas.facebook.StatusCallbackReceiver;

import java.util.ArrayList;
import java.util.List;

public class PiadasFragment extends Fragment implements Session.StatusCallback, StatusCallbackReceiver {
    
    public static final String TAG = PiadasFragment.class.getSimpleName();

    /**
     * Both are built with each view, using the matching titles and colors, so setCategoria can
     * switch between them without rebuilding.
     */
    private TabsAdapter mPiadasScrollingTabsAdapter, mFrasesScrollingTabsAdapter;

    private PiadasPagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private ScrollingTabsView mScrollingTabs;
    
    private UiLifecycleHelper mUiLifecycleHelper;
    /**
     * Category the pager shows; FRASE until setCategoria changes it.
     */
    private Text.Type mCategorySelected = Text.Type.FRASE;
    
    /**
     * Listeners such as share dialogs and their FacebookManager. Duplicates are allowed and each
     * copy is notified, while removeStatusCallback removes only the first matching entry.
     */
    private List<Session.StatusCallback> mStatusCallbacks = new ArrayList<Session.StatusCallback>(1);
    

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before the lifecycle forwarding below, which feeds it every
        // callback it needs to track the session.
        mUiLifecycleHelper = new UiLifecycleHelper(getActivity(), this);
        mUiLifecycleHelper.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mensagens, null);

        // Locate the ViewPager in the layout
        mPager = (ViewPager) v.findViewById(R.id.pager);
      
        FragmentActivity activity = getActivity();
        mPagerAdapter =  new PiadasPagerAdapter(activity, mCategorySelected);
        
        mPager.setAdapter(mPagerAdapter);
        Bundle bundle = getArguments();
        
        // The start page comes from the int argument CATEGORY. It is 0 when there are no arguments
        // or no such key.
        mPager.setCurrentItem(bundle == null ? 0 : bundle.getInt("CATEGORY", 0));
        
        mPager.setPageMargin(1);
        mScrollingTabs = (ScrollingTabsView) v.findViewById(R.id.scrolling_tabs);
        
        Resources res = activity.getResources();
        TextsAdapter textsAdapter = new TextsAdapter();
        
        mPiadasScrollingTabsAdapter = new ScrollingTabsAdapter(activity, 
                res.getStringArray(R.array.piadas_title),
                textsAdapter.getColorArray(Text.Type.PIADA));
        mFrasesScrollingTabsAdapter = new ScrollingTabsAdapter(activity, 
                res.getStringArray(R.array.frases_title),
                textsAdapter.getColorArray(Text.Type.FRASE));
        
        // The tabs match mCategorySelected, which a rebuilt view keeps.
        mScrollingTabs.setAdapter(mCategorySelected == Text.Type.PIADA ? mPiadasScrollingTabsAdapter : mFrasesScrollingTabsAdapter);
        mScrollingTabs.setViewPager(mPager);
        
        setRetainInstance(false);
        
        return v;
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results such as a Facebook login to the helper, so the session, and then call,
        // see them.
        mUiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mUiLifecycleHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onResume() {
        
        // For scenarios where the main activity is launched and user
        // session is not null, the session state change notification
        // may not be triggered. Trigger it if it's open/closed.
        Session session = Session.getActiveSession();
        if (session != null &&
               (session.isOpened() || session.isClosed()) ) {
            // Listeners are notified before the helper itself resumes.
            call(session, session.getState(), null);
        }

        mUiLifecycleHelper.onResume();
        super.onResume();
    }
    
    @Override
    public void onPause() {
        mUiLifecycleHelper.onPause();
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        mUiLifecycleHelper.onDestroy();
        super.onDestroy();
    }
    
    @Override
    public void addStatusCallback(Session.StatusCallback statusCallback) {
        mStatusCallbacks.add(statusCallback);
    }

    @Override
    public void removeStatusCallback(Session.StatusCallback statusCallback) {
        mStatusCallbacks.remove(statusCallback);
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Each registered listener receives the same arguments in registration order. With none
        // registered, the change is simply dropped.
        for (Session.StatusCallback statusCallback : mStatusCallbacks) {
            statusCallback.call(session, state, exception);
        }
    }
    
    /**
     * Selects a page in the current adapter. This needs mPager, which onCreateView sets, so it
     * cannot run before the view exists.
     */
    public void setItemCategoria(int selectedItem) {
        mPager.setCurrentItem(selectedItem);
    }

    /**
     * Rebuilds the pager adapter for cat and shows the tabs whose titles and colors match. A type
     * other than PIADA or FRASE keeps the current tabs.
     */
    public void setCategoria(Text.Type cat) {
        mCategorySelected = cat;
        mPagerAdapter =  new PiadasPagerAdapter(getActivity(), mCategorySelected);
        mPager.setAdapter(mPagerAdapter);
        
        switch (cat){
            case PIADA: {
                mScrollingTabs.setAdapter(mPiadasScrollingTabsAdapter); 
                break; 
            }
            case FRASE: { 
                mScrollingTabs.setAdapter(mFrasesScrollingTabsAdapter); 
                break; 
            }
        }
    }
    
    /**
     * Reads the lowercase key "category", which is not the "CATEGORY" key read in onCreateView.
     * Example: 2 selects page 2. A value of 0 or below, or a missing key (read as -1), leaves the
     * page unchanged, since only values above 0 are applied.
     */
    public void configureFromBundle(Bundle bundle) {
        if (bundle != null){
            int category = bundle.getInt("category", -1);
            if (category > 0){
                setItemCategoria(category);
            }
        }
    }

}
