/*
 * Lists a store's products for in-seat ordering, with an optional header row at position 0 that
 * shows the selected category filter and a sponsor. Each product row shows either a plain add
 * button or a minus/plus stepper. Every tap goes through updateItem, which reads the product's
 * quantity from the shared ShoppingCart, caps it, writes the new total back and tells the
 * InSeatOrderListener. addedItemSet remembers which rows have been touched. The alcohol cap
 * depends on the other alcoholic products in the cart, so a change in one alcohol row can redraw
 * all rows.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InSeatOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(InSeatOrderAdapter.class);

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private Context context;
    private ShoppingCart cart;
    private List<Product> productList;
    private String eventName;
    private String selectedCategory;
    private boolean showCategoryHeader;
    /**
     * Holds the ids of products whose add or remove was tapped; a row whose id is here keeps its
     * stepper even after its quantity drops back to zero.
     */
    private Set<String> addedItemSet = new HashSet<>();
    private InSeatOrderListener inSeatOrderListener;

    /**
     * Per-product cap for non-alcoholic items, and for alcohol when the store has no positive
     * alcoholCartLimit; it is also the number shown in the item-max error.
     */
    private static final int MAX_PRODUCT_QUANTITY = 12;
    private static final int MAX_DRINKS_PER_ORDER = 0;

    private enum ProductAction {
        ACTION_ADD_ITEM,
        ACTION_REMOVE_ITEM,
        ACTION_REFRESH,
    }

    public interface InSeatOrderListener {
        void onQuantityChanged(Product product, int quantity);

        void onCategoryFilterClicked();
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public InSeatOrderAdapter(Context context, ShoppingCart cart, boolean showCategoryHeader, InSeatOrderListener inSeatOrderListener) {
        this.context = context;
        this.cart = cart;
        this.showCategoryHeader = showCategoryHeader;
        this.inSeatOrderListener = inSeatOrderListener;
        this.productList = new ArrayList<>();

        // Ids come from getItemId: the header gets a fixed -100 and each product row gets its id
        // string's hashCode.
        setHasStableIds(true);
    }

    /**
     * Hands the incoming list to Utils.setList for productList, then redraws every row.
     */
    public void setProducts(List<Product> products) {
        Utils.setList(productList, products);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return productList.size() == 0;
    }

    @Override
    public int getItemCount() {
        // The header takes one extra slot, so 5 products with the header on give 6 rows.
        int offset = showCategoryHeader ? 1 : 0;

        return productList.size() + offset;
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

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return -100;
            default:
                // Position is mapped past the header before the lookup.
                Product product = getProductAtPosition(position);
                return product.id.hashCode();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {

            case VIEW_TYPE_HEADER: {
                CellInSeatOrderHeaderBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_in_seat_order_header, parent, false);
                // The filter tap only forwards to the listener; the caller sets the new category
                // and redraws.
                layout.categoryFilter.dropdownLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inSeatOrderListener.onCategoryFilterClicked();
                    }
                });

                return new HeaderViewHolder(layout);
            }

            case VIEW_TYPE_ITEM: {
                final CellInSeatOrderItemBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_in_seat_order_item, parent, false);

                // The click handlers read productViewHolder.product when tapped, not when created,
                // so a recycled holder acts on whichever product setProduct last bound to it.
                final ProductViewHolder productViewHolder = new ProductViewHolder(layout);
                layout.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateItem(ProductAction.ACTION_ADD_ITEM, productViewHolder.product, layout);
                    }
                });
                // The minus button removes one; both the add button and the plus button add one.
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
            }

            default:
                log.warn("onCreateViewHolder: unknown type:{}", viewType);
                // Unknown view types are logged and produce no holder.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case VIEW_TYPE_HEADER: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                setupHeader(headerViewHolder.layout);

                break;
            }

            case VIEW_TYPE_ITEM: {

                // onBindViewHolder calls setProduct before setupProductCell, so the add button's
                // content reflects stock before quantities are drawn.
                Product product = getProductAtPosition(position);
                ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                productViewHolder.setProduct(product);

                setupProductCell(product, productViewHolder.layout);

                break;
            }

            default: {
                log.warn("onBindViewHolder: unknown type: {}", holder.getItemViewType());
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private CellInSeatOrderHeaderBinding layout;

        HeaderViewHolder(CellInSeatOrderHeaderBinding layout) {
            super(layout.getRoot());

            this.layout = layout;

            // The sponsor is looked up by the cart's store id once, when the holder is created, so
            // rebinding the header does not refresh it; any Exception or Error is printed and the
            // header is left without a sponsor.
            try {
                Sponsor sponsor = AccountManager.getInstance().getSponsorForKey(cart.getDataManager().getStore().id);
                if (sponsor != null) {
                    UiUtils.setupSponsor(layout.sponsorLayout, sponsor);
                }
            } catch (Exception | Error ex) {
                ex.printStackTrace();
            }
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        private CellInSeatOrderItemBinding layout;
        private Product product;
        /**
         * The add button's original children, saved in the constructor so setProduct can put them
         * back after the unavailable label has replaced them.
         */
        private final List<View> addButtonViews = new ArrayList<>();

        public void setProduct(Product product) {
            this.product = product;

            try {
                // A null qtyAvailable means no stock figure, and the add button keeps its own content.
                // Only a count of zero or less swaps its content for the unavailable label.
                layout.addButton.removeAllViews();
                if (product.qtyAvailable != null && product.qtyAvailable <= 0) {
                    TextView tv = new TextView(layout.getRoot().getContext());
                    tv.setText(AppStringManager.INSTANCE.getString("store.product.unavailable"));
                    layout.addButton.addView(tv);
                    layout.addButton.setEnabled(false);
                } else {
                    // Re-adds the saved children in their original order, undoing an earlier
                    // unavailable label on a recycled holder.
                    for (View view : addButtonViews) {
                        layout.addButton.addView(view);
                    }
                    layout.addButton.setEnabled(true);
                }
            } catch (Exception | Error ex) {
                ex.printStackTrace();
            }
        }

        ProductViewHolder(CellInSeatOrderItemBinding layout) {
            super(layout.getRoot());

            this.layout = layout;
            // Captured before any setProduct call, while addButton still has its layout-defined
            // children.
            for (int i = 0; i < layout.addButton.getChildCount(); i++) {
                addButtonViews.add(layout.addButton.getChildAt(i));
            }
        }
    }

    private Product getProductAtPosition(int position) {
        // With the header on, position 1 maps to productList index 0.
        int index = showCategoryHeader ? position - 1 : position;
        return productList.get(index);
    }

    private void setupProductCell(Product product, CellInSeatOrderItemBinding layout) {

        ImageHelper.loadImage(context, product.getCLCroppedURL(), layout.productImageView, R.drawable.product_default);

        // A NullPointerException here is printed and swallowed; fields set before it keep their
        // values, and the quantity views are still refreshed below.
        try {
            layout.productName.setText(product.name);
            layout.productDescription.setText(product.description);
            String priceStr = BaseOrderActivity.currencyFormatter(product.getPrice());
            layout.productPrice.setText(priceStr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // REFRESH only redraws the quantity views from the cart and does not change the cart.
        updateItem(ProductAction.ACTION_REFRESH, product, layout);
    }

    /**
     * Reads the current quantity from the cart and works out this row's cap. For add or remove, it
     * changes the quantity by one within 0..cap, writes the new total to the cart and notifies the
     * listener. It then redraws the row's add button, stepper, count and error text.
     */
    private void updateItem(ProductAction action, Product product, CellInSeatOrderItemBinding layout) {

        int nQuantity = cart.getQuantity(product.id);
        int nMaxQuantity = MAX_PRODUCT_QUANTITY;
        // Stays 0 for non-alcoholic products; later it selects which error message is shown.
        int nMaxOrderDrinks = 0;
        Store store = cart.getDataManager().getStore();
        // For alcohol, a positive alcoholCartLimit of the store is the cap, not
        // MAX_PRODUCT_QUANTITY, and other alcoholic products' quantities are taken off it. With a
        // limit of 6 and 1 wine already in the cart, a beer row can reach 5.
        if (product.alcohol && store != null) {
            nMaxOrderDrinks = store.alcoholCartLimit;
            nMaxQuantity = nMaxOrderDrinks > 0 ? nMaxOrderDrinks : MAX_PRODUCT_QUANTITY;

            if (nMaxOrderDrinks > 0) {
                List<Product> products = cart.getProducts();
                for (Product item : products) {
                    // The product itself is left out, so only other alcoholic items use up the
                    // limit; if they already fill it, the cap reaches zero and the plus button is
                    // disabled.
                    if (item.alcohol && !product.equals(item)) {
                        nMaxQuantity -= cart.getQuantity(item.id);
                    }
                }
            }
        }

        if (action != ProductAction.ACTION_REFRESH) {

            // Marked before the quantity changes, so removing down to zero shows the stepper at 0
            // and not the add button.
            addedItemSet.add(product.id);

            // Update product quantity.
            if (action == ProductAction.ACTION_ADD_ITEM) {
                // At the cap the add is a no-op: with a cap of 5 and a quantity of 5, 6 is clamped
                // back to 5.
                nQuantity++;
                nQuantity = Math.min(nQuantity, nMaxQuantity);
            } else {
                nQuantity--;
                nQuantity = Math.max(nQuantity, 0);
            }

            // Passes the new total quantity for the product, not the one-step change.
            cart.addProduct(product, nQuantity);

            inSeatOrderListener.onQuantityChanged(product, nQuantity);
        }

        // Toggle views.
        boolean bProductInitialized = nQuantity == 0 && !addedItemSet.contains(product.id);

        layout.addButton.setVisibility(bProductInitialized ? View.VISIBLE : View.GONE);
        layout.stepLayout.setVisibility(bProductInitialized ? View.GONE : View.VISIBLE);
        layout.productCountTextView.setText(String.valueOf(nQuantity));
        layout.leftStepButton.setEnabled(nQuantity > 0);

        // Reaching the cap disables plus and shows the error text below.
        boolean bMoreProductsAllowed = nQuantity < nMaxQuantity;
        layout.rightStepButton.setEnabled(bMoreProductsAllowed);

        // Read before the visibility is changed so a change in the error state can be detected.
        boolean bPrevious = layout.errorTextView.getVisibility() == View.VISIBLE;
        boolean bVisibility = !bMoreProductsAllowed;

        layout.errorTextView.setVisibility(bVisibility ? View.VISIBLE : View.GONE);
        if (bVisibility) {

            // No more products allowed, show error state with max value.
            if (product.alcohol && nMaxOrderDrinks > 0) {
                layout.errorTextView.setText(AppStringManager.INSTANCE.getString(
                        "inseat.menu.drinkmax.error", new Object[]{nMaxOrderDrinks}));
            } else {
                layout.errorTextView.setText(AppStringManager.INSTANCE.getString(
                        "inseat.menu.itemmax.error", new Object[]{MAX_PRODUCT_QUANTITY}));
            }
        }

        // Other alcohol rows' caps depend on this row, so all rows are redrawn when this row's
        // error state flips. The redraw rebinds rows through REFRESH, where the state no longer
        // flips, so it does not repeat. updateItem also runs while rows are bound, so the redraw
        // goes through Utils.runOnMainThread rather than being called inline.
        if (product.alcohol && (bVisibility != bPrevious)) {

            // If alcohol, update all instances
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void setupHeader(CellInSeatOrderHeaderBinding layout) {

        // setSelectedCategory does not notify, so the new text appears only on the header's next
        // bind.
        layout.categoryFilter.dropdownTextView.setText(selectedCategory);
    }
}
