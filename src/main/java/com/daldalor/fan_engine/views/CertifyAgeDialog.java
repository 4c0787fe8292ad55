/*
 * Presents alcohol policy text for a store and records whether the user certified their age.
 * onCreate takes the store from the data manager that matches the given StoreType and closes at
 * once when there is none. Otherwise it fills the title, body and acknowledgement from the store's
 * own policy strings, or from localized templates that carry the minimum age. Submitting copies
 * the checkbox state into isAccepted and then dismisses, so callers read isAccepted once the
 * dialog is gone.
 */
package com.daldalor.fan_engine.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.databinding.LayoutCertifyAgeBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.ExpressStoreDataManager;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.TableServiceStoreDataManager;

public class CertifyAgeDialog extends Dialog {

    private StoreType storeType;
    private Store store;
    /**
     * Used when the store gives no positive alcoholMinimumAge.
     */
    private static final int ALCOHOL_MIN_AGE = 21;

    private LayoutCertifyAgeBinding binding;
    /**
     * Stays false unless the submit button is pressed while the checkbox is checked. Cancel, or
     * any other dismissal, leaves it unchanged.
     */
    public boolean isAccepted;

    public CertifyAgeDialog(@NonNull Context context, StoreType storeType) {
        super(context);
        this.storeType = storeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_certify_age, null, false);
        setContentView(binding.getRoot());

        // Retrieve the store
        switch (storeType) {
            case IN_SEAT:
                store = InSeatStoreDataManager.getInstance().getStore();
                break;
            case EXPRESS:
                store = ExpressStoreDataManager.getInstance().getStore();
                break;
            case TABLE_SERVICE:
                store = TableServiceStoreDataManager.getInstance().getStore();
                break;
        }
        // If no store exists for this type, or the type has no case above, the dialog closes
        // before any text or listener is set, so isAccepted stays false.
        if (store == null) {
            dismiss();
            return;
        }

        // Get alcohol minimum age
        int alcoholMinAge = ALCOHOL_MIN_AGE;
        // For example, a store with alcoholMinimumAge 18 puts 18 in the default texts, while 0
        // keeps 21.
        if (store != null && store.alcoholMinimumAge > 0) {
            alcoholMinAge = store.alcoholMinimumAge;
        }

        String headerText;
        // Each of the three texts prefers the store's own non-empty policy string. Otherwise it
        // formats a localized template with the minimum age.
        if(!StringUtils.isEmpty(store.alcoholPolicyHeader)){
            headerText = store.alcoholPolicyHeader;
        } else {
            headerText = AppStringManager.INSTANCE.getString("inseat.verify.heading", new Object[]{alcoholMinAge});
        }
        binding.titleTextView.setText(headerText);

        String bodyText;
        if(!StringUtils.isEmpty(store.alcoholPolicyBody)){
            bodyText = store.alcoholPolicyBody;
        } else {
            bodyText = AppStringManager.INSTANCE.getString("inseat.verify.body", new Object[]{alcoholMinAge});
        }
        binding.certifyBodyTextView.setText(bodyText);

        String acknowledgement;
        if(!StringUtils.isEmpty(store.alcoholPolicyAcknowledgement)){
            acknowledgement = store.alcoholPolicyAcknowledgement;
        } else {
            acknowledgement = AppStringManager.INSTANCE.getString("inseat.verify.agreement", new Object[]{alcoholMinAge});
        }
        binding.certifyText.setText(acknowledgement);

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAccepted = binding.certifyCheckbox.isChecked();
                dismiss();
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping anywhere in the certify row toggles the checkbox. The toggle also fires the
        // checked-change listener below, so the submit button state follows either way.
        binding.certifyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.certifyCheckbox.toggle();
                setEnabledButton();
            }
        });

        binding.certifyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setEnabledButton();
            }
        });
    }

    /**
     * Enables submit only while the checkbox is checked and sets its text colour to match. It runs
     * only after checkbox changes, so until the first change the submit button keeps the state the
     * layout gives it.
     */
    private void setEnabledButton() {
        if (binding.certifyCheckbox.isChecked()) {
            binding.submitButton.setEnabled(true);
            binding.submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6E6E6E));
        } else {
            binding.submitButton.setEnabled(false);
            binding.submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.daldalor_light_gray));
        }
    }
}
