/*
 * Fetches stores from the backend through Retrofit's StoreEndpoints, sorts them into the
 * data-manager singleton that matches each StoreType, and reports results as StoresEvent objects
 * on the bus inherited from BaseService. Requests are only queued with enqueue, so callers learn
 * the outcome from bus events or a DownloadFinishListener, not from return values.
 * getStoreDataManagerByType is the shared lookup that the single-store fetches use to find the
 * manager to update. getStoreType uses getStoreWithListener, getStoreActivity and the rewards
 * dialog to turn a store URL into navigation once the fetch completes. Most failures are queued as
 * analytics error events.
 */
package com.daldalor.fan_engine.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.ordering.ExpressStoreActivity;
import com.daldalor.fan_engine.activities.ordering.InSeatOrderActivity;
import com.daldalor.fan_engine.activities.ordering.TableServiceActivity;
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.StoreEndpoints;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.events.StoresEvent;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment;
import com.daldalor.fan_engine.fragments.ordering.RewardsFragment;
import com.daldalor.fan_engine.interfaces.DownloadFinishListener;
import com.daldalor.fan_engine.managers.BaseStoreDataManager;
import com.daldalor.fan_engine.managers.ExpressStoreDataManager;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.RewardsStoreDataManager;
import com.daldalor.fan_engine.managers.TableServiceStoreDataManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@SuppressWarnings({"UnusedReturnValue", "UnusedParameters", "unused"})
public class StoreService extends BaseService {

    private final static Logger log = LoggerFactory.getLogger(StoreService.class);

    // Built once per service instance from the shared Retrofit factory; every request in this
    // class goes through it.
    private final StoreEndpoints api = RetrofitFactory.getInstance().create(StoreEndpoints.class);

    // Package-private, so instances can only be created from within
    // com.daldalor.fan_engine.services.
    StoreService() { }

    // Replaces the list held by each of the four typed managers with the stores of that type from
    // one full fetch.
    public void getStores() {
        api.getStores().enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<ArrayList<Store>>>() {

            @Override
            public void onSuccess(ApiResponse<ArrayList<Store>> response) {
                // A null or empty list leaves all four managers' lists as they were, but
                // StoresFetched is still posted below.
                if (response.data != null && response.data.size() > 0) {
                    List<Store> inSeatStores = new ArrayList<>();
                    List<Store> rewardsStores = new ArrayList<>();
                    List<Store> expressStores = new ArrayList<>();
                    List<Store> tableServiceStores = new ArrayList<>();
                    for (Store store : response.data) {
                        // Untyped stores are skipped because switching on a null enum throws
                        // NullPointerException.
                        if (store.storeType == null) {
                            continue;
                        }
                        switch (store.storeType) {
                            case REWARDS:
                                rewardsStores.add(store);
                                break;
                            case IN_SEAT:
                                inSeatStores.add(store);
                                break;
                            case EXPRESS:
                                expressStores.add(store);
                                break;
                            case TABLE_SERVICE:
                                tableServiceStores.add(store);
                                break;
                            // Reached only for a StoreType constant other than the four handled;
                            // such a store goes into no list.
                            default:
                                log.warn("onSuccess: unknown store type: {}", store);
                        }
                    }
                    // Every manager gets a new list, so a type missing from the response ends up
                    // empty: a response of two REWARDS stores leaves the in-seat, express and
                    // table-service lists empty.
                    InSeatStoreDataManager.getInstance().setStoreList(inSeatStores);
                    RewardsStoreDataManager.getInstance().setStoreList(rewardsStores);
                    ExpressStoreDataManager.getInstance().setStoreList(expressStores);
                    TableServiceStoreDataManager.getInstance().setStoreList(tableServiceStores);
                }
                // Carries the raw response list, including untyped stores, and is posted whether
                // or not the managers were updated.
                bus.post(new StoresEvent.StoresFetched(response.data));

            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Null data plus the attached error lets listeners tell a failed fetch from an
                // empty result.
                bus.post(new StoresEvent.StoresFetched(null).addError(error));
                // The class name and the line and method from index 2 of the current thread's
                // stack trace are reported with the error message.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        StoreService.class.getCanonicalName(), Thread.currentThread().
                                getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().
                                getStackTrace()[2].getMethodName()));

            }
        }));
    }

    // Picks the manager from the caller's storeType rather than from the fetched store, so the
    // caller must pass a non-null type; getStoreDataManagerByType returns null for null.
    public void getStore(String storeId, StoreType storeType) {

        api.getStore(storeId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Store>>() {

            @Override
            public void onSuccess(ApiResponse<Store> response) {
                Store store = response.data;

                BaseStoreDataManager storeDataManager = getStoreDataManagerByType(storeType);
                storeDataManager.updateStore(store);
                // The event carries the requested type even when the response data is null.
                bus.post(new StoresEvent.StoreFetched(storeType, store));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                bus.post(new StoresEvent.StoreFetched(storeType, null).addError(error));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(error.getErrorMessage(), StoreService.class.getCanonicalName(),
                        Thread.currentThread()
                                .getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));

            }
        }));
    }

    // Unlike the overload, the manager is chosen from the fetched store's own type, so
    // response.data must be non-null; an untyped store skips the manager update but still gets its
    // event.
    public void getStore(String storeId){

        api.getStore(storeId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Store>>() {

            @Override
            public void onSuccess(ApiResponse<Store> response) {
                Store store = response.data;

                BaseStoreDataManager storeDataManager = getStoreDataManagerByType(store.storeType);
                if (storeDataManager != null) {
                    storeDataManager.updateStore(store);
                }
                bus.post(new StoresEvent.StoreFetched(store.storeType, store));
            }

            // Failure only queues an analytics event; no bus event is posted, so bus listeners
            // hear nothing.
            @Override
            public void onFailure(RetrofitErrorEvent error) {
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(error.getErrorMessage(), StoreService.class.getCanonicalName(),
                        Thread.currentThread()
                                .getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    // Hands the result to the listener first, then updates the matching manager and posts
    // StoreFetched the same way getStore(String) does.
    public void getStoreWithListener(String storeId, final DownloadFinishListener downloadFinishListener) {
        Call<ApiResponse<Store>> call = api.getStore(storeId);
        Log.v("store_id","waiting task");
            call.enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Store>>() {
                @Override
                public void onSuccess(ApiResponse<Store> response) {
                    Store store = response.data;
                    Log.v("store_id", String.valueOf(response.data));
                    // Called even when the data is null, so the listener must accept a null store.
                    downloadFinishListener.onSuccess(store);
                    // A null store gets no manager update and no bus event.
                    if (store != null) {
                        BaseStoreDataManager storeDataManager = getStoreDataManagerByType(store.storeType);
                        if (storeDataManager != null) {
                            storeDataManager.updateStore(store);
                        }
                        bus.post(new StoresEvent.StoreFetched(store.storeType, store));
                    }
                }

                @Override
                public void onFailure(RetrofitErrorEvent error) {
                    Log.v("store_id", "failure");
                    // Only the listener hears of a failure; there is no bus event or analytics
                    // event here.
                    downloadFinishListener.onFailure(error);
                }
            }));

    }

    // Returns null only for a null type; any type outside the four handled falls back to the
    // in-seat manager.
    public BaseStoreDataManager getStoreDataManagerByType(StoreType storeType) {
        if (storeType != null) {
            switch (storeType) {
                case REWARDS:
                    return RewardsStoreDataManager.getInstance();
                case IN_SEAT:
                    return InSeatStoreDataManager.getInstance();
                case EXPRESS:
                    return ExpressStoreDataManager.getInstance();
                case TABLE_SERVICE:
                    return TableServiceStoreDataManager.getInstance();
                default:
                    return InSeatStoreDataManager.getInstance();
            }
        }
        return null;
    }

    // Only REWARDS has a fragment; every other type, and null, gives null.
    public Fragment getStoreFragment(StoreType storeType) {
        if (storeType == StoreType.REWARDS) {
            return RewardsFragment.Companion.newInstance(RewardsPagerAdapter.MyAccountTab.REWARDS);
        }
        return null;
    }

    // Gives launch intents for the three ordering types; REWARDS and null give null, which
    // getStoreType uses to fall through to the rewards dialog.
    public Intent getStoreActivity(StoreType storeType) {
        if (storeType == StoreType.IN_SEAT) {
           return InSeatOrderActivity.getIntent(FanEngine.getContext(), true);
        } else if (storeType == StoreType.EXPRESS) {
            return ExpressStoreActivity.getIntent(FanEngine.getContext(), true);
        } else if (storeType == StoreType.TABLE_SERVICE) {
            return TableServiceActivity.getIntent(FanEngine.getContext(), true);
        }
        return null;
    }

    // Mutates the caller's store, so store must be non-null; the navigation itself happens later
    // inside the listener.
    public StoreType getStoreType(String url, Store store, Activity activity) {
        Log.i("handleNavigationUrl", "in store service get store type");
        // Keeps everything after "daldalor://store/" (17 characters). A url shorter than 17 characters
        // throws StringIndexOutOfBoundsException.
        String storeId = url.substring(17, url.length());
        // A URL of exactly 17 characters yields an empty id and returns null without any request.
        if (StringUtils.isEmpty(storeId)) {
            return null;
        }
        Log.v("store_id", storeId);

        getStoreWithListener(storeId, new DownloadFinishListener(){
            @Override
            public void onSuccess(Object object){
                Store storeFetched = (Store) object;
                // Overwrites the caller's storeType with the fetched one, or null if nothing came
                // back.
                store.storeType = storeFetched != null ? storeFetched.storeType : null;

                // REWARDS stores are not recorded in a manager here; only the three ordering
                // managers keep storeFetched.
                if (store.storeType != null) switch (store.storeType){
                    case IN_SEAT:
                        InSeatStoreDataManager.getInstance().storeFetched = storeFetched;
                        break;
                    case EXPRESS:
                        ExpressStoreDataManager.getInstance().storeFetched = storeFetched;
                        break;
                    case TABLE_SERVICE:
                        TableServiceStoreDataManager.getInstance().storeFetched = storeFetched;
                        break;
                }

                if (activity != null) {
                    Intent intent = getStoreActivity(store.storeType);
                    if (intent != null) {
                        // Needed for starting an activity from outside an activity's own task
                        // stack, since the intent is built on FanEngine's context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else if (store.storeType == StoreType.REWARDS) {
                        // Requires FanEngine.getContext() to be a FragmentActivity; the cast
                        // throws ClassCastException otherwise.
                        FragmentManager fragmentManager = ((FragmentActivity) FanEngine.getContext()).getSupportFragmentManager();
                        RewardsDialogFragment.Companion.newInstance(RewardsPagerAdapter.MyAccountTab.REWARDS)
                                .show(fragmentManager, "fragment_profile_dialog");
                    }
                }

            }

            @Override
            public void onFailure(Object object){
                Toast.makeText(FanEngine.getContext(), "Couldn't navigate to the requested store", Toast.LENGTH_LONG).show();
                // The cast holds because getStoreWithListener passes its RetrofitErrorEvent
                // straight to onFailure.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(((RetrofitErrorEvent)object).getErrorMessage(), StoreService.class.getCanonicalName(),
                                Thread.currentThread()
                                        .getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));

            }
        });

        // The fetch is only queued above, so this returns whatever store.storeType holds now; the
        // listener sets it when the response arrives.
        StoreType type = store.storeType;
        return type;
    }
}
