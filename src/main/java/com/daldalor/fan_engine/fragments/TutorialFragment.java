/*
 * Shows one tutorial page. newInstance serializes the TutorialData to JSON in the fragment's
 * arguments, and onCreateView parses it back and fills the image, title and message views.
 */
package com.daldalor.fan_engine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.TutorialData;
import com.daldalor.fan_engine.databinding.FragmentTutorialBinding;

public class TutorialFragment extends BaseFragment {

    public static final String EXTRA_TUTORIAL_DATA = "EXTRA_TUTORIAL_DATA";

    private FragmentTutorialBinding binding;

    public static TutorialFragment newInstance(TutorialData tutorialData) {
        TutorialFragment fragment = new TutorialFragment();

        Bundle bundle = new Bundle();
        // The data is passed as a JSON string, not as the object, so it can be stored in the
        // arguments bundle.
        bundle.putString(EXTRA_TUTORIAL_DATA, GsonFactory.toJson(tutorialData));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, container, false);

        Bundle bundle = getArguments();
        TutorialData tutorialData = null;
        if (bundle != null) {
            String json = bundle.getString(EXTRA_TUTORIAL_DATA);
            if (json != null) {
                tutorialData = GsonFactory.fromJson(json, TutorialData.class);
            }
        }

        // If there are no arguments or no JSON, the views keep whatever the layout defines.
        if (tutorialData != null) {
            binding.imageView.setImageResource(tutorialData.getImageResource());
            binding.titleTextView.setText(tutorialData.getTitle());
            // getTitleColorId gives a color resource id, which BaseFragment.getColor resolves to a
            // color value.
            binding.titleTextView.setTextColor(getColor(tutorialData.getTitleColorId()));
            binding.messageTextView.setText(tutorialData.getMessage());
        }

        return binding.getRoot();
    }
}
