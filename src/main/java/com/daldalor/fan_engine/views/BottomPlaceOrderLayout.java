/*
 * Shows a bottom bar for a rewards store order screen that switches between a signed-out prompt
 * and a view with balance, price and an order button. Callers pick the state with setLoggedOut or
 * refreshUi. Each refreshUi call reads the current rewards balance from UserManager and compares
 * it with the order amount. That comparison sets the text colours, the insufficient-funds line and
 * whether the button is enabled. setHidden hides or shows the same child views without changing
 * their text, and setOrderClickListener wires the single order button that both states use.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.LayoutRewardsStoreOrderBtnBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.Utils;

import java.util.Locale;

public class BottomPlaceOrderLayout extends LinearLayout {

	private LayoutRewardsStoreOrderBtnBinding binding;
	private Context context;
	/**
	 * Holds the balance read from UserManager during the last refreshUi call, and stays zero until
	 * refreshUi first runs.
	 */
	private double coinBalance;

	public BottomPlaceOrderLayout(Context context) {
		super(context);
		init(context);
	}

	public BottomPlaceOrderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomPlaceOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Inflates the binding into this layout and fills the texts that never change: the balance
	 * title and the insufficient-funds line, both formatted with the string from getCoinsFull.
	 */
	private void init(Context context) {
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_rewards_store_order_btn, this, true);
		this.context = context;
		String coins = FanEngine.getFanEngineStrings().getCoinsFull();
		binding.bucksBalanceTitleTextView.setText(AppStringManager.INSTANCE.getString("rewards.store.balance.label", new Object[]{coins}));
		String insufficientFounds = AppStringManager.INSTANCE.getString("rewards.insufficient.funds");
		String earnMore = AppStringManager.INSTANCE.getString("rewards.insufficient.earn.more", new Object[]{coins});
		binding.insufficientFundsTextView.setText(insufficientFounds + " " + earnMore);
	}

	public void setLoggedOut() {
		binding.loginTextView.setText(AppStringManager.INSTANCE.getString("rewards.store.login.description"));
		binding.loginTextView.setVisibility(VISIBLE);
		binding.balanceContainer.setVisibility(GONE);
		binding.loginButtonTextView.setVisibility(VISIBLE);
		binding.loginButtonTextView.setText(AppStringManager.INSTANCE.getString("sign.in.label"));
		binding.priceContainer.setVisibility(GONE);
		binding.placeOrderTextView.setVisibility(GONE);
		binding.insufficientFundsTextView.setVisibility(GONE);
		binding.orderButton.setVisibility(VISIBLE);
		// In the signed-out state the button is always enabled and opaque, and it keeps whatever
		// click listener setOrderClickListener gave it.
		setOrderButtonEnabled(true);
	}

	public void refreshUi(String btnText, double amount) {
		binding.loginTextView.setVisibility(GONE);
		binding.loginButtonTextView.setVisibility(GONE);
		binding.priceContainer.setVisibility(VISIBLE);
		binding.balanceContainer.setVisibility(VISIBLE);
		binding.placeOrderTextView.setText(btnText);
		binding.placeOrderTextView.setVisibility(VISIBLE);
		binding.bucksBalanceTitleTextView.setVisibility(VISIBLE);
		binding.orderButton.setVisibility(VISIBLE);
		coinBalance = UserManager.getInstance().getRewardsBalance();
		binding.bucksBalanceTextView.setText(Utils.getFormattedRewardsBalance(coinBalance));
		// The total is shown with two decimals in US format, so 12.5 becomes "12.50". A zero or
		// negative amount hides the price row and clears the total.
		if (amount > 0) {
			binding.priceContainer.setVisibility(VISIBLE);
			binding.totalTextView.setText(String.format(Locale.US, "%.2f", amount));
		} else {
			binding.priceContainer.setVisibility(GONE);
			binding.totalTextView.setText("");
		}
		// Example: a balance of 10.0 and an amount of 12.5 turn the balance red, show the
		// insufficient-funds line and disable the button. A balance of 20.0 with an amount of 0
		// keeps gray text but still disables the button, because amount > 0 is false.
		if (coinBalance < amount) {
			int color = ContextCompat.getColor(context, R.color.error_text);
			binding.bucksBalanceTitleTextView.setTextColor(color);
			binding.bucksBalanceTextView.setTextColor(color);
			binding.insufficientFundsTextView.setVisibility(VISIBLE);
			setOrderButtonEnabled(false);
		} else {
			binding.bucksBalanceTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.payment_gray_1));
			binding.bucksBalanceTextView.setTextColor(ContextCompat.getColor(context, R.color.payment_gray_1));
			binding.insufficientFundsTextView.setVisibility(GONE);
			setOrderButtonEnabled(amount > 0);
		}
	}

	/**
	 * setHidden(false) makes every listed view visible, the login views and the balance views
	 * alike, so calling setLoggedOut or refreshUi afterwards restores a single state.
	 */
	public void setHidden(boolean isHidden) {
		int visibility = isHidden ? GONE : VISIBLE;
		binding.loginTextView.setVisibility(visibility);
		binding.balanceContainer.setVisibility(visibility);
		binding.loginButtonTextView.setVisibility(visibility);
		binding.priceContainer.setVisibility(visibility);
		binding.placeOrderTextView.setVisibility(visibility);
		binding.insufficientFundsTextView.setVisibility(visibility);
		binding.orderButton.setVisibility(visibility);
		binding.bucksBalanceTitleTextView.setVisibility(visibility);
	}

	/**
	 * Sets the enabled flag and alpha (1.0 or 0.5) together, so the button's look and behaviour
	 * stay in step.
	 */
	private void setOrderButtonEnabled(boolean showEnabled) {
		binding.orderButton.setEnabled(showEnabled);
		float alpha = showEnabled ? 1.0f : 0.5f;
		binding.orderButton.setAlpha(alpha);
	}

	public void setOrderClickListener(View.OnClickListener clickListener) {
		binding.orderButton.setOnClickListener(clickListener);
	}
}
