/*
 * Renders a store's products in a RecyclerView, optionally preceded by one category header row,
 * and edits the quantities held in a ShoppingCart as the user taps add, minus and plus. Button
 * clicks and binding both go through updateItem. It computes the quantity limits, which are
 * tighter for alcohol when the store sets alcoholCartLimit, writes the new quantity to the cart,
 * reports it through ExpressOrderListener and redraws the row's buttons, count and limit error.
 * addedItemSet is shared across rows and keeps the stepper shown at zero for products changed
 * here. When the header is shown, positions are offset by one, and getProductAtPosition handles
 * the offset.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseOrderActivity;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.databinding.CellInSeatOrderHeaderBinding;
import com.daldalor.fan_engine.databinding.CellInSeatOrderItemBinding;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.models.ShoppingCart;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpressOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/*********** Constants ************/
	private static final Logger log = LoggerFactory.getLogger(ExpressOrderAdapter.class);

	public interface ExpressOrderListener {
		public void onCategoryFilterClicked();
		public void onQuantityChanged(Product product, int quantity);
	}
	private enum ProductAction {
		ACTION_ADD_ITEM,
		ACTION_REMOVE_ITEM,
		ACTION_REFRESH,
	}

	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_ITEM = 1;
	private static final int MAX_DRINKS_PER_ORDER = 0;
	/**
	 * Caps a non-alcohol product's quantity, and caps alcohol when the store is null or its
	 * alcohol limit is not positive.
	 */
	private static final int MAX_PRODUCT_QUANTITY = 12;

	/*********** Members ************/
	private Context context;
	private List<Product> productList;
	private ShoppingCart cart;
	private boolean showCategoryHeader;
	private String selectedCategory;
	private String eventName;
	private ExpressOrderListener expressOrderListener;
	private NumberFormat currencyFormatter;

	/**
	 * Ids of products changed through this adapter's buttons; nothing here removes entries, and
	 * updateItem uses it to keep the stepper visible at quantity 0.
	 */
	private Set<String> addedItemSet = new HashSet<>();

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getSelectedCategory() {
		return selectedCategory;
	}

	public void setSelectedCategory(String selectedCategory) {
		this.selectedCategory = selectedCategory;
	}

	public ExpressOrderAdapter(Context context, ShoppingCart cart, boolean showCategoryHeader, ExpressOrderListener expressOrderListener) {
		this.context = context;
		this.cart = cart;
		this.showCategoryHeader = showCategoryHeader;
		this.expressOrderListener = expressOrderListener;
		this.productList = new ArrayList<>();

		// Stable ids come from getItemId: a fixed -100 for the header row and the product id's
		// hash code for product rows.
		setHasStableIds(true);
	}

	public void setProducts(List<Product> productList) {
		Utils.setList(this.productList, productList);
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return this.productList.size() == 0;
	}

	@Override
	public int getItemCount() {
		// For example, 5 products with the header shown give 6 rows, with the header at position
		// 0.
		return productList.size() + (showCategoryHeader ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (showCategoryHeader && position == 0) {
			return VIEW_TYPE_HEADER;
		}
		return VIEW_TYPE_ITEM;
	}

	@Override
	public long getItemId(int position) {
		int itemViewType = getItemViewType(position);
		if (itemViewType == VIEW_TYPE_HEADER) return -100L; // All headers are the same so we can use the same id for all

		return getProductAtPosition(position).id.hashCode();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);

		switch (viewType) {
			case VIEW_TYPE_HEADER:
				final CellInSeatOrderHeaderBinding header = DataBindingUtil.inflate(inflater, R.layout.cell_in_seat_order_header, parent, false);
				header.categoryFilter.dropdownLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						expressOrderListener.onCategoryFilterClicked();
					}
				});
				return new HeaderViewHolder(header);
			case VIEW_TYPE_ITEM:
				final CellInSeatOrderItemBinding layout = DataBindingUtil.inflate(inflater, R.layout.cell_in_seat_order_item, parent, false);
				// The click listeners read productViewHolder.product when clicked, so they act on
				// whichever product was last bound to this recycled holder, not one fixed at
				// creation.
				final ProductViewHolder productViewHolder = new ProductViewHolder(layout);
				layout.addButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateItem(ProductAction.ACTION_ADD_ITEM, productViewHolder.product, layout);
					}
				});
				layout.leftStepButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateItem(ProductAction.ACTION_REMOVE_ITEM, productViewHolder.product, layout);
					}
				});
				layout.rightStepButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateItem(ProductAction.ACTION_ADD_ITEM, productViewHolder.product, layout);
					}
				});
				return productViewHolder;
			default:
				log.warn("onCreateViewHolder: unknown type:{}", viewType);
				break;
		}
		return null;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		switch (holder.getItemViewType()) {
			case VIEW_TYPE_HEADER:
				HeaderViewHolder header = (HeaderViewHolder) holder;
				setupHeader(header.layout);
				break;
			case VIEW_TYPE_ITEM:
				Product product = getProductAtPosition(position);
				ProductViewHolder productViewHolder = (ProductViewHolder) holder;
				productViewHolder.setProduct(product);
				setupProductCell(product, productViewHolder.layout);
				break;
			default:
				log.warn("onBindViewHolder: unknown type: {}", holder.getItemViewType());
				break;
		}
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {
		private CellInSeatOrderHeaderBinding layout;

		HeaderViewHolder(CellInSeatOrderHeaderBinding binding) {
			super(binding.getRoot());
			this.layout = binding;

			try {
				// The sponsor is looked up once, when the header holder is created, using the
				// cart's current store id. Any exception or error here, such as a null store, is
				// printed and the header is left without a sponsor.
				Sponsor sponsor = AccountManager.getInstance().getSponsorForKey(cart.getDataManager().getStore().id);
				if (sponsor != null) {
					UiUtils.setupSponsor(binding.sponsorLayout, sponsor);
				}
			} catch (Exception | Error err ) {
				err.printStackTrace();
			}

		}
	}

	class ProductViewHolder extends RecyclerView.ViewHolder {
	    private CellInSeatOrderItemBinding layout;
        private Product product;
        /**
         * Snapshot of the add button's original children, taken in the constructor, so setProduct
         * can restore them after an earlier product replaced them with the unavailable label.
         */
        private final List<View> addButtonViews = new ArrayList<>();

        public void setProduct (Product product) {
            this.product = product;

            try {
                this.layout.addButton.removeAllViews();
                for (View view : addButtonViews) {
                    this.layout.addButton.addView(view);
                }
                this.layout.addButton.setEnabled(true);
                // With no quantity known the add button keeps its own content; at 0 or below its
                // content is replaced by the unavailable text.
                if ( product.qtyAvailable == null ) {
                    return;
                }
                if ( product.qtyAvailable.intValue() <= 0 ) {
                    this.layout.addButton.removeAllViews();
                    TextView tv = new TextView(this.layout.getRoot().getContext());
                    tv.setText(AppStringManager.INSTANCE.getString("store.product.unavailable"));
                    this.layout.addButton.addView(tv);
                    this.layout.addButton.setEnabled(false);
                }
            } catch (Exception | Error err) {
                err.printStackTrace();
            }
        }

	    ProductViewHolder(CellInSeatOrderItemBinding binding) {
			super(binding.getRoot());
			this.layout = binding;
			for (int i = 0; i < binding.addButton.getChildCount(); i++) {
				addButtonViews.add(binding.addButton.getChildAt(i));
			}
		}
	}

	private Product getProductAtPosition(int position) {
		// With the header shown, position 1 maps to productList index 0; position 0 is the header,
		// which callers route away from this method.
		int productIndex = showCategoryHeader ? position - 1 : position;
		return productList.get(productIndex);
	}

	private void setupProductCell(final Product product, final CellInSeatOrderItemBinding ui) {
		ImageHelper.loadImage(context, product.getCLCroppedURL(), ui.productImageView, R.drawable.product_default);
        try {

            ui.productName.setText(product.name);
            ui.productDescription.setText(product.description);
            // If this block throws a NullPointerException, the text views after the failing call
            // keep their old values, but the quantity controls are still refreshed below.
            String formattedPrice = BaseOrderActivity.currencyFormatter(product.getPrice());
            ui.productPrice.setText(formattedPrice);

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
		updateItem(ProductAction.ACTION_REFRESH, product, ui);
	}

	private void updateItem(ProductAction action, final Product product, final CellInSeatOrderItemBinding ui) {
		final int oldQuantity = cart.getQuantity(product.id);
		final Store store = cart.getDataManager().getStore();
        int maxCartQuantity;
        final int maxItemQuantity;
        // For alcohol with a positive store limit, other alcoholic cart items use up the
        // allowance: with a limit of 6 and two other alcoholic items at 2 and 1, maxCartQuantity
        // is 6 - 3 = 3. maxItemQuantity stays 6 for the error text. With a limit of 0 or less,
        // maxCartQuantity is 12 and nothing is subtracted.
        if (product.alcohol && store != null) {
            maxItemQuantity = store.alcoholCartLimit;
            maxCartQuantity = store.alcoholCartLimit > 0 ? store.alcoholCartLimit : MAX_PRODUCT_QUANTITY;
            if (maxItemQuantity > 0) {
                for (Product cartItem : cart.getProducts()) {
                    if (cartItem.alcohol && !product.equals(cartItem)) {
                        maxCartQuantity -= cart.getQuantity(cartItem.id);
                    }
                }
            }
        } else {
            maxItemQuantity = 0;
            maxCartQuantity = MAX_PRODUCT_QUANTITY;
        }

		// Refresh keeps the cart's quantity, so binding a row never writes to the cart or calls
		// the listener.
		int newQuantity = oldQuantity;
		if (action != ProductAction.ACTION_REFRESH) { // Refresh action - show the old quantity.
			//First time an item is added to the cart, we will mark it.
			//This is so we can differentiate between freshly added items and items that
			//were added in a previous session.
			addedItemSet.add(product.id);
			if (action == ProductAction.ACTION_ADD_ITEM) {
				newQuantity++;
				// Only adding is clamped. If the quantity is already above the limit, one add
				// lowers it to the limit: 5 with a limit of 3 becomes min(6, 3) = 3.
				newQuantity = Math.min(newQuantity, maxCartQuantity);
			} else {
				newQuantity--;
				newQuantity = Math.max(newQuantity, 0);
			}

			cart.addProduct(product, newQuantity);
			expressOrderListener.onQuantityChanged(product, newQuantity);
		}

		// !addedItemSet.contains(product.id) - when we open an old cart we will
		// not clear it unless the user either adds new items (admittedly that
		// might defeat the purpose of the feature) or removes(by pressing minus) the
		// items he previously added.
		boolean showAddButton = newQuantity == 0 && !addedItemSet.contains(product.id);

		ui.addButton.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
		ui.stepLayout.setVisibility(showAddButton ? View.GONE : View.VISIBLE);
		ui.productCountTextView.setText(String.valueOf(newQuantity));

		ui.leftStepButton.setEnabled(newQuantity > 0);
		// After subtraction maxCartQuantity can be 0 or negative, in which case even quantity 0
		// counts as maxed and the plus button is disabled.
		boolean maxxed = newQuantity >= maxCartQuantity;
		ui.rightStepButton.setEnabled(!maxxed);
		// Records whether the limit error was showing before this update, so the later check
		// detects a change in the maxed state.
		boolean needRefresh = ui.errorTextView.getVisibility() == View.VISIBLE;

		ui.errorTextView.setVisibility(maxxed ? View.VISIBLE : View.GONE);
		if (maxxed) {
			if (product.alcohol && maxItemQuantity > 0) {
				ui.errorTextView.setText(AppStringManager.INSTANCE.getString("inseat.menu.drinkmax.error", maxItemQuantity));
			} else {
				ui.errorTextView.setText(AppStringManager.INSTANCE.getString("inseat.menu.itemmax.error", MAX_PRODUCT_QUANTITY));
			}
		}

		// Reaching or leaving an alcoholic limit changes the remaining allowance of every other
		// alcoholic row, so the whole list is rebound. Rebinding uses ACTION_REFRESH, so it does
		// not change the cart again.
		if (product.alcohol && maxxed != needRefresh) {
			// Posted to the main thread rather than notifying directly.
			Utils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	private void setupHeader(final CellInSeatOrderHeaderBinding ui) {

		// Sets only the filter text; the sponsor is filled once in HeaderViewHolder's constructor.
		ui.categoryFilter.dropdownTextView.setText(selectedCategory);
	}
}
