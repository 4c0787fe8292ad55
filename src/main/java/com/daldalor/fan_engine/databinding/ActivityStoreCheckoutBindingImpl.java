/*
 * Concrete binding for the store checkout layout: it finds every view and include and places them
 * in a 33-slot array, hands the slots to the base constructor, and from then on tracks changes
 * only for the eight nested include bindings. Change notifications from an include arrive at
 * onFieldChange, which sets that include's bit in mDirtyFlags; executeBindings later clears the
 * flags and re-executes all eight includes. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each fan out over the same eight includes, so adding an include means touching
 * each of them, onFieldChange and the constructor's slot mapping. The class itself binds no values
 * into views.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.BR;

public class ActivityStoreCheckoutBindingImpl extends ActivityStoreCheckoutBinding  {

    /**
     * Slot plan of the binding array: slot 0 is the root, slots 1 and 2 are the two views that
     * contain includes, slots 3 to 10 are the includes and slots 11 to 32 are views found by id,
     * which gives 33 slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 33 must equal the count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(33);
        // Container slot 1 holds three includes; the three arrays are parallel, so position i of
        // the names fills the slot at position i of the second array with the layout at position i
        // of the third, e.g. include_in_seat_tip goes to slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar", "include_in_seat_selection", "include_in_seat_tip"},
            new int[] {3, 4, 5},
            new int[] {com.daldalor.fan_engine.R.layout.include_toolbar,
                com.daldalor.fan_engine.R.layout.include_in_seat_selection,
                com.daldalor.fan_engine.R.layout.include_in_seat_tip});
        // Container slot 2 holds the remaining five includes in slots 6 to 10; the constructor
        // passes this container as userLoggedInView.
        sIncludes.setIncludes(2, 
            new String[] {"include_payment_method", "include_checkout_phone_number", "include_checkout_username_description", "include_table_and_name_set", "include_primary_color_button"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {com.daldalor.fan_engine.R.layout.include_payment_method,
                com.daldalor.fan_engine.R.layout.include_checkout_phone_number,
                com.daldalor.fan_engine.R.layout.include_checkout_username_description,
                com.daldalor.fan_engine.R.layout.include_table_and_name_set,
                com.daldalor.fan_engine.R.layout.include_primary_color_button});
        // Maps view ids to slots so mapBindings can place views it finds by id; e.g.
        // eventTitleView lands in slot 11, which the constructor passes as the eventTitleView
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.eventTitleView, 11);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.topDividerView, 12);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.recyclerView, 13);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.tipDividerView, 14);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsApplyLayout, 15);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsHeader, 16);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsIconImageView, 17);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsBalanceTextView, 18);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsApplyTextView, 19);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.subtotal, 20);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.subtotalTextView, 21);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.tipLabelTextView, 22);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.tipTextView, 23);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsLineItemLayout, 24);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsLabel, 25);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rewardsLineItemTextView, 26);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.totalLabel, 27);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.totalTextView, 28);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.totalDividerView, 29);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.paymentDividerView, 30);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.phoneNumberDividerView, 31);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.purchaseButtonDividerView, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the root hierarchy with the two static tables and returns the 33-slot
     * array that the private constructor unpacks.
     */
    public ActivityStoreCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the slot given in the static tables; a wrong index either fails
     * the cast or quietly binds a different view to the field.
     */
    private ActivityStoreCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count, one per include whose changes onFieldChange handles with
        // ids 0 to 7.
        super(bindingComponent, root, 8
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (com.daldalor.fan_engine.databinding.IncludeTableAndNameSetBinding) bindings[9]
            , (com.daldalor.fan_engine.databinding.IncludeCheckoutUsernameDescriptionBinding) bindings[8]
            , (android.view.View) bindings[30]
            , (com.daldalor.fan_engine.databinding.IncludePaymentMethodBinding) bindings[6]
            , (android.view.View) bindings[31]
            , (com.daldalor.fan_engine.databinding.IncludeCheckoutPhoneNumberBinding) bindings[7]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[10]
            , (android.view.View) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (com.daldalor.fan_engine.views.CustomTextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (com.daldalor.fan_engine.databinding.IncludeInSeatSelectionBinding) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (com.daldalor.fan_engine.databinding.IncludeInSeatTipBinding) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[3]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (com.daldalor.fan_engine.views.CustomTextView) bindings[28]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tags on the root and on both container views once mapping is done; setRootTag
        // then marks root so this binding can be found from that view later.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.userLoggedInView.setTag(null);
        setRootTag(root);
        // Field initialisers have already set mDirtyFlags to all ones; invalidateAll replaces that
        // with 0x100 and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Sets only flag 8, the bit that belongs to no include, then invalidates every include so the
     * whole tree rebinds, and only then calls requestRebind to schedule the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        toolbar.invalidateAll();
        seatLayout.invalidateAll();
        tipLayout.invalidateAll();
        paymentMethodLayout.invalidateAll();
        phoneNumberView.invalidateAll();
        nameDescription.invalidateAll();
        nameAndTableLayout.invalidateAll();
        purchaseButton.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags are nonzero or any include has pending
     * bindings, checking the includes in a fixed order and stopping at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of mDirtyFlags; the include checks run after it is
        // released, so this binding's monitor is not held while asking the includes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (seatLayout.hasPendingBindings()) {
            return true;
        }
        if (tipLayout.hasPendingBindings()) {
            return true;
        }
        if (paymentMethodLayout.hasPendingBindings()) {
            return true;
        }
        if (phoneNumberView.hasPendingBindings()) {
            return true;
        }
        if (nameDescription.hasPendingBindings()) {
            return true;
        }
        if (nameAndTableLayout.hasPendingBindings()) {
            return true;
        }
        if (purchaseButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored: the value is ignored and true is returned for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Hands the same owner, possibly null, to the base class and to all eight includes, so every
     * include uses the same owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        seatLayout.setLifecycleOwner(lifecycleOwner);
        tipLayout.setLifecycleOwner(lifecycleOwner);
        paymentMethodLayout.setLifecycleOwner(lifecycleOwner);
        phoneNumberView.setLifecycleOwner(lifecycleOwner);
        nameDescription.setLifecycleOwner(lifecycleOwner);
        nameAndTableLayout.setLifecycleOwner(lifecycleOwner);
        purchaseButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the include's position among the observed local fields, and this numbering,
     * not the order in invalidateAll, decides the dirty bit; e.g. id 1 is tipLayout and sets 0x2.
     * Any other id returns false, so the base class requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeTipLayout((com.daldalor.fan_engine.databinding.IncludeInSeatTipBinding) object, fieldId);
            case 2 :
                return onChangePhoneNumberView((com.daldalor.fan_engine.databinding.IncludeCheckoutPhoneNumberBinding) object, fieldId);
            case 3 :
                return onChangeSeatLayout((com.daldalor.fan_engine.databinding.IncludeInSeatSelectionBinding) object, fieldId);
            case 4 :
                return onChangeNameAndTableLayout((com.daldalor.fan_engine.databinding.IncludeTableAndNameSetBinding) object, fieldId);
            case 5 :
                return onChangePaymentMethodLayout((com.daldalor.fan_engine.databinding.IncludePaymentMethodBinding) object, fieldId);
            case 6 :
                return onChangePurchaseButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 7 :
                return onChangeNameDescription((com.daldalor.fan_engine.databinding.IncludeCheckoutUsernameDescriptionBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId equal to BR._all marks the toolbar dirty with bit 0x1 and returns true, which
     * makes the base class request a rebind; any other fieldId returns false and leaves the flags
     * alone.
     */
    private boolean onChangeToolbar(com.daldalor.fan_engine.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            // OR-ing under the lock adds this bit without losing bits that other notifications set
            // at the same time.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for tipLayout, with bit 0x2.
     */
    private boolean onChangeTipLayout(com.daldalor.fan_engine.databinding.IncludeInSeatTipBinding TipLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for phoneNumberView, with bit 0x4.
     */
    private boolean onChangePhoneNumberView(com.daldalor.fan_engine.databinding.IncludeCheckoutPhoneNumberBinding PhoneNumberView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for seatLayout, with bit 0x8; bits accumulate, so a tipLayout change followed by a
     * seatLayout change leaves 0x2 | 0x8 = 0xA.
     */
    private boolean onChangeSeatLayout(com.daldalor.fan_engine.databinding.IncludeInSeatSelectionBinding SeatLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for nameAndTableLayout, with bit 0x10.
     */
    private boolean onChangeNameAndTableLayout(com.daldalor.fan_engine.databinding.IncludeTableAndNameSetBinding NameAndTableLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for paymentMethodLayout, with bit 0x20.
     */
    private boolean onChangePaymentMethodLayout(com.daldalor.fan_engine.databinding.IncludePaymentMethodBinding PaymentMethodLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for purchaseButton, with bit 0x40.
     */
    private boolean onChangePurchaseButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding PurchaseButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule for nameDescription, with bit 0x80, the highest include bit, just below the 0x100
     * that invalidateAll sets.
     */
    private boolean onChangeNameDescription(com.daldalor.fan_engine.databinding.IncludeCheckoutUsernameDescriptionBinding NameDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock, so changes that arrive during this pass set fresh
     * bits for the next one. Every include is then executed in turn whatever bits were set, since
     * this class binds nothing of its own.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings as part of this pass instead of
        // leaving them to a separate scheduled rebind.
        executeBindingsOn(toolbar);
        executeBindingsOn(seatLayout);
        executeBindingsOn(tipLayout);
        executeBindingsOn(paymentMethodLayout);
        executeBindingsOn(phoneNumberView);
        executeBindingsOn(nameDescription);
        executeBindingsOn(nameAndTableLayout);
        executeBindingsOn(purchaseButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): tipLayout
        flag 2 (0x4L): phoneNumberView
        flag 3 (0x8L): seatLayout
        flag 4 (0x10L): nameAndTableLayout
        flag 5 (0x20L): paymentMethodLayout
        flag 6 (0x40L): purchaseButton
        flag 7 (0x80L): nameDescription
        flag 8 (0x100L): null
    flag mapping end*/
}
