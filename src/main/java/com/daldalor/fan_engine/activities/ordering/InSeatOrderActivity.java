/*
 * Runs seat ordering in one activity by swapping its content view among four screens: menu,
 * checkout, order status and store closed. isMenuShown, menuLayout and checkoutLayout record which
 * screen is up, and refreshUi updates only the binding that is not null. The store and cart come
 * from getDataManager(); each resume fetches the store again, and onStoreFetched redraws only the
 * menu screen. Placing an order checks, in turn, a non-empty cart, the delivery details and, when
 * the total is above zero, a payment nonce. onOrderComplete then shows the status or the menu.
 * Subclasses change only the hooks in the first region.
 */
package com.daldalor.fan_engine.activities.ordering;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseOrderActivity;
import com.daldalor.fan_engine.adapters.InSeatOrderAdapter;
import com.daldalor.fan_engine.api.events.StoresEvent;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.order.OpenOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.databinding.ActivityStoreCheckoutBinding;
import com.daldalor.fan_engine.databinding.ActivityStoreClosedBinding;
import com.daldalor.fan_engine.databinding.ActivityStoreMenuBinding;
import com.daldalor.fan_engine.databinding.ActivityStoreOrderStatusBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.BaseStoreDataManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.views.CertifyAgeDialog;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Food and drink ordered to the fan's seat: the store's menu, then checkout (seat, phone, payment)
 * and the order's status. ExpressStoreActivity and TableServiceActivity reuse this flow with their
 * own store, adapter and delivery details.
 */
public class InSeatOrderActivity extends BaseOrderActivity implements InSeatOrderAdapter.InSeatOrderListener {

    private static final Logger log = LoggerFactory.getLogger(InSeatOrderActivity.class);

    private static final String EXTRA_SHOW_MENU = "EXTRA_SHOW_MENU";
    /**
     * These keys keep the seat's section, row and seat as preferences, so they are remembered
     * across visits. getSeatText and checkDeliveryDetails read them.
     */
    protected static final String PREF_SAVED_SEAT_SECTION = "PREF_SAVED_SEAT_SECTION";
    protected static final String PREF_SAVED_SEAT_ROW = "PREF_SAVED_SEAT_ROW";
    protected static final String PREF_SAVED_SEAT_SEAT = "PREF_SAVED_SEAT_SEAT";

    private ActivityStoreMenuBinding menuLayout;
    private ActivityStoreCheckoutBinding checkoutLayout;
    /**
     * Built again for each menu or checkout screen. onQuantityChanged redraws it after a drink is
     * taken out.
     */
    private RecyclerView.Adapter<?> adapter;
    /**
     * Held only by this instance and not saved with the instance state, so a new instance asks
     * again.
     */
    private boolean isAgeCertified;
    /**
     * True while the menu (or the closed-store notice in its place) is on screen, so a store update
     * redraws it.
     */
    private boolean isMenuShown;

    /**
     * @param showMenu false opens the status of the fan's open order when there is one (the
     *                 toolbar's order button); true always opens the menu.
     */
    public static Intent getIntent(Context context, boolean showMenu) {
        return putShowMenu(new Intent(context, InSeatOrderActivity.class), showMenu);
    }

    /**
     * Subclasses build their intents through this so the extra is stored under the same key
     * onCreate reads.
     */
    protected static Intent putShowMenu(Intent intent, boolean showMenu) {
        intent.putExtra(EXTRA_SHOW_MENU, showMenu);
        return intent;
    }

    // ---------------------------------------------------------------------------------------------
    // region What differs between the store types
    // ---------------------------------------------------------------------------------------------

    protected StoreType getStoreType() {
        return StoreType.IN_SEAT;
    }

    protected BaseStoreDataManager getDataManager() {
        return InSeatStoreDataManager.getInstance();
    }

    protected RecyclerView.Adapter<?> createAdapter(List<Product> products) {
        InSeatOrderAdapter inSeatOrderAdapter = new InSeatOrderAdapter(this, cart, false, this);
        inSeatOrderAdapter.setProducts(products);
        return inSeatOrderAdapter;
    }

    /**
     * Asks for the first missing delivery detail. Returns true when all are known.
     */
    protected boolean checkDeliveryDetails() {
        // Only the seat number is checked. askSeat asks for section, row and then seat, so a fan
        // who stops partway is asked again from the section.
        if (StringUtils.isEmpty(PreferenceUtils.getPreferenceStr(PREF_SAVED_SEAT_SEAT))) {
            askSeat();
            return false;
        }
        if (StringUtils.isEmpty(PreferenceUtils.getPreferenceStr(PREF_SAVED_PHONE_NUMBER))) {
            askDetail(PREF_SAVED_PHONE_NUMBER, "inseat.checkout.phone", null);
            return false;
        }
        return true;
    }

    @Override
    protected String getAnalyticsStoreName() {
        return "In-Seat-Store";
    }

    @Override
    protected String getAnalyticsKey() {
        return "In seat ordering";
    }

    // endregion -----------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cart belongs to the data manager, not to this activity, so its selections are the
        // manager's.
        cart = getDataManager().getCart();

        // Opened without a store fetched first: the store of the event the fan is at.
        if (getDataManager().getStore() == null) {
            Event event = EventManager.getInstance().getCurrentEvent();
            Store store = getDataManager().getStoreByEvent(event);
            // If no store matches the current event, getStore() stays null and showMenu shows the
            // closed notice.
            if (store != null) {
                getDataManager().setStoreFetched(store);
            }
        }

        // An intent without the extra opens the menu.
        boolean showMenu = getIntent().getBooleanExtra(EXTRA_SHOW_MENU, true);
        List<OpenOrder> openOrders = getDataManager().getOpenOrders();
        if (!showMenu && getDataManager().hasOpenOrders()) {
            // Only the first open order is shown. Its name is used when set, otherwise its id.
            OpenOrder openOrder = openOrders.get(0);
            showOrderStatus(StringUtils.defaultIfEmpty(openOrder.name, openOrder.id), openOrder.status);
        } else {
            showMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String storeId = getDataManager().getStoreId();
        if (storeId != null) {
            // The result arrives in onStoreFetched. Without a store id, no request is made.
            NetworkManager.getStoreService().getStore(storeId, getStoreType());
        }
        refreshOrderStatusDialog();
    }

    @Subscribe
    public void onStoreFetched(StoresEvent.StoreFetched event) {
        // The other store types post the same event, so events for another store type are ignored.
        // A null store keeps the current one.
        if (event.storeType != getStoreType() || event.store == null) {
            return;
        }
        getDataManager().setStoreFetched(event.store);
        // Only the menu redraws. A fan at checkout or on the status screen stays there.
        if (isMenuShown) {
            showMenu();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // region Menu
    // ---------------------------------------------------------------------------------------------

    protected void showMenu() {
        isMenuShown = true;
        // Clearing checkoutLayout stops refreshUi from updating a checkout view that was replaced.
        checkoutLayout = null;
        Store store = getDataManager().getStore();
        // isMenuShown stays true on the closed notice, so a later fetch that finds the store open
        // draws the menu.
        if (store == null || !store.open) {
            menuLayout = null;
            showClosed();
            return;
        }

        menuLayout = DataBindingUtil.setContentView(this, R.layout.activity_store_menu);
        setTitle(AppStringManager.INSTANCE.getString("inseat.menu.title"));

        List<Product> products = getDataManager().getAvailableProducts();
        // The menu lists the manager's available products, read again on every draw.
        adapter = createAdapter(products);
        menuLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuLayout.recyclerView.setAdapter(adapter);

        menuLayout.emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        menuLayout.emptyView.setStatusText(AppStringManager.INSTANCE.getString("inseat.menu.empty"));

        // footerView is hidden; footerViewInSeat is the one used, and refreshUi shows it only when
        // the cart has items.
        menuLayout.footerView.getRoot().setVisibility(View.GONE);
        menuLayout.footerViewInSeat.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckout();
            }
        });
        refreshUi();
    }

    @Override
    public void onQuantityChanged(final Product product, int quantity) {
        // Alcohol needs the fan's age certified once per visit; declining takes the drink out.
        if (product.alcohol && quantity > 0 && !isAgeCertified) {
            // Lowering a drink to 0 never asks. Once accepted, no further dialog appears in this
            // instance.
            final CertifyAgeDialog dialog = new CertifyAgeDialog(this, getStoreType());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    isAgeCertified = dialog.isAccepted;
                    if (!isAgeCertified) {
                        cart.addProduct(product, 0);
                        adapter.notifyDataSetChanged();
                    }
                    refreshUi();
                }
            });
            dialog.show();
        }
        // Runs at once, while the dialog is still open, so totals include the drink until it is
        // declined. The dismiss listener refreshes again afterwards.
        refreshUi();
    }

    @Override
    public void onCategoryFilterClicked() {
        // The menu has no category header.
    }

    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region Checkout
    // ---------------------------------------------------------------------------------------------

    private void showCheckout() {
        // An empty cart never reaches checkout; handlePlaceOrderClicked repeats this check.
        if (cart.getTotalQuantity() == 0) {
            showToast(R.string.order_select_product);
            return;
        }
        isMenuShown = false;
        // Clearing menuLayout stops refreshUi from touching the replaced menu.
        menuLayout = null;
        checkoutLayout = DataBindingUtil.setContentView(this, R.layout.activity_store_checkout);
        setTitle(AppStringManager.INSTANCE.getString("inseat.checkout.title"));

        // The checkout list shows only the products in the cart.
        adapter = createAdapter(cart.getProducts());
        checkoutLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        checkoutLayout.recyclerView.setAdapter(adapter);

        Event event = EventManager.getInstance().getCurrentEvent();
        checkoutLayout.eventTitleView.setText(event != null ? event.name : null);

        // Tips and paying with coins are not offered.
        checkoutLayout.tipLayout.getRoot().setVisibility(View.GONE);
        checkoutLayout.rewardsApplyLayout.setVisibility(View.GONE);
        checkoutLayout.rewardsLineItemLayout.setVisibility(View.GONE);

        // Every detail row starts hidden. setCheckoutRows is then given the store type; the
        // listeners below are set on all rows either way.
        checkoutLayout.seatLayout.getRoot().setVisibility(View.GONE);
        checkoutLayout.phoneNumberView.getRoot().setVisibility(View.GONE);
        checkoutLayout.nameDescription.getRoot().setVisibility(View.GONE);
        checkoutLayout.nameAndTableLayout.getRoot().setVisibility(View.GONE);
        setCheckoutRows(getStoreType());

        checkoutLayout.seatLayout.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSeat();
            }
        });
        checkoutLayout.phoneNumberView.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDetail(PREF_SAVED_PHONE_NUMBER, "inseat.checkout.phone", null);
            }
        });
        checkoutLayout.nameDescription.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDetail(PREF_SAVED_NAME, "inseat.checkout.name", null);
            }
        });
        checkoutLayout.nameAndTableLayout.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDetail(PREF_SAVED_TABLE, "inseat.checkout.table", null);
            }
        });
        checkoutLayout.paymentMethodLayout.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment dialog gets the current cart total.
                showPaymentDialog(cart.getTotalPrice(), getAnalyticsStoreName());
            }
        });
        refreshUi();
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();

        if (menuLayout != null) {
            // The footer shows item count and price. For example, 3 items show "3" with the
            // formatted cart total.
            boolean hasItems = cart.getTotalQuantity() > 0;
            menuLayout.footerViewInSeat.getRoot().setVisibility(hasItems ? View.VISIBLE : View.GONE);
            menuLayout.footerViewInSeat.footerTextView.setText(AppStringManager.INSTANCE.getString("inseat.menu.view.order",
                    cart.getTotalQuantity(), currencyFormatter(cart.getTotalPrice())));
        }

        if (checkoutLayout != null) {
            // The total equals the subtotal, because the tip is fixed at 0.
            double total = cart.getTotalPrice();
            checkoutLayout.subtotal.setText(AppStringManager.INSTANCE.getString("inseat.checkout.subtotal"));
            checkoutLayout.subtotalTextView.setText(currencyFormatter(cart.getTotalPrice()));
            checkoutLayout.tipTextView.setText(currencyFormatter(0));
            checkoutLayout.totalLabel.setText(AppStringManager.INSTANCE.getString("inseat.submit.total"));
            checkoutLayout.totalTextView.setText(currencyFormatter(total));

            checkoutLayout.seatLayout.seatTextView.setText(getSeatText());
            checkoutLayout.phoneNumberView.phoneNumberTextView.setText(PreferenceUtils.getPreferenceStr(PREF_SAVED_PHONE_NUMBER));
            checkoutLayout.nameDescription.userNameTextView.setText(PreferenceUtils.getPreferenceStr(PREF_SAVED_NAME));
            checkoutLayout.nameAndTableLayout.userName.setText(PreferenceUtils.getPreferenceStr(PREF_SAVED_NAME));
            checkoutLayout.nameAndTableLayout.tableNUmber.setText(PreferenceUtils.getPreferenceStr(PREF_SAVED_TABLE));

            refreshPaymentMethod(checkoutLayout.paymentMethodLayout, total);

            // A fan who is not logged in gets a login button where place order would be.
            if (!UserManager.getInstance().isLoggedIn()) {
                setupLoginButton(checkoutLayout.purchaseButton);
            } else {
                checkoutLayout.purchaseButton.textView.setText(AppStringManager.INSTANCE.getString("inseat.checkout.place.order"));
                // The listener is set again on each refresh; only the last one is kept.
                checkoutLayout.purchaseButton.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlaceOrderClicked();
                    }
                });
            }
        }
    }

    private String getSeatText() {
        String seat = PreferenceUtils.getPreferenceStr(PREF_SAVED_SEAT_SEAT);
        // Until a seat is saved, the row shows a prompt. After that it shows section, row and seat
        // from preferences.
        if (StringUtils.isEmpty(seat)) {
            return AppStringManager.INSTANCE.getString("inseat.checkout.seat.select");
        }
        return AppStringManager.INSTANCE.getString("inseat.checkout.seat.value",
                PreferenceUtils.getPreferenceStr(PREF_SAVED_SEAT_SECTION), PreferenceUtils.getPreferenceStr(PREF_SAVED_SEAT_ROW), seat);
    }

    private void askSeat() {
        // Each next question runs only after a non-blank answer to the one before. A cancel or
        // blank answer ends the chain.
        askDetail(PREF_SAVED_SEAT_SECTION, "inseat.checkout.section", new Runnable() {
            @Override
            public void run() {
                askDetail(PREF_SAVED_SEAT_ROW, "inseat.checkout.row", new Runnable() {
                    @Override
                    public void run() {
                        askDetail(PREF_SAVED_SEAT_SEAT, "inseat.checkout.seat", null);
                    }
                });
            }
        });
    }

    /**
     * Asks for one value and saves it under the preference ShoppingCart reads when the order is
     * built. then runs after a value is given.
     */
    protected void askDetail(final String preference, String titleKey, final Runnable then) {
        showInputDialog(AppStringManager.INSTANCE.getString(titleKey), PreferenceUtils.getPreferenceStr(preference), false, new InputClickListener() {
            @Override
            public void onSubmit(String value) {
                // A blank answer saves nothing and does not run then.
                if (StringUtils.isEmpty(value.trim())) {
                    return;
                }
                // The answer is saved trimmed, so " 12 " is saved as "12".
                PreferenceUtils.setPreference(preference, value.trim());
                // Refreshes so the checkout rows show the new value at once.
                refreshUi();
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void handlePlaceOrderClicked() {
        if (cart.getTotalQuantity() == 0) {
            showToast(R.string.order_select_product);
            return;
        }
        // Only the first missing detail is asked for. The fan taps place order again afterwards.
        if (!checkDeliveryDetails()) {
            return;
        }
        double total = cart.getTotalPrice();
        // A total of 0 needs no payment. A positive total without a nonce sets showInputErrors,
        // redraws and opens the payment dialog instead of ordering.
        if (total > 0 && paymentNonce == null) {
            showInputErrors = true;
            refreshUi();
            showPaymentDialog(total, getAnalyticsStoreName());
            return;
        }
        // The result comes back through onOrderPlaced and onOrderComplete.
        placeOrder(getStoreType(), 0d);
    }

    @Override
    protected void onPaymentSelected(PaymentMethodNonce paymentNonce, boolean isUserAction) {
        log.debug("onPaymentSelected: {}, user:{}", paymentNonce.getTypeLabel(), isUserAction);
        refreshUi();
    }

    @Override
    protected void onOrderPlaced(Object responseEvent) {
        super.onOrderPlaced(responseEvent);
        // If the response is not an Order, order stays null and onOrderComplete shows the menu.
        order = responseEvent instanceof Order ? (Order) responseEvent : null;
        refreshOrderStatusDialog();
    }

    @Override
    protected void onOrderComplete() {
        // The cart is cleared before either screen, so the next order starts empty.
        cart.clearSelectedItems();
        if (order != null) {
            // After checkout, the order number labels the status screen.
            showOrderStatus(String.valueOf(order.orderNumber), order.status);
        } else {
            showMenu();
        }
    }

    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region Order status and closed store
    // ---------------------------------------------------------------------------------------------

    private void showOrderStatus(String orderNumber, Order.OrderStatus status) {
        isMenuShown = false;
        menuLayout = null;
        checkoutLayout = null;
        ActivityStoreOrderStatusBinding statusLayout = DataBindingUtil.setContentView(this, R.layout.activity_store_order_status);
        setTitle(AppStringManager.INSTANCE.getString("inseat.orderstatus.title"));

        statusLayout.orderNumberHeader.setText(AppStringManager.INSTANCE.getString("inseat.orderstatus.order.number"));
        statusLayout.orderNumberTextView.setText(orderNumber);
        // Any status other than the closed one or the two cancellations counts as open, null
        // included.
        boolean isOpen = status != Order.OrderStatus.CLOSED
                && status != Order.OrderStatus.CANCELLED_ORDER
                && status != Order.OrderStatus.CANCELLED_TRANSACTION;
        // A cancelled order gets the canceled text and a cancelled transaction the error text.
        // Open orders show submitted; closed ones show complete.
        statusLayout.orderReceivedLabel.setText(AppStringManager.INSTANCE.getString(
                status == Order.OrderStatus.CANCELLED_ORDER ? "inseat.orderstatus.runner.order.canceled" :
                        status == Order.OrderStatus.CANCELLED_TRANSACTION ? "inseat.submit.error" :
                        isOpen ? "inseat.submit.submitted" : "inseat.orderstatus.order.complete"));
        statusLayout.newOrderButton.setText(AppStringManager.INSTANCE.getString("inseat.orderstatus.new.order"));
        statusLayout.newOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new order starts from the menu, which reads the store and cart again.
                showMenu();
            }
        });
    }

    private void showClosed() {
        // The notice sets no title and leaves isMenuShown as the caller set it.
        ActivityStoreClosedBinding closedLayout = DataBindingUtil.setContentView(this, R.layout.activity_store_closed);
        closedLayout.headerLabel.setText(AppStringManager.INSTANCE.getString("inseat.store.closed.title"));
        closedLayout.descriptionLabel.setText(AppStringManager.INSTANCE.getString("inseat.store.closed.detail"));
    }

    // endregion -----------------------------------------------------------------------------------
}
