/*
 * Fills a list view with event names from EventManager, showing either every active event or only
 * the nearby ones depending on an intent flag. Tapping a row makes that event the current one and
 * returns RESULT_OK. eventList is shared by refreshUi and the click listener: the names are built
 * from it in the same order, so a list position indexes straight back into it. The list is rebuilt
 * on each resume, and an empty-state text shows when no events are found.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.databinding.ActivitySelectEventBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lets the fan pick the event they are at, when several are nearby (or, with showAllEvents, any
 * event going on now). The pick becomes the current event.
 */
public class SelectEventActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(SelectEventActivity.class);

    private static final String EXTRA_SHOW_ALL_EVENTS = "EXTRA_SHOW_ALL_EVENTS";
    /**
     * The destination travels as the enum's name string and is only logged here.
     */
    private static final String EXTRA_DESTINATION = "EXTRA_DESTINATION";

    /**
     * Where the fan goes after picking.
     */
    public enum SelectEventDestination {
        DESTINATION_IN_STADIUM
    }

    private ActivitySelectEventBinding binding;
    /**
     * Refilled in place by each refreshUi and read by the click listener, so both always see the
     * same list.
     */
    private final List<Event> eventList = new ArrayList<>();

    /**
     * destination must not be null, because name() is called on it.
     */
    public static Intent getIntent(Context context, boolean showAllEvents, SelectEventDestination destination) {
        Intent intent = new Intent(context, SelectEventActivity.class);
        intent.putExtra(EXTRA_SHOW_ALL_EVENTS, showAllEvents);
        intent.putExtra(EXTRA_DESTINATION, destination.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_event);
        setTitle(AppStringManager.INSTANCE.getString("select.event.title"));
        binding.emptyTextView.setText(AppStringManager.INSTANCE.getString("select.event.empty"));

        binding.eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is also the index in eventList, because the adapter's names were built
                // from eventList in the same order.
                handleEventSelected(eventList.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    protected void refreshUi() {
        // A missing flag reads as false, which selects the nearby events.
        boolean showAllEvents = getIntent().getBooleanExtra(EXTRA_SHOW_ALL_EVENTS, false);
        // Clearing before addAll stops the list from growing each time the screen resumes.
        eventList.clear();
        eventList.addAll(showAllEvents ? EventManager.getInstance().getActiveEvents()
                : EventManager.getInstance().getNearbyEventList());

        List<String> names = new ArrayList<>();
        for (Event event : eventList) {
            names.add(event.name);
        }
        // A new adapter on each refresh replaces the old rows instead of adding to them.
        binding.eventListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The empty text shows only when the list is empty, for example when no events are nearby.
        binding.emptyTextView.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void handleEventSelected(Event event) {
        log.debug("handleEventSelected: {}, destination:{}", event, getIntent().getStringExtra(EXTRA_DESTINATION));
        // The current event is set before setResult and finish, so the caller sees it when this
        // screen returns.
        EventManager.getInstance().setCurrentEvent(event);
        // DESTINATION_IN_STADIUM: the in-stadium screen below picks up the new current event when
        // it resumes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String getAnalyticsKey() {
        return "Select event";
    }
}
