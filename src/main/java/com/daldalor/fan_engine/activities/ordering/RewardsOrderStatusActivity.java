/*
 * Confirms a placed rewards order and polls its status. The order comes as JSON in an intent
 * extra; without it, onResume falls back to the first open order from RewardsStoreDataManager, or
 * finishes when there is none. While the screen is resumed, a runnable fetches the order by id
 * every 10 seconds. Each OrderFetched event replaces the held order and refreshes the coin and
 * order-number labels, and polling stops when the order is CLOSED or the screen pauses.
 */
package com.daldalor.fan_engine.activities.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.OrdersEvent;
import com.daldalor.fan_engine.api.models.order.OpenOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.databinding.ActivityRewardsOrderStatusBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.RewardsStoreDataManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RewardsOrderStatusActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(RewardsOrderStatusActivity.class);
    private static final String EXTRA_ORDER = "EXTRA_ORDER";
    private ActivityRewardsOrderStatusBinding binding;
    private String orderId;
    private Order order;

    /**
     * A null order produces an intent with no extra, which makes the status screen look up the
     * first open order instead.
     */
    public static Intent getIntent(final Context context, final Order order) {
        final Intent intent = new Intent(context, RewardsOrderStatusActivity.class);
        if (order != null) {
            intent.putExtra(EXTRA_ORDER, GsonFactory.toJson(order));
        }
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards_order_status);
        String defaultMessage = getString(R.string.rewards_order_confirmation_instruction, FanEngine.getFanEngineStrings().getRewardsStoreWindow());
        Store store = RewardsStoreDataManager.getInstance().getStore();
        // A non-empty fulfillment text from the store replaces the default instruction message.
        if (store.rewardsFulfillment != null && !store.rewardsFulfillment.isEmpty()) {
            defaultMessage = store.rewardsFulfillment;
        }
        binding.takeOrderMessageTextView.setText(defaultMessage);
        setTitle(AppStringManager.INSTANCE.getString("rewards.store.order.placed.title"));
        order = Utils.getObjectFromBundle(this.getIntent().getExtras(), EXTRA_ORDER, Order.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An order from the extra or from an earlier fetch takes priority over the open-order
        // list.
        if (order != null) {
            orderId = order.id;
        } else {
            ArrayList<OpenOrder> openOrders = RewardsStoreDataManager.getInstance().getOpenOrders();
            if (openOrders == null || openOrders.size() <= 0 ) {
                finish();
                return;
            }
            OpenOrder openOrder = openOrders.get(0);
            orderId = openOrder.id;
        }

        refreshUi();

        if (orderId != null) {
            // The spinner appears only when there is nothing to show yet; onOrderFetched dismisses
            // it.
            if (order == null) {
                showProgressDialog(R.string.loading_order);
            }
            handler.post(refreshOrderStatusRunnable);
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshOrderStatusRunnable);
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        // The labels stay untouched until an order is known from the extra or from a fetch.
        if (order == null) return;
        binding.bucksTextView.setText(Utils.getFormattedRewardsBalance(order.coinsApplied));
        binding.orderNumberTextView.setText(String.valueOf(order.orderNumber));
    }

    @Subscribe
    public void onOrderFetched(OrdersEvent.OrderFetched event) {
        dismissProgressDialog();
        // A null order in the event keeps the previous order and leaves polling running.
        if (event.order == null) return;
        order = event.order;
        refreshUi();
        if (order.status == Order.OrderStatus.CLOSED) {
            showToast(AppStringManager.INSTANCE.getString("inseat.orderstatus.order.complete"));
            handler.removeCallbacks(refreshOrderStatusRunnable);
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // Order
    // /////////////////////////////////////////////////////////////////////

    private final Runnable refreshOrderStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the orderId that onResume set; the request's result arrives later as an
            // OrderFetched event.
            NetworkManager.getOrderService().getOrder(orderId);
            handler.postDelayed(this, 10000);
        }
    };


}
