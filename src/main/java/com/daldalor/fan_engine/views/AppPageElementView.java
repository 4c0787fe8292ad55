/*
 * Lays out one app-page element as a banner as wide as the screen. setupAppPageElement sizes the
 * background image, the optional icon and the gradient from the element's aspect ratio, fills in
 * title, header and footer when present, and loads both images. Sizes come from the application
 * context's display width, not from the view's measured width.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.AppPageCacheManager;
import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.apppage.AppPageElement;
import com.daldalor.fan_engine.databinding.CellAppPageElementBinding;
import com.daldalor.fan_engine.enums.AppPageElementAspectRatio;
import com.daldalor.fan_engine.utilities.ImageHelper;

public class AppPageElementView extends LinearLayout {

	private CellAppPageElementBinding layout = null;
	private AppPageElement appPageElement = null;

	public AppPageElementView(Context context) {
		super(context);
		init(context);
	}

	public AppPageElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AppPageElementView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_app_page_element, this, true);
	}

	public void setupAppPageElement(AppPageElement appPageElement) {

		if (appPageElement == null) {
			return;
		}

		this.appPageElement = appPageElement;

		// A missing aspect is written back into the element itself, so the caller's model holds
		// FIVE_OF_ONE afterwards and every size below uses that value.
		if (this.appPageElement.getAspect() == null) {
			this.appPageElement.setAspect(AppPageElementAspectRatio.FIVE_OF_ONE.getAspect());
		}

		Context context = FanEngine.getContext();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		// Height is the screen width times the aspect's numerical value, truncated; for example, a
		// width of 1080 and a value of 0.2 give a 1080 × 216 pixel image.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) (displayMetrics.widthPixels * AppPageElementAspectRatio.getNumericalValue(this.appPageElement.getAspect())));
		layout.backgroundImageView.setLayoutParams(layoutParams);

		// Title, footer and header change only for non-empty values; otherwise each keeps its
		// earlier text and visibility.
		if (this.appPageElement.getTitle() != null && !this.appPageElement.getTitle().isEmpty()) {
			layout.titleTextView.setText(appPageElement.getTitle());
		}

		if (this.appPageElement.getFooter() != null && !this.appPageElement.getFooter().isEmpty()) {
			layout.footerTextView.setText(appPageElement.getFooter());
			layout.footerTextView.setVisibility(View.VISIBLE);
		}

		if (this.appPageElement.getHeader() != null && !this.appPageElement.getHeader().isEmpty()) {
			layout.headerTextView.setText(appPageElement.getHeader());
			layout.headerTextView.setVisibility(View.VISIBLE);
		}

		String imageUrl = this.appPageElement.getImage_url();
		if (imageUrl != null && !imageUrl.isEmpty()) {

			// Load failures, including Errors, are printed and swallowed so the icon and gradient
			// are still set up.
			try {
				AppPageCacheManager.getInstance().loadImage(getContext(), this.appPageElement.getId(), imageUrl, layout.backgroundImageView, -1);
			} catch (Exception | Error e) {
				e.printStackTrace();
			}

		}

		//Set icon size and content
		String iconUrl = this.appPageElement.getIconUrl();
		if (iconUrl != null && !iconUrl.isEmpty()) {
			try {

				//Size the icon as a square as tall as the background
				int backgroundWidth = displayMetrics.widthPixels;

				// This uses the same formula as the background height but rounds instead of
				// truncating, so the two can differ by one pixel; 1080 × 0.2037 gives 220 here and
				// 219 for the background.
				int iconDimension = Math.round(backgroundWidth * AppPageElementAspectRatio.getNumericalValue(this.appPageElement.getAspect()));
				RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconDimension, iconDimension);

				layout.icon.setLayoutParams(iconLayoutParams);
				layout.icon.setVisibility(View.VISIBLE);
				ImageHelper.loadImage(getContext(), this.appPageElement.getIconUrl(), layout.icon);
			} catch (Exception | Error e) {
				e.printStackTrace();
			}
		}

		// The gradient gets exactly the background's size so it covers the whole image.
		if (this.appPageElement.getHasGradient()) {
			FrameLayout.LayoutParams gradientLayoutParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) (displayMetrics.widthPixels * AppPageElementAspectRatio.getNumericalValue(this.appPageElement.getAspect())));
			layout.gradientLayer.setLayoutParams(gradientLayoutParams);
			layout.gradientLayer.setVisibility(View.VISIBLE);
		}
	}
}
