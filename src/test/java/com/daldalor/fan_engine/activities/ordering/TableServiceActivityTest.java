/*
 * Checks that a table-service store link opens the table-service screen on its menu. The test runs
 * the splash screen until app strings are loaded, then passes the store link through the tab bar.
 * It builds the TableServiceActivity from the intent that TestSupport.started gives for it. It
 * waits until the menu adapter reports two products and reads their names in adapter order from
 * the rows' view holders. The screen is destroyed at the end of the test itself, as the class has
 * no teardown.
 */
package com.daldalor.fan_engine.activities.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Table service from daldalor://store/<id>: the store's type opens the table-service screen on its menu. */
@RunWith(RobolectricTestRunner.class)
public class TableServiceActivityTest {

    @Test
    public void tableServiceStoreLinkShowsItsMenu() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        // Uses a method reference, so the wait ends as soon as AppStringManager reports any
        // strings loaded.
        assertTrue(await(AppStringManager.INSTANCE::hasStrings, 10));
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, TennisTabBarActivity.Companion
                .getIntent(RuntimeEnvironment.getApplication(), "daldalor://store/s4")).setup().get();
        // TestSupport.started supplies the intent the tab bar started for TableServiceActivity, so
        // this checks that the store's type chose that screen.
        ActivityController<TableServiceActivity> screen = Robolectric.buildActivity(TableServiceActivity.class, TestSupport.started(tabBar, TableServiceActivity.class)).setup();
        TableServiceActivity store = screen.get();
        RecyclerView menu = store.findViewById(R.id.recyclerView);
        // The adapter may be set or filled after setup, so both its presence and a count of 2 are
        // awaited.
        assertTrue(await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 2, 10));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Reads each position's laid-out view holder, so the names come back in adapter order.
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(R.id.productName)).getText().toString());
        }
        // The menu must show exactly these two products, in this order.
        assertEquals(List.of("Club Sandwich", "Iced Tea"), names);
        screen.pause().stop().destroy(); // closed, so that its bus handlers leave with it
    }
}
