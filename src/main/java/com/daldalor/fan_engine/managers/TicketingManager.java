package com.daldalor.fan_engine.managers;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketFeed;
import com.daldalor.fan_engine.api.models.ticketing.TicketGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches what TicketingService fetched: the ticket feeds, the ticket groups on sale per event and
 * the fan's own tickets.
 */
public class TicketingManager {

    private static TicketingManager instance;

    private List<TicketFeed> feedList;
    private TicketFeed currentFeed;
    /** Ticket groups on sale, by event uuid. */
    private Map<String, List<TicketGroup>> ticketGroupMap = new HashMap<>();
    private List<MyTicketGroup> myTicketList = new ArrayList<>();

    public static TicketingManager getInstance() {
        if (instance == null) {
            instance = new TicketingManager();
        }
        return instance;
    }

    private TicketingManager() {
    }

    public void setFeedList(List<TicketFeed> feedList) {
        this.feedList = feedList;
    }

    public void setCurrentFeed(TicketFeed currentFeed) {
        this.currentFeed = currentFeed;
    }

    public void setTicketGroup(String eventUuid, List<TicketGroup> ticketGroups) {
        ticketGroupMap.put(eventUuid, ticketGroups);
    }

    /**
     * Replaces the fan's tickets. Returns true when the new list holds a group that was not cached
     * before.
     */
    public boolean setMyTicketList(List<MyTicketGroup> list) {
        boolean added = false;
        List<MyTicketGroup> newList = list != null ? new ArrayList<>(list) : new ArrayList<MyTicketGroup>();
        for (MyTicketGroup group : newList) {
            if (getMyTicketGroup(group.id) == null) {
                added = true;
            }
        }
        myTicketList = newList;
        return added;
    }

    /**
     * Puts the group in place of the cached one with its id, or adds it. Returns true when it is
     * new or its order status changed.
     */
    public boolean updateMyTicketList(MyTicketGroup group) {
        if (group == null) {
            return false;
        }
        MyTicketGroup cached = getMyTicketGroup(group.id);
        if (cached == null) {
            myTicketList.add(group);
            return true;
        }
        myTicketList.set(myTicketList.indexOf(cached), group);
        return cached.status != group.status;
    }

    public void clearCachedData() {
        feedList = null;
        currentFeed = null;
        ticketGroupMap.clear();
        myTicketList.clear();
    }

    private MyTicketGroup getMyTicketGroup(String id) {
        for (MyTicketGroup group : myTicketList) {
            if (StringUtils.equals(id, group.id)) {
                return group;
            }
        }
        return null;
    }
}
