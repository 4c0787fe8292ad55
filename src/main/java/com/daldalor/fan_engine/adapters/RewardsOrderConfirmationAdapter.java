/*
 * Shows a copy of the product list and reads each row's quantity from the shared ShoppingCart. The
 * step buttons are wired once per holder. They change the cart for the holder's current product,
 * update that row's count at once, and tell the ProductsListener, which handles any wider refresh.
 * Prices use the US locale with two decimals.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.databinding.CellRewardsConfirmationItemBinding;
import com.daldalor.fan_engine.models.ShoppingCart;
import com.daldalor.fan_engine.utilities.ImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The products of the rewards checkout, each with its price in rewards and a quantity stepper that
 * changes the cart directly.
 */
public class RewardsOrderConfirmationAdapter extends RecyclerView.Adapter<RewardsOrderConfirmationAdapter.ProductViewHolder> {

    public interface ProductsListener {
        void onQuantityChanged(Product product, int quantity);
    }

    private Context context;
    /**
     * Shared with the caller, and the adapter both reads quantities from it and writes them to it.
     */
    private ShoppingCart cart;
    private ProductsListener productsListener;
    private List<Product> products = new ArrayList<>();

    public RewardsOrderConfirmationAdapter(Context context, ShoppingCart cart, ProductsListener productsListener) {
        this.context = context;
        this.cart = cart;
        this.productsListener = productsListener;
    }

    /**
     * A null list empties the list.
     */
    public void setItems(List<Product> products) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellRewardsConfirmationItemBinding layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_rewards_confirmation_item, parent, false);
        final ProductViewHolder holder = new ProductViewHolder(layout);
        // The holder's product is read when clicked, so the buttons follow the product last bound.
        layout.leftStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(holder, -1);
            }
        });
        layout.rightStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(holder, 1);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        Product product = products.get(position);
        holder.product = product;

        ImageHelper.loadImage(context, product.getCLCroppedURL(), holder.layout.productImageView, R.drawable.product_rewards_default);
        holder.layout.productName.setText(product.name);
        // The US locale always gives a dot and two decimals, so 12.5 shows as 12.50.
        holder.layout.productPrice.setText(String.format(Locale.US, "%.2f", product.getPrice()));
        // The count comes from the cart, so it stays correct when a recycled row is bound to
        // another product.
        holder.layout.productCountTextView.setText(String.valueOf(cart.getQuantity(product.id)));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Going below one removes the product from the cart; the listener then refreshes the list.
     */
    private void changeQuantity(ProductViewHolder holder, int step) {
        Product product = holder.product;
        // The quantity cannot go below zero. From 1, a step of -1 gives 0, and from 0 it stays 0.
        // From 2, a step of +1 gives 3.
        int quantity = Math.max(cart.getQuantity(product.id) + step, 0);
        // The new total is passed to the cart, not the step.
        cart.addProduct(product, quantity);
        // Only the count text is updated, so the row is not rebound.
        holder.layout.productCountTextView.setText(String.valueOf(quantity));
        // Also called with 0, so the listener learns when a product has been taken out.
        productsListener.onQuantityChanged(product, quantity);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private CellRewardsConfirmationItemBinding layout;
        private Product product;

        ProductViewHolder(CellRewardsConfirmationItemBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
        }
    }
}
