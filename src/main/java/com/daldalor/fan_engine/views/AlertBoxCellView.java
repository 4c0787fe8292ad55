/*
 * Custom view that shows one alert. It inflates a data-bound layout and stays registered on the
 * shared Otto bus only while attached to a window. setUpAlertMessage copies an Alert's fields into
 * the view and fills in the title, time, body, image and an optional action button.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.alert.Alert;
import com.daldalor.fan_engine.api.models.alert.Priority;
import com.daldalor.fan_engine.databinding.LayoutAlertCellViewBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.squareup.otto.Bus;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertBoxCellView
	extends RelativeLayout implements View.OnAttachStateChangeListener {

	/**
	 * Protected so subclasses can reach the bound child views.
	 */
	protected LayoutAlertCellViewBinding layout;
	private static final Logger log = LoggerFactory.getLogger(AlertBoxCellView.class);

	protected Bus bus;
	private String alertId;
	private String imageUrl;
	private String title;
	private String body;
	private Date timestamp;
	private String link;
	private Priority priority;


	public AlertBoxCellView(Context context) {
		super(context);
		init(null);
	}

	public AlertBoxCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public AlertBoxCellView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_alert_cell_view, this, true);
		// Registration is tied to the attach and detach callbacks below, so bus events reach the
		// view only while it is attached, and each register is matched by one unregister.
		bus = MainBus.getBus();
		addOnAttachStateChangeListener(this);
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		bus.register(this);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		bus.unregister(this);
	}

	public void setUpAlertMessage(Context context, Alert alert, boolean showAsBoldText) {
		// A null alert or context leaves the view exactly as it was.
		if (alert == null || context == null) {
			return;
		}

		alertId = alert.getId();
		// A null image URL becomes an empty string so the isImage check below always gets a
		// non-null value.
		imageUrl = alert.getImageUrl() == null ? "" : alert.getImageUrl();
		title = alert.getTitle();
		body = alert.getBody();
		timestamp = alert.getCreatedAt();
		link = alert.getLink();
		priority = alert.getPriority();

		layout.titleTextView.setText(title);
		layout.timeTextView.setText(DateUtils.getDateTimeString(timestamp));

		// Bold is only applied here. Passing false restores the normal typeface.
		if (showAsBoldText) {
			layout.titleTextView.setTypeface(null, Typeface.BOLD);
			layout.contentTextView.setTypeface(null, Typeface.BOLD);
			layout.timeTextView.setTypeface(null, Typeface.BOLD);
		} else {
			layout.titleTextView.setTypeface(null, Typeface.NORMAL);
			layout.contentTextView.setTypeface(null, Typeface.NORMAL);
			layout.timeTextView.setTypeface(null, Typeface.NORMAL);
		}

		// With a usable image URL, the rounded image is loaded from the network through
		// ImageHelper, with the team icon passed along. Otherwise the team icon is set directly
		// and no load happens.
		if (ImageHelper.isImage(imageUrl)) {
			layout.alertImageView.setVisibility(View.VISIBLE);
			ImageHelper.loadRoundImage(context, imageUrl, layout.alertImageView, R.drawable.team_icon);
		} else {
			layout.alertImageView.setImageResource(R.drawable.team_icon);
		}

		layout.contentTextView.setText(body);

		// The button label is looked up by key from AppStringManager, not from Android string
		// resources.
		layout.alertButtonTitle.setText(AppStringManager.INSTANCE.getString("alertbox.item.click"));

		// The divider and action button appear only for a non-null, non-empty link; otherwise both
		// are GONE so they take no space.
		boolean shouldShowAlertButton = link != null && !link.isEmpty();
		
		if (shouldShowAlertButton) {
			layout.alertDividerLine.setVisibility(View.VISIBLE);
			layout.alertButtonLayout.setVisibility(View.VISIBLE);
		} else {
			layout.alertDividerLine.setVisibility(View.GONE);
			layout.alertButtonLayout.setVisibility(View.GONE);
		}

	}
}
