/*
 * A bar of like, comment, share, next and previous buttons inflated from layout_bottom_bar, the
 * same layout used for the custom tab toolbar. setBottomBarListener routes every button click to
 * one BottomBarLayoutListener. setVisibleItems chooses which buttons appear, the enable methods
 * grey out next or previous, and toggleLike switches the like icon and tint.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.LayoutBottomBarBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BottomBarLayout extends RelativeLayout {
	private static final Logger log = LoggerFactory.getLogger(BottomBarLayout.class);

	private LayoutBottomBarBinding layout;
	private Context context;

	public BottomBarLayout(Context context) {
		super(context);
		init(context);
	}

	public BottomBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_bottom_bar, this, true);
		this.context = context;
	}

	/**
	 * Replaces the click handlers of all five buttons. The listener must not be null, because each
	 * click calls it directly.
	 */
	public void setBottomBarListener(final BottomBarLayoutListener bottomBarLayoutListener) {
		layout.likeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomBarLayoutListener.onLike();
			}
		});

		layout.commentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomBarLayoutListener.onComment();
			}
		});

		layout.shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomBarLayoutListener.onShare();
			}
		});

		layout.nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomBarLayoutListener.onNext();
			}
		});
		layout.prevButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomBarLayoutListener.onPrevious();
			}
		});
	}

	public void setVisibleItems(boolean isLikeVisible,
	                            boolean isCommentVisible,
	                            boolean isShareVisible,
	                            boolean isNextVisible,
	                            boolean isPrevVisible) {

		// GONE, unlike INVISIBLE, frees the hidden button's space in the layout.
		layout.likeButton.setVisibility(isLikeVisible ? VISIBLE : GONE);
		layout.commentButton.setVisibility(isCommentVisible ? VISIBLE : GONE);
		layout.shareButton.setVisibility(isShareVisible ? VISIBLE : GONE);
		layout.nextButton.setVisibility(isNextVisible ? VISIBLE : GONE);
		layout.prevButton.setVisibility(isPrevVisible ? VISIBLE : GONE);
	}

	/**
	 * show the enabled/disabled state of the next button
	 */
	public void enableNextButton(boolean enable) {
		layout.nextButton.setEnabled(enable);
	}

	/**
	 * show the enabled/disabled state of the prev button
	 */
	public void enablePrevButton(boolean enable) {
		layout.prevButton.setEnabled(enable);
	}

	public void toggleLike(boolean isLiked) {
		// A liked state uses the filled icon tinted with the primary color; otherwise the outline
		// icon is tinted gray. Both the tint and the drawable are set on every call, so the button
		// reflects only the last value passed.
		final Drawable likeButton = isLiked ?
				getResources().getDrawable(R.drawable.like_post_icon_filled) :
				getResources().getDrawable(R.drawable.like_post_icon);

		if (isLiked) {
			layout.likeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
		} else {
			layout.likeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.daldalor_gray));
		}
		layout.likeButton.setImageDrawable(likeButton);
	}

	/**
	 * One callback per button, each invoked on that button's click once setBottomBarListener has
	 * been called.
	 */
	public interface BottomBarLayoutListener {
		void onLike();

		void onComment();

		void onShare();

		void onNext();

		void onPrevious();
	}
}
