package com.fentavio.app.manolopiradopiadas;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavio.app.manolopiradopiadas.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app in Robolectric from its launcher intent and prints what the screen
 * shows (README: how to start it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = BrowseAndShareTest.launch();
        ViewGroup tabs = BrowseAndShareTest.tabs(activity);
        StringBuilder screen = new StringBuilder(activity.getTitle() + "\nTabs:");
        for (int i = 0; i < Math.min(5, tabs.getChildCount()); i++) {
            screen.append(i == 0 ? " [" : " | ").append(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_button)).getText());
        }
        screen.append(" ... (" + tabs.getChildCount() + " tabs)]\n");
        ListView list = BrowseAndShareTest.page(activity, BrowseAndShareTest.pager(activity).getCurrentItem());
        BrowseAndShareTest.row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            screen.append("  ").append(((TextView) list.getChildAt(i).findViewById(R.id.text_listitem)).getText()).append('\n');
        }
        System.out.print(screen);
    }
}
