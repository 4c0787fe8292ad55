/*
 * Shows orderable products in a RecyclerView, optionally after a single category-filter header
 * row, and lets the user change each product's quantity in a shared ShoppingCart. onBindViewHolder
 * fills a cell through setupProductCell, which ends by calling updateItem in refresh mode. The add
 * and step buttons call updateItem with add or remove, which clamps the new count, writes it to
 * the cart and reports it to the listener. addedItemSet is shared by all cells and remembers which
 * products the user has touched. Header taps and quantity changes go out through the listener
 * given to the constructor, which is called without a null check, so it must be non-null.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableServiceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(TableServiceOrderAdapter.class);
    /**
     * Upper bound on any product's quantity. It is also the fallback maximum for alcoholic
     * products when the store's alcohol limit is 0 or less, and the number shown in the item-max
     * error text.
     */
    private static final int MAX_PRODUCT_QUANTITY = 12;
    private static final int MAX_DRINKS_PER_ORDER = 0;

    private Context context;
    private boolean showCategoryHeader;

    private List<Product> productList;
    private NumberFormat currencyFormatter;
    private ShoppingCart cart;
    /**
     * Ids of products the user has added or removed at least once. Nothing here clears it, so a
     * touched product keeps its stepper visible instead of the add button even after its count
     * drops back to 0.
     */
    private Set<String> addedItemSet = new HashSet<>();
    private String eventName;
    /**
     * Text for the header's dropdown. It is read only when the header is bound, so a new value
     * shows once the header row is rebound.
     */
    private String selectedCategory;
    private TableServiceOrderListener TableServiceOrderListener;

    public void setEventName(String eventName){
        this.eventName = eventName;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * setHasStableIds(true) relies on getItemId returning the hash of the product id, so rows keep
     * their views across notifyDataSetChanged.
     */
    public TableServiceOrderAdapter(
            Context context,
            ShoppingCart cart,
            boolean showCategoryHeader,
            TableServiceOrderListener listener
    ) {
        this.context = context;
        this.cart = cart;
        this.showCategoryHeader = showCategoryHeader;
        this.TableServiceOrderListener = listener;

        productList = new ArrayList<>();
        currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
        setHasStableIds(true);
    }

    /**
     * Replaces the shown products through Utils.setList and redraws every row. With the header on,
     * product i appears at adapter position i + 1.
     */
    public void setProducts(final List<Product> products) {
        Utils.setList(productList, products);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return productList.size() == 0;
    }

    @Override
    public int getItemCount() {
        // For example, 3 products with the header on give a count of 4; an empty list with the
        // header gives 1.
        if (showCategoryHeader) {
            // First index being the header.
            return productList.size() + 1;
        }
        return productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCategoryHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Each product row is keyed by the hash of its product id, so two ids with equal hashes would
     * share an item id.
     */
    @Override
    public long getItemId(int position) {
        final int viewType = getItemViewType(position);
        if (viewType != VIEW_TYPE_HEADER) {
            return getProductAtPosition(position).id.hashCode();
        }
        else {
            // Currently, there can only ever be one view type of header
            // If 2 occurred they might have the same ID if they defaulted to
            // viewType that we declared
            return -100;
        }
    }

    /**
     * Listeners are attached once per holder and read productViewHolder.product at click time, so
     * a recycled holder acts on whichever product was last bound to it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ProductViewHolder productViewHolder;
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                final CellInSeatOrderHeaderBinding layout =
                        DataBindingUtil.inflate(inflater, R.layout.cell_in_seat_order_header, parent, false);

                // Only the dropdown area of the header reacts to taps, and it forwards to the
                // listener.
                layout.categoryFilter.dropdownLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TableServiceOrderListener.onCategoryFilterClicked();
                    }
                });

                return new HeaderViewHolder(layout);
            }
            case VIEW_TYPE_ITEM: {
                final CellInSeatOrderItemBinding layout =
                        DataBindingUtil.inflate(inflater, R.layout.cell_in_seat_order_item, parent, false);
                productViewHolder = new ProductViewHolder(layout);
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
            }
            default: {
                log.warn("onCreateViewHolder: unknown type:{}", viewType);
                return null;
            }
        }
    }

    /**
     * The header type is produced only for position 0, and only when showCategoryHeader is set.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * setProduct runs before setupProductCell so the add button's content is restored or replaced
     * by the unavailable label before updateItem decides its visibility.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER: {
                final HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
                setupHeader(headerHolder.layout);
                break;
            }
            case VIEW_TYPE_ITEM: {
                final Product product = getProductAtPosition(position);
                final ProductViewHolder productHolder = (ProductViewHolder)holder;
                productHolder.setProduct(product);
                setupProductCell(product, productHolder.layout);
                break;
            }
            default: {
                log.warn("onBindViewHolder: unknown type: {}", holder.getItemViewType());
            }
        }
    }

    /**
     * Converts an adapter position to a list index by skipping the header row. With the header on,
     * position 1 maps to productList index 0.
     */
    private Product getProductAtPosition(int position) {
        if (showCategoryHeader) {
            position -= 1;
        }
        final Product product = productList.get(position);
        return product;
    }

    /**
     * ACTION_REFRESH only redraws a cell from the cart's current count. It neither changes the
     * cart nor calls the listener.
     */
    private enum ProductAction {
        ACTION_ADD_ITEM,
        ACTION_REMOVE_ITEM,
        ACTION_REFRESH
    }

    /**
     * The image loads with product_default as placeholder, then text and price are set, then the
     * quantity controls are refreshed from the cart.
     */
    private void setupProductCell(final Product product, final CellInSeatOrderItemBinding layout) {
        // Load the product image with a default placeholder.
        ImageHelper.loadImage(context, product.getCLCroppedURL(), layout.productImageView, R.drawable.product_default );

        // A NullPointerException while filling name, description or price is printed and skipped,
        // so the quantity controls below are still refreshed.
        try {

            // Set the product name and description.
            layout.productName.setText(product.name);
            layout.productDescription.setText(product.description);

            // The price is formatted by BaseOrderActivity.currencyFormatter.
            String price = BaseOrderActivity.currencyFormatter(product.getPrice());
            layout.productPrice.setText(price);

        } catch (NullPointerException e) {

            e.printStackTrace();

        }
        updateItem(ProductAction.ACTION_REFRESH, product, layout);
    }

    /**
     * Reads the current count from the cart by product id and works out this product's maximum.
     * For add or remove it clamps the new count into the range 0 to maxQuantity and stores it. It
     * then sets the button visibility, the stepper state and the error text from the final count.
     * With a max of 12, a count of 12 plus one add gives min(13, 12) = 12, so nothing changes.
     */
    private void updateItem(
            ProductAction action,
            final Product product,
            final CellInSeatOrderItemBinding layout) {

        int maxQuantity = MAX_PRODUCT_QUANTITY;
        int alcoholLimit = 0;
        int count = cart.getQuantity(product.id);

        Store store = cart.getDataManager().getStore();
        // For alcohol, the store limit is shared by every alcoholic product in the cart. This
        // product's maximum is the limit minus the other alcoholic quantities. With a limit of 6,
        // 1 wine and 2 beers in the cart, the beer's maximum is 6 - 1 = 5. A limit of 0 or less
        // skips the subtraction and keeps MAX_PRODUCT_QUANTITY.
        if (product.alcohol && store != null) {
            alcoholLimit = store.alcoholCartLimit;
            maxQuantity = store.alcoholCartLimit > 0 ? store.alcoholCartLimit : MAX_PRODUCT_QUANTITY;
            if (alcoholLimit > 0) {
                for (Product checkProduct : cart.getProducts()) {
                    if (checkProduct.alcohol && product.equals(checkProduct) == false) {
                        // adjust max count to account for other alcohol in cart
                        maxQuantity -= cart.getQuantity(checkProduct.id);
                    }
                }
            }
        }

        // Any add or remove marks the product as touched, even when clamping leaves the count
        // unchanged.
        if (action != ProductAction.ACTION_REFRESH) {
            addedItemSet.add(product.id);
            if (action == ProductAction.ACTION_ADD_ITEM) {
                count += 1;
                // Example: a limit of 6 with 4 other drinks in the cart gives a max of 2. A count
                // of 2 plus one add gives min(3, 2) = 2.
                count = Math.min(count, maxQuantity);
            }
            else {
                count -= 1;
                // Removing at 0 stays at 0 instead of going negative.
                count = Math.max(count, 0);
            }
            // The cart and the listener both receive the new absolute count, not a delta.
            cart.addProduct(product, count);

            TableServiceOrderListener.onQuantityChanged(product, count);
        }

        // The add button shows only for an untouched product with count 0. Otherwise the stepper
        // shows, so the count stays visible after returning to 0.
        final boolean showAddButton = (count == 0 && addedItemSet.contains(product.id) == false);
        layout.addButton.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        layout.stepLayout.setVisibility(showAddButton ? View.GONE : View.VISIBLE);

        layout.productCountTextView.setText(String.valueOf(count));
        layout.leftStepButton.setEnabled(count > 0);
        // At or above the maximum, the plus step is disabled and the error line is shown.
        final boolean reachedMaxQuantity = (count >= maxQuantity);
        layout.rightStepButton.setEnabled(reachedMaxQuantity == false);

        // The error state is captured before it is changed, so the check below can tell whether
        // this call flipped it.
        final boolean errorWasVisible = layout.errorTextView.getVisibility() == View.VISIBLE;
        layout.errorTextView.setVisibility(reachedMaxQuantity ? View.VISIBLE : View.GONE);

        if (reachedMaxQuantity) {
            // Update the error text.
            if (product.alcohol && alcoholLimit > 0) {
                // capping alcoholic drinks
                layout.errorTextView.setText(AppStringManager.INSTANCE.getString("inseat.menu.drinkmax.error", alcoholLimit));
            }
            else {
                // capping item quantity
                layout.errorTextView.setText(AppStringManager.INSTANCE.getString("inseat.menu.itemmax.error", MAX_PRODUCT_QUANTITY));
            }
        }

        // Alcohol count limits affect all cells when out of drinks.
        if (product.alcohol && reachedMaxQuantity != errorWasVisible) {
            // When an alcoholic cell's error state flips, every cell is redrawn, because the
            // shared limit changes the maximum of every other alcoholic product. The redraw goes
            // through Utils.runOnMainThread rather than being called inline, since updateItem also
            // runs from onBindViewHolder. A rebind whose error state already matches triggers
            // nothing more.
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TableServiceOrderAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Only the dropdown text is set per bind; the sponsor is set once when the header holder is
     * created.
     */
    private void setupHeader(final CellInSeatOrderHeaderBinding layout) {
        layout.categoryFilter.dropdownTextView.setText(this.selectedCategory);
    }

    /**
     * onQuantityChanged receives the clamped count after the cart has been updated.
     * onCategoryFilterClicked fires from the header dropdown.
     */
    public interface TableServiceOrderListener {
        void onCategoryFilterClicked();
        void onQuantityChanged(final Product product, int quantity);
    }
    /******************************
     * Inner Classes
     ******************************/

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private CellInSeatOrderItemBinding layout;
        private Product product;
        /**
         * Snapshot of the add button's original children, taken in the constructor. setProduct
         * uses it to restore them after an unavailable label has replaced them on a recycled
         * holder.
         */
        private final List<View> addButtonChildren = new ArrayList<>();

        /**
         * When qtyAvailable is 0 or less, the add button's children are replaced with an
         * "unavailable" label. A null qtyAvailable keeps the button's own content.
         */
        public void setProduct(Product product) {
            this.product = product;

            try{

                // The original children are restored first, because this holder may have been
                // showing an unavailable product before.
                layout.addButton.removeAllViews();
                for (View child : addButtonChildren) {
                    layout.addButton.addView(child);
                }
                layout.addButton.setEnabled(true);

                if (product.qtyAvailable == null) return;

                if (product.qtyAvailable <= 0) {

                    layout.addButton.removeAllViews();

                    TextView textView = new TextView(layout.getRoot().getContext());
                    textView.setText(AppStringManager.INSTANCE.getString("store.product.unavailable"));
                    layout.addButton.addView(textView);
                    layout.addButton.setEnabled(false);

                }

            } catch (Exception | Error ex){
                ex.printStackTrace();
            }
        }

        ProductViewHolder(CellInSeatOrderItemBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
            // Taken before any binding, so the list holds the children defined by the layout.
            for (int i = 0; i < layout.addButton.getChildCount(); i++) {
                addButtonChildren.add(layout.addButton.getChildAt(i));
            }
        }
    }

    /**
     * The sponsor is looked up once by the cart's store id. Any exception or error, for example a
     * missing store, is printed, and the header then shows without a sponsor.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CellInSeatOrderHeaderBinding layout;

        HeaderViewHolder(CellInSeatOrderHeaderBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
            try {
                final Sponsor sponsor = AccountManager.getInstance()
                        .getSponsorForKey(cart.getDataManager().getStore().id);
                if (sponsor != null) {
                    UiUtils.setupSponsor(layout.sponsorLayout, sponsor);
                }
            } catch(Exception | Error ex) {
                ex.printStackTrace();
            }
        }
    }
}
