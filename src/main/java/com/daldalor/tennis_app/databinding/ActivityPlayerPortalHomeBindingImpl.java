/*
 * Provides the concrete binding for the player portal home layout. It walks the inflated tree once
 * with mapBindings into a 29-slot array, passes the public slots to the parent constructor, keeps
 * private references to the toolbar include and five LinearLayouts, and then marks everything for
 * a first rebind. No view values are set directly here: executeBindings clears a 64-bit dirty mask
 * and runs each of the seven included bindings. onFieldChange maps local field ids 0 to 5 to six
 * of those included bindings, and a whole-binding change sets one bit for each; invalidateAll sets
 * bit 6 as a marker that covers everything.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.tennis_app.BR;
import com.daldalor.tennis_app.R;

public class ActivityPlayerPortalHomeBindingImpl extends ActivityPlayerPortalHomeBinding {

    /**
     * For each host-view slot, lists the names, target slots and layout ids of the layouts
     * included inside it; 29 is the total number of slots in the binding array. Example:
     * setIncludes(1, ...) says the toolbar layout sits inside the view at slot 1, which is the
     * AppBarLayout, and that its binding goes into slot 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {9},
            new int[] {R.layout.include_toolbar});
        // Slot 2, loginContainer, holds two includes: the edit field goes into slot 10
        // (loginCodeField) and a button goes into slot 11 (signInButton). The name, slot and
        // layout arrays must keep the same length and the same order.
        sIncludes.setIncludes(2, 
            new String[] {"include_edit_field", "include_primary_color_button"},
            new int[] {10, 11},
            new int[] {R.layout.include_edit_field,
                R.layout.include_primary_color_button});
        // Slots 3 to 6 each hold a single button include that goes into slots 12 to 15. The
        // constructor below passes slot 12 as buttonPractice, 13 as buttonTransportation, 14 as
        // buttonConcierge and 15 as buttonContacts.
        sIncludes.setIncludes(3, 
            new String[] {"include_primary_color_button"},
            new int[] {12},
            new int[] {R.layout.include_primary_color_button});
        sIncludes.setIncludes(4, 
            new String[] {"include_primary_color_button"},
            new int[] {13},
            new int[] {R.layout.include_primary_color_button});
        sIncludes.setIncludes(5, 
            new String[] {"include_primary_color_button"},
            new int[] {14},
            new int[] {R.layout.include_primary_color_button});
        sIncludes.setIncludes(6, 
            new String[] {"include_primary_color_button"},
            new int[] {15},
            new int[] {R.layout.include_primary_color_button});
        // Views found by android:id go into slot 8 and slots 16 to 28. With slots 0 to 7 read
        // directly in the constructor and the include slots 9 to 15, every index from 0 to 28 is
        // used exactly once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnPhotoShelter, 8);
        sViewsWithIds.put(R.id.coordinatorLayout, 16);
        sViewsWithIds.put(R.id.teamLogoImageView, 17);
        sViewsWithIds.put(R.id.loginHeaderTextView, 18);
        sViewsWithIds.put(R.id.loginHeaderDetailTextView, 19);
        sViewsWithIds.put(R.id.homeContainer, 20);
        sViewsWithIds.put(R.id.homeHeaderTextView, 21);
        sViewsWithIds.put(R.id.homeHeaderDetailTextView, 22);
        sViewsWithIds.put(R.id.viewChatPractice, 23);
        sViewsWithIds.put(R.id.viewChatIconPractice, 24);
        sViewsWithIds.put(R.id.viewChatTransportation, 25);
        sViewsWithIds.put(R.id.viewChatIconTransportation, 26);
        sViewsWithIds.put(R.id.viewChatConcierge, 27);
        sViewsWithIds.put(R.id.viewChatIconConcierge, 28);
    }
    // views
    @NonNull
    private final com.daldalor.fan_engine.databinding.IncludeToolbarBinding mboundView1;
    /**
     * The LinearLayouts in slots 3 to 7 stay private because the base class has no field for them;
     * slots 3 to 6 hold the button includes listed in sIncludes, and slot 7 hosts no include.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    /**
     * mapBindings walks the root once and fills the array; the private constructor then only
     * casts. The slot count 29 has to match the count given to IncludedLayouts.
     */
    public ActivityPlayerPortalHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerPortalHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count and matches onFieldChange cases 0 to 5 and dirty bits 0x1
        // to 0x20. Each cast below must line up with the base constructor's parameter order, so
        // bindings[14] goes to buttonConcierge even though it appears third.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[14]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[15]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[12]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[16]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            );
        // Clears the tags that were used to find these views while mapping, which leaves the tag
        // free for the app to use.
        this.appBarLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.loginContainer.setTag(null);
        // The toolbar binding from slot 9 has no public field; it is registered as contained so
        // that its rebinds follow this binding.
        this.mboundView1 = (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[9];
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on the same root returns
        // this instance instead of mapping the tree again.
        setRootTag(root);
        // Has to come last: invalidateAll calls methods on all seven included bindings, and any
        // field assigned after this point would still be null when it runs.
        invalidateAll();
    }

    /**
     * Rebinds everything: it marks this binding dirty, invalidates each included binding, and then
     * requestRebind schedules a single executeBindings pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing means the all-ones starting value of mDirtyFlags
                // turns into exactly 0x40 once the constructor calls this method.
                mDirtyFlags = 0x40L;
        }
        mboundView1.invalidateAll();
        loginCodeField.invalidateAll();
        signInButton.invalidateAll();
        buttonPractice.invalidateAll();
        buttonTransportation.invalidateAll();
        buttonConcierge.invalidateAll();
        buttonContacts.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own mask is read under the lock; the included bindings are checked outside
        // it, one after another, and the method returns at the first that reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (loginCodeField.hasPendingBindings()) {
            return true;
        }
        if (signInButton.hasPendingBindings()) {
            return true;
        }
        if (buttonPractice.hasPendingBindings()) {
            return true;
        }
        if (buttonTransportation.hasPendingBindings()) {
            return true;
        }
        if (buttonConcierge.hasPendingBindings()) {
            return true;
        }
        if (buttonContacts.hasPendingBindings()) {
            return true;
        }
        // Reached only when the mask is zero and all seven included bindings report nothing
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value; no field in this class holds a
        // variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every included binding, so their observers follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        loginCodeField.setLifecycleOwner(lifecycleOwner);
        signInButton.setLifecycleOwner(lifecycleOwner);
        buttonPractice.setLifecycleOwner(lifecycleOwner);
        buttonTransportation.setLifecycleOwner(lifecycleOwner);
        buttonConcierge.setLifecycleOwner(lifecycleOwner);
        buttonContacts.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id decides which included binding changed, and the cast has to match
        // that slot. An id that is not listed falls through to false, which triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonConcierge((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 1 :
                return onChangeButtonPractice((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 2 :
                return onChangeButtonContacts((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 3 :
                return onChangeSignInButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 4 :
                return onChangeButtonTransportation((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 5 :
                return onChangeLoginCodeField((com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning the whole included binding changed, sets a bit; any other field id
     * returns false. Example: slot 0, concierge, sets 0x1.
     */
    private boolean onChangeButtonConcierge(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding ButtonConcierge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        /**
         * Slot 1, the practice button, sets 0x2 on a whole-binding change.
         */
        private boolean onChangeButtonPractice(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding ButtonPractice, int fieldId) {
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * Slot 2, the contacts button, sets 0x4.
             */
            private boolean onChangeButtonContacts(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding ButtonContacts, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                        }
                        return true;
                    }
                    return false;
                }
                /**
                 * Slot 3, the sign-in button, sets 0x8.
                 */
                private boolean onChangeSignInButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding SignInButton, int fieldId) {
                    if (fieldId == BR._all) {
                        synchronized(this) {
                                mDirtyFlags |= 0x8L;
                            }
                            return true;
                        }
                        return false;
                    }
                    /**
                     * Slot 4, the transportation button, sets 0x10.
                     */
                    private boolean onChangeButtonTransportation(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding ButtonTransportation, int fieldId) {
                        if (fieldId == BR._all) {
                            synchronized(this) {
                                    mDirtyFlags |= 0x10L;
                                }
                                return true;
                            }
                            return false;
                        }
                        /**
                         * Slot 5, the login code field, sets 0x20, the highest per-field bit
                         * before the 0x40 marker.
                         */
                        private boolean onChangeLoginCodeField(com.daldalor.fan_engine.databinding.IncludeEditFieldBinding LoginCodeField, int fieldId) {
                            if (fieldId == BR._all) {
                                synchronized(this) {
                                        mDirtyFlags |= 0x20L;
                                    }
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            protected void executeBindings() {
                                long dirtyFlags = 0;
                                // Copies the mask and resets it to zero under one lock, so a
                                // change that arrives while the bindings run sets fresh bits for
                                // the next pass.
                                synchronized(this) {
                                    dirtyFlags = mDirtyFlags;
                                    mDirtyFlags = 0;
                                }
                                // Runs the pending work of each included binding in the same order
                                // that invalidateAll uses.
                                executeBindingsOn(mboundView1);
                                executeBindingsOn(loginCodeField);
                                executeBindingsOn(signInButton);
                                executeBindingsOn(buttonPractice);
                                executeBindingsOn(buttonTransportation);
                                executeBindingsOn(buttonConcierge);
                                executeBindingsOn(buttonContacts);
                            }
                            // dirty flag
                            private  long mDirtyFlags = 0xffffffffffffffffL;
                            /* flag mapping
                                flag 0 (0x1L): buttonConcierge
                                flag 1 (0x2L): buttonPractice
                                flag 2 (0x4L): buttonContacts
                                flag 3 (0x8L): signInButton
                                flag 4 (0x10L): buttonTransportation
                                flag 5 (0x20L): loginCodeField
                                flag 6 (0x40L): null
                            flag mapping end*/
}
