/*
 * Fetches the signed-in fan's transaction histories each time the screen resumes and shows them as
 * plain text rows. An empty-state label appears when no rows result. Sign-in is checked before
 * every request, and the answer arrives as an event on onTransactionHistoriesFetched.
 */
package com.daldalor.fan_engine.activities.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.OrdersEvent;
import com.daldalor.fan_engine.api.models.order.TransactionHistory;
import com.daldalor.fan_engine.databinding.ActivityTransactionHistoryBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in fan's transaction history, newest as the server sends it.
 */
public class TransactionActivity extends BaseActivity {

    private ActivityTransactionHistoryBinding binding;

    public static Intent getIntent(Context context) {
        return new Intent(context, TransactionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_history);
        setTitle(AppStringManager.INSTANCE.getString("transactions.title"));
        binding.emptyTextView.setText(AppStringManager.INSTANCE.getString("transactions.empty"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a signed-in fan there is no fan id to query, so the screen closes before any
        // request is made.
        if (!UserManager.getInstance().isLoggedIn()) {
            showToast(R.string.must_be_logged_in);
            finish();
            return;
        }
        showProgressDialog(R.string.loading);
        // The request returns nothing here; the list arrives later in
        // onTransactionHistoriesFetched, which also closes this progress dialog.
        NetworkManager.getOrderService().getTransactionHistories(UserManager.getInstance().getFanId());
    }

    @Subscribe
    public void onTransactionHistoriesFetched(OrdersEvent.TransactionHistoriesFetched event) {
        dismissProgressDialog();
        List<String> rows = new ArrayList<>();
        // A null list gives no rows. The error snackbar shows only when the list is null and the
        // event reports an error, so a null list with no error just shows the empty label.
        if (event.transactionHistories != null) {
            for (TransactionHistory history : event.transactionHistories) {
                // A missing createdAt leaves the date part blank instead of failing the format
                // call.
                String date = history.createdAt != null ? DateUtils.getDateString(history.createdAt, "MMM d, h:mm a") : "";
                // Each row is the description, a newline, then the date and the amount with
                // grouping and two decimals in US style. For example, an amount of 1234.5 prints
                // as 1,234.50.
                rows.add(String.format(Locale.US, "%s\n%s  %,.2f", history.description, date, history.amount));
            }
        } else if (event.isError()) {
            showSnackbar(AppStringManager.INSTANCE.getString("transactions.error"), true);
        }
        // The adapter is rebuilt on every fetch, so a refetch on resume replaces the earlier rows
        // instead of adding to them.
        binding.transactionListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        binding.emptyTextView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getAnalyticsKey() {
        return "Transaction history";
    }
}
