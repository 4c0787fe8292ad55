/*
 * Static Android UI helpers covering runtime permission prompts, view positions and screen sizes,
 * expand and collapse animations, dialogs, snackbars, pager dots, link text, ticketing headers,
 * sponsor banners, profile avatars and deep link rewriting. Permission requests pass from
 * requestPermission through an optional location explanation dialog into askPermission and
 * ActivityCompat, and handleRequestPermissionsResult reads the answer. The filter dialog builds
 * its bottom sheet and then relies on keepDialogExpanded and showDialog. Every showSnackbar
 * overload ends in the one taking a color and a duration. The mutable static state is the cached
 * screen size and the time of the last permission prompt.
 */
package com.daldalor.fan_engine.utilities;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.WebViewActivity;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.CellFilterItemBinding;
import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.databinding.CellSponsorStreakBinding;
import com.daldalor.fan_engine.databinding.DialogFilterBinding;
import com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding;
import com.daldalor.fan_engine.databinding.IncludeProfileBinding;
import com.daldalor.fan_engine.databinding.IncludeTicketingEventDetailsBinding;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UiUtils {

	private static final Logger log = LoggerFactory.getLogger( UiUtils.class );
	/**
	 * Preference key under which the filter dialog stores the URL typed for a row labelled
	 * "custom", written through PreferenceUtils just before the listener is told of the choice.
	 */
	public static final String CUSTOM_SERVER = "CUSTOM:";

	/**
	 * These codes go to ActivityCompat.requestPermissions and come back in the host's
	 * onRequestPermissionsResult. getPermissionFromRequest maps each code to its manifest
	 * permissions, so a code without a case there is refused with false.
	 */
	public static final int REQUEST_PERMISSION_LOCATION = 5001;
	public static final int REQUEST_PERMISSION_EXTERNAL_READ = 5002;
	public static final int REQUEST_PERMISSION_TAKE_PHOTO = 5003;
	public static final int REQUEST_PERMISSION_TAKE_VIDEO = 5004;
	public static final int REQUEST_PERMISSION_EXTERNAL_WRITE = 5005;
	public static final int REQUEST_PERMISSION_CONTACTS_READ = 5006;

	/**
	 * Zero means the value hasn't been measured yet. Nothing in this class resets these fields, so
	 * the first measured value is returned for the rest of the process.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Wall-clock milliseconds of the most recent system permission prompt, set only just before
	 * ActivityCompat.requestPermissions runs; it stays 0 until the first prompt.
	 */
	private static long permissionAskedMs = 0;
	/**
	 * Palette for initials avatars; setupProfileView picks one of these ten entries with a Random
	 * seeded from the fan's hashCode.
	 */
	private static int profileColorArr [] = {
			Color.parseColor( "#da4553" ), Color.parseColor( "#e9573e" ), Color.parseColor( "#f6bb43" ),
			Color.parseColor( "#8cc051" ), Color.parseColor( "#37bb9b" ), Color.parseColor( "#3caeda" ),
			Color.parseColor( "#4b89dc" ), Color.parseColor( "#967bdc" ), Color.parseColor( "#d870ad" ),
			Color.parseColor( "#434a54" ) };

	public static long getPermissionAskedMs() {
		return permissionAskedMs;
	}

	/**
	 * Returns false when the code is unknown or every mapped permission is already granted.
	 * Returns true once the system prompt or the explanation dialog has been started; true doesn't
	 * mean granted, since the answer arrives later in onRequestPermissionsResult.
	 */
	public static boolean requestPermission( final Activity activity, int request ) {
		final int requestCode = request;
		final String [] permissions = getPermissionFromRequest( request );

		if( permissions == null ) {
			return false;
		}

		boolean isGranted = true;
		// One missing permission is enough to ask for the whole set. For example, TAKE_PHOTO with
		// storage granted but camera denied requests both again.
		for( String permission : permissions ) {
			if( !Utils.isPermissionGranted( activity, permission ) ) {
				isGranted = false;
				break;
			}
		}

		if( isGranted ) {
			log.debug( "requestPermission: already have permission for: {}",
			           Arrays.toString( permissions ) );
			return false;
		}

		// Only the location code gets an explanation dialog first; every other known code goes
		// straight to the system prompt.
		if( request == REQUEST_PERMISSION_LOCATION ) {
			log.debug( "requestPermission: explain: location permission" );

			AlertDialog.Builder builder = new AlertDialog.Builder( activity );
			// The dialog can't be closed with back or an outside tap, so the continue button is
			// the only way out, and it always leads on to the system prompt.
			builder.setCancelable( false );
			// The click listener holds the activity weakly. If the activity has been collected by
			// the time the button is tapped, askPermission receives null, logs an error and asks
			// nothing.
			final WeakReference<Activity> reference = new WeakReference<Activity>( activity );

			View view = activity.getLayoutInflater().inflate( R.layout.dialog_permission_location, null );
            TextView titleTextView = view.findViewById(R.id.permissionLocationTitle);
            titleTextView.setText(AppStringManager.INSTANCE.getString("permission.title.label"));
            TextView messageTextView = view.findViewById(R.id.permissionLocationLabel);
            messageTextView.setText(AppStringManager.INSTANCE.getString("permission.location.label"));
            Button continueButton = view.findViewById(R.id.continueButton);
            continueButton.setText(AppStringManager.INSTANCE.getString("permission.continue.button"));
			builder.setView( view );
			builder.setCancelable( false );
			final AlertDialog alert = builder.create();

            continueButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					alert.dismiss();
					askPermission( reference.get(), requestCode );
				}
			} );

			alert.show();
		} else {
			askPermission( activity, request );
		}

		return true;
	}

	/**
	 * Same return rules as the Activity overload. The grant check and the dialog both use the
	 * fragment's host activity, so the fragment has to be attached when this is called.
	 */
	public static boolean requestPermission( final Fragment fragment, int request ) {
		final int requestCode = request;
		final String [] permissions = getPermissionFromRequest( request );

		if( permissions == null ) {
			return false;
		}

		boolean isGranted = true;
		for( String permission : permissions ) {
			if( !Utils.isPermissionGranted( fragment.getActivity(), permission ) ) {
				isGranted = false;
				break;
			}
		}

		if( isGranted ) {
			log.debug( "requestPermission: already have permission for: {}",
			           Arrays.toString( permissions ) );
			return false;
		}

		if( request == REQUEST_PERMISSION_LOCATION ) {
			log.debug( "requestPermission: explain: location permission" );

			AlertDialog.Builder builder = new AlertDialog.Builder( fragment.getActivity() );
			builder.setCancelable( false );
			final WeakReference<Fragment> reference = new WeakReference<Fragment>( fragment );

			View view = fragment.getLayoutInflater().inflate( R.layout.dialog_permission_location, null );
			builder.setView( view );
			builder.setCancelable( false );
			final AlertDialog alert = builder.create();

            Button continueButton = view.findViewById( R.id.continueButton );
            continueButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					alert.dismiss();
					Fragment referenced = reference.get();
					// After the explanation, the prompt goes through the Activity overload with
					// the fragment's current activity, or with null if the fragment has been
					// collected.
					askPermission( referenced == null ? null : referenced.getActivity(), requestCode );
				}
			} );

			alert.show();
		} else {
			askPermission( fragment, request );
		}

		return true;
	}

	/**
	 * Both askPermission overloads look up the permissions again from the code, record
	 * permissionAskedMs and then show the system prompt. An unknown code or a null host only logs,
	 * and the timestamp stays unchanged.
	 */
	private static void askPermission( Fragment fragment, int requestCode ) {
		String [] permissions = getPermissionFromRequest( requestCode );
		log.debug( "askPermission: {}, req:{}", permissions, requestCode );

		if( permissions == null || fragment == null ) {
			log.error( "askPermission: permissions:{}, activity:{}", permissions, fragment );
			return;
		}

		permissionAskedMs = System.currentTimeMillis();
		ActivityCompat.requestPermissions( fragment.getActivity(), permissions, requestCode );
	}

	private static void askPermission( Activity activity, int requestCode ) {
		String [] permissions = getPermissionFromRequest( requestCode );
		log.debug( "askPermission: {}, req:{}", permissions, requestCode );

		if( permissions == null || activity == null ) {
			log.error( "askPermission: permissions:{}, activity:{}", permissions, activity );
			return;
		}

		permissionAskedMs = System.currentTimeMillis();
		ActivityCompat.requestPermissions( activity, permissions, requestCode );
	}

	/**
	 * Each call returns a new array. Photo capture needs storage write plus camera, and video adds
	 * audio recording to those two. An unknown code returns null, which every caller treats as
	 * nothing to request.
	 */
	private static String[] getPermissionFromRequest( int request ) {
		switch( request ) {
			case REQUEST_PERMISSION_LOCATION:
				return new String [] {
						Manifest.permission.ACCESS_FINE_LOCATION
				};

			case REQUEST_PERMISSION_EXTERNAL_READ:
				return new String [] {
						Manifest.permission.READ_EXTERNAL_STORAGE
				};
			case REQUEST_PERMISSION_EXTERNAL_WRITE:
				return new String [] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				};
			case REQUEST_PERMISSION_TAKE_PHOTO:
				return new String [] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
				};
			case REQUEST_PERMISSION_TAKE_VIDEO:
				return new String [] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO
				};
				case REQUEST_PERMISSION_CONTACTS_READ:
                    return new String [] { Manifest.permission.READ_CONTACTS };
			default:
				log.debug( "requestPermission: unknown permission code:{}", request );
				return null;
		}
	}

	/**
	 * The result depends on grantResults alone: {GRANTED, DENIED} gives false and {GRANTED,
	 * GRANTED} gives true.
	 */
	public static boolean handleRequestPermissionsResult( Activity activity, int requestCode,
	                                                      String[] permissions, int[] grantResults )
	{
		boolean isGranted = grantResults.length > 0;
		// Granted only if every result is granted. An empty grantResults array, as delivered for
		// an interrupted or cancelled request, yields false.
		for( int res : grantResults ) {
			if( res != PackageManager.PERMISSION_GRANTED ) {
				isGranted = false;
				break;
			}
		}

		log.info( "handleRequestPermissionsResult:{}, isGranted:{}, permissions:{}, results:{}",
		          requestCode, isGranted, Arrays.toString( permissions ), Arrays.toString( grantResults ) );

		return isGranted;
	}

	/**
	 * Adds the view's left offset to that of each ancestor, stopping at the view whose parent is
	 * the root view, which gives the x position inside the root. For example, left 10 inside a
	 * parent at 40 inside a top-level child at 0 gives 50.
	 */
	public static int getRelativeLeft( View view ) {
		if( view.getParent() == view.getRootView() ) {
			return view.getLeft();
		} else {
			return view.getLeft() + getRelativeLeft( (View) view.getParent() );
		}
	}

	public static int getRelativeTop( View view ) {
		// Null ends the sum with 0. Otherwise this walks upward the same way as getRelativeLeft,
		// adding top offsets.
		if( view == null ) {
			return 0;
		} else if( view.getParent() == view.getRootView() ) {
			return view.getTop();
		} else {
			return view.getTop() + getRelativeTop( (View) view.getParent() );
		}
	}

	/*****
	 * Color
	 *****/
	public static int getAttributeColor( Context ctx, int attr ) {
		// Reads one theme attribute as a color and returns 0 when it can't be resolved. The
		// TypedArray is recycled because it comes from a shared pool and has to be released after
		// use.
		TypedValue typedValue = new TypedValue();

		TypedArray a = ctx.obtainStyledAttributes( typedValue.data, new int [] {
				attr
		} );
		int color = a.getColor( 0, 0 );
		a.recycle();

		return color;
	}

	public static int getResourceColor( Context ctx, int color ) {
		return ContextCompat.getColor( ctx, color );
	}

	/*****
	 * Resolution
	 *****/
	public static int getScreenWidth( Context context ) {
		// Reads the default display's size through WindowManager on the first call only. Later
		// calls return the cached pixels, whatever context is passed.
		if( screenWidth == 0 ) {
			WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize( size );
			screenWidth = size.x;
		}
		return screenWidth;
	}

	public static int getScreenHeight( Context context ) {
		if( screenHeight == 0 ) {
			WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize( size );
			screenHeight = size.y;
		}
		return screenHeight;
	}

	public static int getStatusBarHeight( Context ctx ) {
		int result = 0;

		Resources resources = ctx.getResources();
		// Asks the platform for its own status bar dimension by name; a positive id means that
		// resource exists.
		int resourceId = resources.getIdentifier( "status_bar_height", "dimen", "android" );
		if( resourceId > 0 ) {
			result = resources.getDimensionPixelSize( resourceId );
		} else {
			// Fallback when the resource is missing: 24 dp from API 23 on and 25 dp before,
			// rounded up to pixels. For example, 24 dp at density 2.75 gives 66 px.
			int dp = ( Build.VERSION.SDK_INT >= 23 ) ? 24 : 25;
			result = (int) Math.ceil( dp * resources.getDisplayMetrics().density );
		}
		return result;
	}

	/*****
	 * Animations
	 *****/
	public static void expand( final View view ) {
		// Measures the view to find its natural height, then grows its layout height from 1 px up
		// to that value. The duration is one millisecond per dp, so 300 px at density 2 animates
		// over 150 ms.
		view.measure( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		final int targetHeight = view.getMeasuredHeight();

		// Shrinking the height before making the view visible keeps it from showing at its old
		// height before the first frame runs.
		view.getLayoutParams().height = 1;
		view.setVisibility( View.VISIBLE );

		Animation a = new Animation() {
			@Override
			protected void applyTransformation( float interpolatedTime, Transformation t ) {
				// On the last frame the height returns to WRAP_CONTENT rather than staying at the
				// measured value, so the view can still resize when its content changes later.
				view.getLayoutParams().height = interpolatedTime == 1
				                                ? LayoutParams.WRAP_CONTENT
				                                : (int) ( targetHeight * interpolatedTime );
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration( (int) ( targetHeight / view.getContext().getResources()
		                                          .getDisplayMetrics().density ) );
		view.startAnimation( a );
	}

	public static void collapse( final View view ) {
		// Shrinks the view from its current measured height to zero and sets it GONE on the final
		// frame. The layout height keeps its last animated value until expand overwrites it.
		final int initialHeight = view.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation( float interpolatedTime, Transformation t ) {
				if( interpolatedTime == 1 ) {
					view.setVisibility( View.GONE );
				} else {
					view.getLayoutParams().height = initialHeight - (int) ( initialHeight * interpolatedTime );
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// Same speed rule as expand: one millisecond per dp of starting height.
		a.setDuration( (int) ( initialHeight / view.getContext().getResources()
		                                           .getDisplayMetrics().density ) );
		view.startAnimation( a );
	}

	/**
	 * With isWrapContent true this acts only if the app bar is already WRAP_CONTENT; with false it
	 * always forces WRAP_CONTENT. After the next layout it fixes the height to the measured height
	 * minus the status bar, so 280 px with a 66 px status bar leaves 214 px.
	 */
	public static void fixAppBarHeight( final AppBarLayout appBarLayout, boolean isWrapContent ) {
		final ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();

		if( isWrapContent && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT ) {
			return;
		}

		layoutParams.height = LayoutParams.WRAP_CONTENT;
		appBarLayout.requestLayout();
		appBarLayout.getViewTreeObserver().
				addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first so the subtraction happens once. Left
						// in place, each later layout would subtract the status bar again from the
						// already reduced height.
						appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener( this );
						int statusBarHeight = getStatusBarHeight( appBarLayout.getContext() );
						int appBarHeight = appBarLayout.getHeight();

						log.debug( "fixAppBarHeight:onGlobalLayout: appBar:{} - statusBar:{}",
						           appBarHeight, statusBarHeight );

						layoutParams.height = appBarHeight - statusBarHeight;
						appBarLayout.requestLayout();
					}
				} );
	}

	/**
	 * Checks three cases in order. With an automatically chosen current event, the answer is
	 * whether the in-seat store is available. Otherwise, with location enabled, at least two
	 * nearby events are needed; without location, at least one active event is enough.
	 */
	public static boolean canShowInSeatOrderIcon( Context context ) {
		boolean verifyStore = InSeatStoreDataManager.getInstance().isStoreAvailable();
		Event currentEvent = EventManager.getInstance().getCurrentEvent();
		boolean isManualSet = EventManager.getInstance().isManualEventSelected();

		if( currentEvent != null && !isManualSet ) {
			return verifyStore;
		}

		if( Utils.isLocationEnabled( context, true ) ) {
			return EventManager.getInstance().getNearbyEventList().size() >= 2;
		}

		return EventManager.getInstance().getActiveEvents().size() >= 1;
	}

	/*****
	 * Dialogs
	 *****/
	public static void showDialogJson( Context context, String title, Object obj ) {
		// Pretty printing spreads the JSON over many lines for the scrolling dialog; the String
		// overload does the showing.
		GsonBuilder builder = new GsonBuilder();
		builder.setPrettyPrinting();
		Gson gson = builder.create();

		String json = gson.toJson( obj );
		showDialogJson( context, title, json );
	}

	public static void showDialogJson( Context context, String title, String json ) {
		// Inflated with a null parent because the dialog supplies its own container. Both the OK
		// button and a cancel just close the dialog.
		LayoutInflater inflater = LayoutInflater.from( context );
		View rootView = inflater.inflate( R.layout.layout_scroll, null );
        TextView textView =  rootView.findViewById( R.id.textView );
		textView.setText( json );

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder( context );
		builder.setTitle( title );
		builder.setView( rootView );
		builder.setCancelable( true );
		builder.setPositiveButton( context.getString( R.string.ok ), new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int id ) {
				dialog.dismiss();
			}
		} );

		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Receives the label text and the zero-based index of the chosen row. It is called only after
	 * OK, and for a "custom" row only after the URL checks pass.
	 */
	public interface FilterSelectionListener {
		void onChoiceSelected( String name, int pos );
	}

	public static void showFilterDialog( Context context, String title,
	                                     final String [] names, int selectedPos,
	                                     final FilterSelectionListener listener )
	{
		// Uses the app string for "apply" as the OK button title.
		showFilterDialog( context, title, names, AppStringManager.INSTANCE.getString(R.string.apply),selectedPos, listener );
	}

	public static void showFilterDialog(final Context context, String title, final String [] names, String buttonTitle,
	                                    int selectedPos, final FilterSelectionListener listener )
	{
		// Builds one checkbox row per name inside a bottom sheet. The rows act like a radio group,
		// and OK stays disabled until a row other than selectedPos is picked.
		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		final DialogFilterBinding layout = DataBindingUtil.inflate(mInflater,R.layout.dialog_filter, null, false);
		dialog.setContentView(layout.getRoot());
		layout.titleLayout.titleTextView.setText(title);
		layout.buttonLayout.okButtonTextView.setText(buttonTitle);

		final List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
		final int selectedColor = ContextCompat.getColor( context, R.color.colorPrimary );
		final int unselectedColor = ContextCompat.getColor( context, R.color.gray_1E1E1E );

		int pos = 0;
		for (String name : names) {
			CellFilterItemBinding itemBinding = DataBindingUtil.inflate(mInflater,R.layout.cell_filter_item,null,false);
			itemBinding.nameText.setText(name);
			final CheckBox checkBox = itemBinding.checkBox;
			final TextView tv = itemBinding.nameText;
			// Each checkbox carries its label view as its tag, so the click handlers can recolor
			// the label and read its text without another lookup.
			checkBox.setTag( tv );
			// Only the preselected box is checked here; its label color stays as inflated until a
			// row is tapped.
			if(selectedPos == pos ) {
				checkBox.setChecked(true);
			}

			itemBinding.filterLayout.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {

					// Tapping any row checks that row's box, unchecks all the others and recolors
					// every label.
					boolean isEnableOk = false;
					for( int i = 0 ; i < checkBoxList.size() ; i++ ) {
						CheckBox box = checkBoxList.get(i);
						boolean isChecked = box == checkBox;
						box.setChecked( isChecked );

						TextView checkBoxTab = (TextView) box.getTag();
						checkBoxTab.setTextColor(isChecked ? selectedColor : unselectedColor);

						if(isChecked) {
							// Picking the initial row again disables OK, so confirming needs a
							// real change. For example, with selectedPos 1, tapping row 1 leaves
							// OK disabled and tapping row 2 enables it.
							isEnableOk = (i != selectedPos);
							// The URL field is made visible only for a checked row at index 4
							// whose label is "custom" in any letter case; other rows set it GONE.
							if( i == 4 && checkBoxTab.getText().toString().toLowerCase().equals( "custom" )) {
								layout.urlInput.setVisibility(View.VISIBLE);
							} else {
								layout.urlInput.setVisibility(View.GONE);
							}
						} else {
							layout.urlInput.setVisibility(View.GONE);
						}
					}

					layout.buttonLayout.okButton.setEnabled(isEnableOk);
				}
			} );

			checkBoxList.add(itemBinding.checkBox);
			layout.mainLayout.addView(itemBinding.getRoot());
			pos++;
		}

		// OK starts disabled because nothing has changed from selectedPos yet.
		layout.buttonLayout.okButton.setEnabled(false);

		final EditText serverInput = layout.urlInput;

		layout.titleLayout.closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		layout.buttonLayout.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		layout.buttonLayout.okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each checked row is handled in turn. A label equal to "CUSTOM", ignoring case
				// and at any index, goes through URL checks first; any other label dismisses the
				// dialog and reports the choice straight away.
				for (int i = 0; i<checkBoxList.size();i++) {
					CheckBox checkBox = checkBoxList.get(i);
					if (checkBox.isChecked()) {
						TextView checkBoxTab = (TextView) checkBox.getTag();
						if (checkBoxTab.getText().toString().equalsIgnoreCase("CUSTOM")) {

							// A blank field, and after that a value without "http" in it, put an
							// error on the field and keep the dialog open.
							if (serverInput.getText().toString().trim().isEmpty()) {
								serverInput.setError("Server url cannot be null");
							} else {
								String serverUrl = serverInput.getText().toString();

								if (!serverUrl.contains("http") && !serverUrl.contains("https")) {
									serverInput.setError("Set a valid URL");
								} else {
									try {
										if (serverUrl.split("/.").length >= 2) {
											PreferenceUtils.setPreference( UiUtils.CUSTOM_SERVER, serverUrl );
											dialog.dismiss();
											listener.onChoiceSelected(checkBoxTab.getText().toString(),i);
										}
									} catch (Exception | Error e) {
										e.printStackTrace();
										serverInput.setError("Set a valid URL");
									}
								}
							}
						} else {
							dialog.dismiss();
							listener.onChoiceSelected(checkBoxTab.getText().toString(),i);
						}
					}
				}
			}
		});

		// Runs after setContentView, which has already placed the layout in the sheet container
		// that keepDialogExpanded looks up. With allowDismiss false, swipes and outside taps can't
		// close the sheet, so the close, cancel and OK buttons are the way out.
		UiUtils.keepDialogExpanded(dialog, false);
		UiUtils.showDialog(dialog,layout.getRoot());
	}

	/*****
	 * Snackbar
	 *****/
	public enum SnackbarType {
		/**
		 * Each type chooses a background and duration in showSnackbar. NORMAL is short on the
		 * success color, ERROR is long on the error color, and FATAL uses the error color and
		 * stays until dismissed.
		 */
		TYPE_NORMAL,
		TYPE_ERROR,
		TYPE_FATAL,
	}

	public static Snackbar showSnackbar( Activity activity, int resId, boolean isError ) {
		return showSnackbar( activity, activity.getString( resId ), isError );
	}

	/**
	 * isError true maps to TYPE_ERROR and false to TYPE_NORMAL, with no action button.
	 */
	public static Snackbar showSnackbar( Activity activity, String text, boolean isError ) {
		return showSnackbar( activity, text, 0, null,
		                     isError ? SnackbarType.TYPE_ERROR : SnackbarType.TYPE_NORMAL );
	}

	public static Snackbar showSnackbar( Activity activity, final String text, final int actionId,
	                                     View.OnClickListener listener, SnackbarType type )
	{
		// The LENGTH_LONG default is kept only for TYPE_ERROR; the other types overwrite it.
		int bgColorId = 0;
		int duration = Snackbar.LENGTH_LONG;

		switch( type ) {
			case TYPE_ERROR:
				bgColorId = R.color.error_text;
				break;

			case TYPE_NORMAL:
				bgColorId = R.color.toast_background_ok;
				duration = Snackbar.LENGTH_SHORT;
				break;

			case TYPE_FATAL:
				bgColorId = R.color.error_text;
				duration = Snackbar.LENGTH_INDEFINITE;
				break;
		}

		return showSnackbar( activity, text, actionId, listener, bgColorId, duration );
	}

	public static Snackbar showSnackbar( Activity activity, final String text, final int actionId,
	                                     View.OnClickListener listener, int bgColorId, int duration )
	{
		// Prefers a view with the id coordinatorLayout as the snackbar's anchor and falls back to
		// the activity's content root.
		View coordinatorLayout = activity.findViewById( R.id.coordinatorLayout );
		if( coordinatorLayout == null ) {
			coordinatorLayout = activity.findViewById( android.R.id.content );
		}

		final Snackbar snackbar = Snackbar.make( coordinatorLayout, text, duration );

		// An action is added only for a positive string id. A missing listener is replaced with
		// one that only logs, because Snackbar hides the action button when given a null listener.
		if( actionId > 0 ) {
			if( listener == null ) {
				listener = new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						log.debug( "showSnackbar: onClick!" );
					}
				};
			}
			snackbar.setAction( activity.getString( actionId ), listener );
		}

		snackbar.setActionTextColor( Color.WHITE );

		View sbView = snackbar.getView();
		sbView.setBackgroundColor( activity.getResources().getColor( bgColorId ) );
        TextView textView = sbView.findViewById( R.id.snackbar_text );
		// Multi-line white text lets long messages wrap instead of being cut at one line, and
		// keeps them readable on the colored background.
		textView.setSingleLine( false );
		textView.setTextColor( Color.WHITE );

		snackbar.show();

		return snackbar;
	}

	/*******************************************************************************
	 * Show a "Peek" view pager animation.
	 *******************************************************************************/
	public static ValueAnimator animatePeekViewPager( final ViewPager viewPager )
	{
		// Nudges the pager sideways with a fake drag whose offset accelerates from 0 to a quarter
		// of the pager width over 800 ms, for example 270 px on a 1080 px pager. Cancelling the
		// returned animator ends the fake drag through the listener below.
		log.debug( "animatePeekViewPager: item:{}, count:{}", viewPager.getCurrentItem(),
		           viewPager.getAdapter().getCount() );

		ValueAnimator animator = ValueAnimator.ofInt( 0, viewPager.getWidth() / 4 );
		animator.addListener( new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart( Animator animation ) {
			}

			@Override
			public void onAnimationEnd( Animator animation ) {
				// The fake drag is ended on both end and cancel, and only while one is active,
				// because endFakeDrag throws when no fake drag is in progress.
				if( viewPager.isFakeDragging() ) {
					try {
						viewPager.endFakeDrag();
					} catch( Exception e ) {
						log.error( "onAnimationEnd: ", e.getMessage() );
					}
				}
			}

			@Override
			public void onAnimationCancel( Animator animation ) {
				if( viewPager.isFakeDragging() ) {
					try {
						viewPager.endFakeDrag();
					} catch( Exception e ) {
						log.error( "onAnimationCancel: ", e.getMessage() );
					}
				}
			}

			@Override
			public void onAnimationRepeat( Animator animation ) {
			}
		} );

		animator.setInterpolator( new AccelerateInterpolator() );
		animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
			private int oldDragPosition = 0;

			@Override
			public void onAnimationUpdate( ValueAnimator animation ) {
				// fakeDragBy takes a change, not a position, so the listener keeps the previous
				// value and passes the difference. Values 0, 40 and 100 produce drags of -40 and
				// then -60; the negative sign scrolls toward the next page.
				int dragPosition = (Integer) animation.getAnimatedValue();
				int dragOffset = dragPosition - oldDragPosition;
				oldDragPosition = dragPosition;
				try {
					viewPager.fakeDragBy( -dragOffset );
				} catch( Exception e ) {
					log.error( "onAnimationUpdate: ", e.getMessage() );
				}
			}
		} );

		animator.setDuration( 800 );

		try {
			// A failure to begin the drag is only logged. The animation still starts, and a
			// fakeDragBy failure on any frame is caught there.
			viewPager.beginFakeDrag();
		} catch( Exception e ) {
			log.error( "animatePeekViewPager: ", e.getMessage() );
		}
		animator.start();

		return animator;
	}

	public static void setupViewPagerDots( Context context, final ViewPager viewPager,
	                                       ViewGroup dotsView )
	{
		// Delegates with the non-primary dot drawables.
		setupViewPagerDots( context, viewPager, dotsView, false );
	}

	/*******************************************************************************
	 * Setup the viewpager indicator dots.
	 *******************************************************************************/
	public static void setupViewPagerDots( Context context, final ViewPager viewPager,
	                                       final ViewGroup viewGroup, boolean isPrimary )
	{
		// Clearing first allows a second call after the page count changes without duplicate dots,
		// though each call registers one more page-change listener on the pager.
		viewGroup.removeAllViews();

		// A pager with no pages hides the dot container and adds no listener. Otherwise one dot is
		// added per page, and the listener updates whatever dots the container currently holds.
		final int numPages = viewPager.getAdapter().getCount();
		viewGroup.setVisibility( numPages > 0 ? View.VISIBLE : View.GONE );
		if( numPages <= 0 ) {
			return;
		}

		// Each dot is 9 dp square with 9 dp margins on every side, so neighbouring dots sit 18 dp
		// apart edge to edge.
		final int dpSize = Utils.dpToPx( context, 9 );
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( dpSize, dpSize );
		layoutParams.setMargins( dpSize, dpSize, dpSize, dpSize );

		int item = viewPager.getCurrentItem();
		final int dotOn = isPrimary
		                  ? R.drawable.pager_dot_primary_on
		                  : R.drawable.pager_dot_on;

		final int dotOff = isPrimary
		                   ? R.drawable.pager_dot_primary_off
		                   : R.drawable.pager_dot_off;

		for( int i = 0; i < numPages; i++ ) {
			ImageView imageView = new ImageView( context );
			imageView.setImageResource( i == item ? dotOn : dotOff );
			imageView.setLayoutParams( layoutParams );
			viewGroup.addView( imageView );
		}

		viewPager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected( int position ) {
				for( int i = 0; i < viewGroup.getChildCount(); i++ ) {
					((ImageView) viewGroup.getChildAt( i )).setImageResource(
							i == position ? dotOn : dotOff );
				}
			}
		} );
	}

	/*****
	 * Filter selecting dialog
	 *****/
	public static void keepDialogExpanded( final BottomSheetDialog dialog,
	                                       final boolean allowDismiss )
	{
		// Looks up the sheet container inside the BottomSheetDialog. Without it there is no
		// behavior to control, so the dialog is left as it is.
		final View rootView = dialog.findViewById( R.id.design_bottom_sheet );
		if( rootView == null ) {
			log.debug( "keepDialogExpanded: rootView is NULL!" );
			return;
		}

		final BottomSheetBehavior behavior = BottomSheetBehavior.from( rootView );
		// Expanding on show skips the collapsed peek state the sheet would otherwise open in.
		dialog.setOnShowListener( new DialogInterface.OnShowListener() {
			@Override
			public void onShow( DialogInterface dialog ) {
				behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
			}
		} );

		// allowDismiss also controls the back button and outside taps, not only swipes.
		dialog.setCancelable( allowDismiss );
		dialog.setCanceledOnTouchOutside( allowDismiss );

		behavior.setBottomSheetCallback( new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				// A swipe that ends collapsed either finishes hiding the sheet or snaps it back
				// open, depending on allowDismiss.
				if( newState == BottomSheetBehavior.STATE_COLLAPSED ) {
					if( allowDismiss ) {
						behavior.setState( BottomSheetBehavior.STATE_HIDDEN );
					} else {
						// Make sure the dialog is expanded!
						behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
					}
				} else if( newState == BottomSheetBehavior.STATE_HIDDEN ) {
					// Now we dismiss the dialog!
					dialog.dismiss();
				} else if( newState == BottomSheetBehavior.STATE_DRAGGING &&
				           !allowDismiss)
				{
					// Make sure the dialog is expanded!
					behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
			}
		} );
	}

	/**
	 * When given, the anchor's parent gets a transparent background before the dialog shows; with
	 * a null anchor the dialog is shown unchanged.
	 */
	public static void showDialog( BottomSheetDialog dialog, View anchorView ) {
		if( anchorView != null ) {
			Context context = anchorView.getContext();
			((View) anchorView.getParent()).setBackgroundColor( context.getResources()
			                                                            .getColor(
					                                                            android.R.color.transparent ) );
		}

		dialog.show();
	}

	public static void setupEulaText(final Context context, TextView eulaTextView, int stringId) {
		// The string resource takes the terms URL and the privacy URL as its two format arguments,
		// and fromHtml turns its anchor tags into URLSpans.
		CharSequence text = Html.fromHtml( context.getString( stringId,
		                                                      context.getString(
				                                                      R.string.url_terms_and_conditions ),
		                                                      context.getString(
				                                                      R.string.url_privacy_policy ) ) );
		SpannableStringBuilder strBuilder = new SpannableStringBuilder( text );
		URLSpan[] urls = strBuilder.getSpans( 0, text.length(), URLSpan.class );
		// Each URLSpan is swapped for a clickable span that opens its link in WebViewActivity.
		for (final URLSpan span : urls) {
			makeLinkClickable( context, strBuilder, span );
		}

		// LinkMovementMethod passes taps on the text to the clickable spans; without it they
		// wouldn't respond.
		eulaTextView.setMovementMethod( LinkMovementMethod.getInstance() );
		eulaTextView.setText( strBuilder );
	}

	private static void makeLinkClickable( final Context context,
	                                       SpannableStringBuilder strBuilder, final URLSpan span )
	{
		// The new span reuses the old span's range and flags so it covers exactly the same text.
		// The URLSpan is removed afterwards so only the new span reacts to taps.
		int start = strBuilder.getSpanStart( span );
		int end = strBuilder.getSpanEnd( span );
		int flags = strBuilder.getSpanFlags( span );
		ClickableSpan clickable = new ClickableSpan() {
			public void onClick( View view ) {
				Intent intent = WebViewActivity.getIntent(context, null, span.getURL());
				context.startActivity( intent );
			}

			public void updateDrawState( TextPaint ds ) {
				ds.setUnderlineText( true );
			}
		};
		strBuilder.setSpan( clickable, start, end, flags );
		strBuilder.removeSpan( span );
	}

	public static void setupTicketingHeader( IncludeTicketingEventDetailsBinding viewBinding,
	                                         String teams, Date date, String location )
	{
		viewBinding.eventNameTextView.setText( teams );
		setupTicketingOrdinalDate( viewBinding.dateTextView, date );
		viewBinding.locationTextView.setText( location );
	}

	public static void setupTicketingOrdinalDate( TextView textView, Date date ) {
		// A null date clears the text view.
		if( date == null ) {
			textView.setText( null );
			return;
		}

		Context ctx = textView.getContext();
		// The day number is formatted with "d", parsed back to an int and passed to
		// DateUtils.getDateOrdinal. The result fills the middle placeholder of
		// event_full_time_format, between the weekday and month text and the "h:mm a" time.
		String dayNumberSuffix =
				DateUtils.getDateOrdinal( Integer.parseInt( DateUtils.getDateString( date, "d" ) ) );
		String dateStr = DateUtils.getDateString( date, "EEEE, MMMM" );
		String timeStr = DateUtils.getDateString( date, "h:mm a" );
		String infoText = ctx.getString( R.string.event_full_time_format, dateStr, dayNumberSuffix,
		                                 timeStr );
		textView.setText( infoText );
	}

	public static boolean setupSponsor( CellSponsorBinding layout, Sponsor.SponsorType sponsorType )
	{
		// Looks up the account's sponsor of this type and hands it to the matching overload; no
		// sponsor hides the view.
		Sponsor sponsor = AccountManager.getInstance().getSponsorByType( sponsorType );
		return setupSponsor( layout, sponsor );
	}

	public static boolean setupSponsor( CellSponsorStreakBinding layout, Sponsor.SponsorType sponsorType )
	{
		Sponsor sponsor = AccountManager.getInstance().getSponsorByType( sponsorType );
		return setupSponsor( layout, sponsor );
	}

	/**
	 * A sponsor without an image URL counts as absent: the view is hidden and false is returned.
	 * When the banner is shown, every call queues a banner-visible analytics event. A tap opens
	 * the sponsor URL if one is set and queues a banner-tapped event either way.
	 */
	public static boolean setupSponsor(CellSponsorBinding layout, Sponsor sponsor) {
		boolean hasSponsor = sponsor != null && sponsor.imageUrl != null;
		layout.sponsorView.setVisibility( hasSponsor ? View.VISIBLE : View.GONE );
		if( hasSponsor ) {
			ImageHelper.loadImage( layout.getRoot().getContext(), sponsor.imageUrl,
			                       layout.sponsorImageView );

			// Track the sponsor visible as soon as we load the view
			AnalyticsDataManager.getInstance().addToQueueIfCan(new AnalyticEventBuilder(FanEngine.getContext()).buildSponsorEvent(daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType.sponsorBannerVisible, sponsor.id,sponsor.name, sponsor.getLocationFromKey(sponsor.key),sponsor.key), layout, sponsor, daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType.sponsorBannerVisible.getEvent());

			layout.sponsorView.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					if( sponsor.url != null ) {
						WebViewHelper.openLink( layout.getRoot().getContext(), sponsor.url );
					}
					AnalyticsDataManager.getInstance().addToQueueIfCan(new AnalyticEventBuilder(FanEngine.getContext()).buildSponsorEvent(daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType.sponsorBannerTapped, sponsor.id,sponsor.name, sponsor.getLocationFromKey(sponsor.key),sponsor.key), layout, sponsor, daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType.sponsorBannerTapped.getEvent());
				}
			} );
		}

		return hasSponsor;
	}

	/**
	 * Same visibility check and impression tracking as the CellSponsorBinding overload, but this
	 * layout gets no tap handler.
	 */
	public static boolean setupSponsor(CellSponsorStreakBinding layout, Sponsor sponsor) {
		boolean hasSponsor = sponsor != null && sponsor.imageUrl != null;
		layout.sponsorView.setVisibility( hasSponsor ? View.VISIBLE : View.GONE );
		if( hasSponsor ) {
			ImageHelper.loadImage( layout.getRoot().getContext(), sponsor.imageUrl,
			                       layout.sponsorImageView );

			// Track the sponsor visible as soon as we load the view
			AnalyticsDataManager.getInstance().addToQueueIfCan(new AnalyticEventBuilder(FanEngine.getContext()).buildSponsorEvent(daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType.sponsorBannerVisible, sponsor.id,sponsor.name, sponsor.getLocationFromKey(sponsor.key),sponsor.key), layout, sponsor, daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType.sponsorBannerVisible.getEvent());

		}

		return hasSponsor;
	}

	public static void setupProfileView(IncludeProfileBinding profileViewBinding, Fan fan ) {
		setupProfileView( profileViewBinding, fan, true );
	}

	public static void setupProfileView( IncludeProfileBinding profileViewBinding, Fan fan, boolean isRoundImage )
	{
		// Without a fan, only the placeholder icon is set; the view's visibility isn't changed
		// here.
		if( fan == null ) {
			profileViewBinding.profileImageView.setImageResource( R.drawable.icon_profile );
			return;
		}

		String url = fan.getProfileUrl();
		boolean isOk = !StringUtils.isEmpty( url );

		UserManager userManager = UserManager.getInstance();
		// With the avatar test enabled, the photo URL is ignored and the initials avatar is drawn
		// instead.
		if( userManager.isAvatarTestEnabled() ) {
			isOk = false;
		}

		profileViewBinding.profileImageView.setVisibility( View.VISIBLE );
		if( isOk ) {
			ImageHelper.loadRoundImage( profileViewBinding.getRoot().getContext(), url,
			                            profileViewBinding.profileImageView, R.drawable.icon_profile, isRoundImage );
		} else {
			String initials = fan.getInitials();

			// Seeding Random with the fan's hashCode makes the first nextInt repeat for equal hash
			// codes, so such fans keep the same color across redraws. The index falls between 0
			// and 9.
			int hashCode = fan.hashCode();
			Random random = new Random( hashCode );
			int index = random.nextInt( profileColorArr.length );
			int color = profileColorArr[ index ];

			// The initials are drawn in white on the chosen color into a bitmap, which is then
			// loaded as the image with a null URL.
			Bitmap bm = ImageHelper.createBitMapFromText(
					profileViewBinding.getRoot().getContext(),
					initials, true, 400, 400, 60,
					Color.WHITE,
					color );

			ImageHelper.loadRoundImage( profileViewBinding.getRoot().getContext(),
			                            null,
			                            profileViewBinding.profileImageView, 0,
			                            false, bm );
		}
	}

	public static void setupProfileView( IncludeProfileBinding profileViewBinding, String url )
	{
		// Always shows the view and loads the URL as a round image, with the profile icon as the
		// placeholder.
		profileViewBinding.profileImageView.setVisibility( View.VISIBLE );

		ImageHelper.loadRoundImage( profileViewBinding.getRoot().getContext(), url,
		                            profileViewBinding.profileImageView, R.drawable.icon_profile );
	}

	/*****
	 * Order Status icon
	 *****/
	public enum IconStatus {
		ICON_STATUS_PENDING,
		ICON_STATUS_SUCCESS,
		ICON_STATUS_ERROR,
	}

	public static void setupOrderStatusIcon( IncludeOrderStatusIconBinding layout, String title,
	                                         IconStatus status )
	{
		layout.iconTextView.setText( title );
		// SUCCESS has no case and keeps these defaults. PENDING reuses the success icon on a gray
		// circle, and ERROR uses the error icon on a red circle.
		int iconId = R.drawable.order_status_success;
		int bgId = R.drawable.circle_primary_color;

		switch( status ) {
			case ICON_STATUS_PENDING:
				iconId = R.drawable.order_status_success;
				bgId = R.drawable.circle_gray_color;
				break;

			case ICON_STATUS_ERROR:
				iconId = R.drawable.order_status_error;
				bgId = R.drawable.circle_red_color;
				break;
		}

		layout.iconImageView.setBackgroundResource( bgId );
		layout.iconImageView.setImageResource( iconId );
	}

	/**
	 * Return true /false absolute url.
	 */
	public static boolean isDaldalorURLAbsolute(String url) {

		if( url != null && url.contains("daldalor://") ) {

			url = url.replace( "daldalor://", "");
			return url.split("[/]").length > 1;
		}
		return false;
	}

	/**
	 * Rewrites relative daldalor url in order to follow the deep link pattern:
	 * daldalor://fan_central/"";
	 *
	 * @param url relative url "daldalor://page_path".
	 * @return full url with deep link pattern "daldalor://fan_central/page_path"
	 */
	public static String daldalorURLRewrite(String url) {

		// Null comes back as null, and absolute URLs come back unchanged and untrimmed.
		if( url == null ) {
			return url;
		}

		if( isDaldalorURLAbsolute(url)) {
			// absolute daldalor url, no need to rewrite it.
			return url;
		}

		switch( url.trim() ) {
			case "daldalor://spoiler/":
			case "daldalor://trivia":
			case "daldalor://challenges":
			case "daldalor://fanStream":
			case "daldalor://fanstreamLeaders":

				String pattern = "(daldalor://)(.+?)";
				Pattern r = Pattern.compile( pattern );
				Matcher m = r.matcher( url.trim() );
				if( m.matches() ) {
					return m.group(1) + "fan_central/" + m.group(2);
				}
				break;
		}

		return url.trim();
	}


}
