/*
 * Exposes the eight named views of the include_messaging_chat layout as final typed fields: image
 * views, text views and two linear layouts. Static factories either inflate the layout or attach
 * to a view already inflated from it. All of them end in ViewDataBinding.inflateInternal or bind
 * with this layout id. The returned object is the concrete subclass, which looks the views up and
 * fills these fields.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class IncludeMessagingChatBinding extends ViewDataBinding {
  /**
   * RoundedImageView comes from the makeramen roundedimageview library, so the layout must declare
   * that class for this id.
   */
  @NonNull
  public final RoundedImageView mediaImageView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final ImageView profileImageViewRight;

  @NonNull
  public final TextView statusMsg;

  @NonNull
  public final TextView textBubble;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final ImageView videoButton;

  /**
   * Views arrive by position in alphabetical field order. profileImageView and
   * profileImageViewRight share a type, so swapping them would compile but cross the references.
   */
  protected IncludeMessagingChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView mediaImageView, ImageView profileImageView,
      ImageView profileImageViewRight, TextView statusMsg, TextView textBubble,
      LinearLayout textLayout, LinearLayout userLayout, ImageView videoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaImageView = mediaImageView;
    this.profileImageView = profileImageView;
    this.profileImageViewRight = profileImageViewRight;
    this.statusMsg = statusMsg;
    this.textBubble = textBubble;
    this.textLayout = textLayout;
    this.userLayout = userLayout;
    this.videoButton = videoButton;
  }

  @NonNull
  public static IncludeMessagingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMessagingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeMessagingChatBinding>inflateInternal(inflater, R.layout.include_messaging_chat, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMessagingChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMessagingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the chat root comes back detached and its root layout_ attributes are
    // ignored until the caller adds it somewhere.
    return ViewDataBinding.<IncludeMessagingChatBinding>inflateInternal(inflater, R.layout.include_messaging_chat, null, false, component);
  }

  public static IncludeMessagingChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMessagingChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from include_messaging_chat; the result is cast to this type.
    return (IncludeMessagingChatBinding)bind(component, view, R.layout.include_messaging_chat);
  }
}
