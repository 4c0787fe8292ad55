/*
 * Express ordering runs the whole InSeatOrderActivity flow, replacing only its hooks: the EXPRESS
 * store type, the express data manager, an ExpressOrderAdapter and the delivery check. The only
 * detail it requires is the saved name; it asks for no seat or phone number.
 */
package com.daldalor.fan_engine.activities.ordering;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.adapters.ExpressOrderAdapter;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.managers.BaseStoreDataManager;
import com.daldalor.fan_engine.managers.ExpressStoreDataManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.List;

/**
 * Express ordering: the fan orders ahead and picks the order up under their name.
 */
public class ExpressStoreActivity extends InSeatOrderActivity implements ExpressOrderAdapter.ExpressOrderListener {

    /**
     * The showMenu flag means the same as in InSeatOrderActivity.getIntent, under the same extra
     * key.
     */
    public static Intent getIntent(Context context, boolean showMenu) {
        return putShowMenu(new Intent(context, ExpressStoreActivity.class), showMenu);
    }

    @Override
    protected StoreType getStoreType() {
        return StoreType.EXPRESS;
    }

    @Override
    protected BaseStoreDataManager getDataManager() {
        return ExpressStoreDataManager.getInstance();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<Product> products) {
        // cart is the inherited field that onCreate took from getDataManager(), so this adapter
        // edits the express cart.
        ExpressOrderAdapter expressOrderAdapter = new ExpressOrderAdapter(this, cart, false, this);
        expressOrderAdapter.setProducts(products);
        return expressOrderAdapter;
    }

    @Override
    protected boolean checkDeliveryDetails() {
        // With no saved name, the fan is asked for one and false stops the order. After entering
        // it, the fan taps place order again.
        if (StringUtils.isEmpty(PreferenceUtils.getPreferenceStr(PREF_SAVED_NAME))) {
            askDetail(PREF_SAVED_NAME, "inseat.checkout.name", null);
            return false;
        }
        return true;
    }

    @Override
    protected String getAnalyticsStoreName() {
        return "Express-Store";
    }

    @Override
    protected String getAnalyticsKey() {
        return "Express ordering";
    }
}
