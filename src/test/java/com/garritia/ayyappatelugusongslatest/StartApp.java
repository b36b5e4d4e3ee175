/*
 * Prints the launcher activity's title and the label of each main menu row to standard output. It
 * reuses AppTest.launch, so the app starts just as the tests start it. It asserts nothing and
 * passes whenever the launch succeeds.
 */
package com.garritia.ayyappatelugusongslatest;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: launches the manifest's launcher activity under Robolectric and prints what its
 * screen shows. Not a test; run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = AppTest.launch().get();
        System.out.println("Title: " + main.getTitle());
        ListView list = main.findViewById(R.id.menulist);
        // Only laid-out rows count as children, so rows never laid out are not printed.
        for (int row = 0; row < list.getChildCount(); row++) {
            System.out.println("Menu row: " + ((TextView) list.getChildAt(row).findViewById(R.id.menutext)).getText());
        }
    }
}
