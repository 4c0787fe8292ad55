/*
 * Supplies the table-service store type, data manager, product adapter and analytics names to the
 * in-seat ordering flow it extends. It also adds a checkout gate that needs a saved table, name
 * and phone number.
 */
package com.daldalor.fan_engine.activities.ordering;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.adapters.TableServiceOrderAdapter;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.managers.BaseStoreDataManager;
import com.daldalor.fan_engine.managers.TableServiceStoreDataManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.List;

/**
 * Table service: the order is brought to the fan's table, asked for by number and name.
 */
public class TableServiceActivity extends InSeatOrderActivity implements TableServiceOrderAdapter.TableServiceOrderListener {

    /**
     * putShowMenu comes from the parent class and attaches the show-menu flag to the intent that
     * opens this screen.
     */
    public static Intent getIntent(Context context, boolean showMenu) {
        return putShowMenu(new Intent(context, TableServiceActivity.class), showMenu);
    }

    @Override
    protected StoreType getStoreType() {
        return StoreType.TABLE_SERVICE;
    }

    @Override
    protected BaseStoreDataManager getDataManager() {
        return TableServiceStoreDataManager.getInstance();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<Product> products) {
        // The adapter gets the shared cart and this activity as its TableServiceOrderListener, so
        // cart changes made in a row reach the parent's cart.
        TableServiceOrderAdapter tableServiceOrderAdapter = new TableServiceOrderAdapter(this, cart, false, this);
        tableServiceOrderAdapter.setProducts(products);
        return tableServiceOrderAdapter;
    }

    @Override
    protected boolean checkDeliveryDetails() {
        // Checks run in a fixed order: table, then name, then phone. The first missing value is
        // asked for and false is returned, so each call asks for at most one detail. Checkout
        // passes only when all three preferences are non-empty. For example, with a saved table
        // but no name, only the name prompt appears.
        if (StringUtils.isEmpty(PreferenceUtils.getPreferenceStr(PREF_SAVED_TABLE))) {
            askDetail(PREF_SAVED_TABLE, "inseat.checkout.table", null);
            return false;
        }
        if (StringUtils.isEmpty(PreferenceUtils.getPreferenceStr(PREF_SAVED_NAME))) {
            askDetail(PREF_SAVED_NAME, "inseat.checkout.name", null);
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
        return "Table-Service-Store";
    }

    @Override
    protected String getAnalyticsKey() {
        return "Table service ordering";
    }
}
