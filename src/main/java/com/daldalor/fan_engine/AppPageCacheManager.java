/*
 * Keeps the app's App Page list in memory, backed by JSON stored under the "apppages_data"
 * preference, and remembers for each page id the last background image URL in a separate private
 * SharedPreferences file. The single instance reads the list lazily on first access. loadImage
 * compares a page's remembered URL with the requested one to choose between a direct load and a
 * fade from the old image to the new one.
 */
package com.daldalor.fan_engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.api.models.apppage.AppPage;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.bumptech.glide.Glide;
import com.cloudinary.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache manager for App Pages.
 */
public class AppPageCacheManager {
    /**
     * Name of the private SharedPreferences file that maps each App Page id to its last requested
     * background URL, kept apart from the "apppages_data" entry that holds the page list.
     */
    private String prefKey = "AppCacheData";
    /**
     * Never null, because the setter replaces null with an empty list; an empty list is also what
     * makes getLoadedAppPages read the stored JSON.
     */
    private List<AppPage> loadedAppPages = new ArrayList<AppPage>();

    private static final AppPageCacheManager ourInstance = new AppPageCacheManager();

    public List<AppPage> getLoadedAppPages() {
        // Since emptiness triggers the read, a stored list that parses to empty is read again on
        // every call; parse errors are printed and leave the empty list in place.
        if (loadedAppPages.isEmpty()) {
            try {
                Type listType = new TypeToken<List<AppPage>>() {}.getType();
                List<AppPage> appPages = GsonFactory.getInstance().fromJson(PreferenceUtils.getPreferenceStr("apppages_data"), listType);
                if (appPages != null) {
                    loadedAppPages = appPages;
                }
            } catch (IllegalStateException | IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
        return loadedAppPages;
    }

    public void setLoadedAppPages(List<AppPage> loadedAppPages) {
        // A null argument leaves the stored JSON as it was, so the next getLoadedAppPages call,
        // finding the empty list, reads that stored JSON back.
        if (loadedAppPages != null) {
            PreferenceUtils.setPreference("apppages_data", GsonFactory.getInstance().toJson(loadedAppPages));
        }
        this.loadedAppPages = loadedAppPages != null ? loadedAppPages : new ArrayList<AppPage>();
    }

    public static AppPageCacheManager getInstance() {
        return ourInstance;
    }

    private AppPageCacheManager() {}

    public void loadImage(final Context context, String appPageId, final String requestedImage, final ImageView target, final int placeholderId) {
        // A blank appPageId yields null here and addBackgroundForId then stores nothing, so such
        // calls always take the plain-load branch at the end.
        String recentlyRequestedImage = getBackgroundForId(context, appPageId);
        if (recentlyRequestedImage != null) {
            //new background. When the transition is done, change out the placeholder for the old background and smoothly animate the change
            if (recentlyRequestedImage.equals(requestedImage)) {
                ImageHelper.loadImageBackground(context, requestedImage, target, placeholderId);
            } else {
                // The URL changed, so the old image is shown first, the new one is requested and
                // the view fades out; the fade's start runs a 1500 ms timer whose finish loads the
                // new image as background. For example, with old "a" and new "b", "a" is shown,
                // the fade starts, and about 1.5 s later "b" is loaded.
                Glide
                        .with(context)
                        .load(recentlyRequestedImage)
                        .into(target);
                ImageHelper.loadImage(context, requestedImage, target, placeholderId);
                final Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);

                final CountDownTimer timer = new CountDownTimer(1500, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ImageHelper.loadImageBackground(context, requestedImage, target, placeholderId);
                    }
                };
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        timer.start();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                target.startAnimation(fadeOut);
                // The URL is recorded right away rather than when the timer ends, so a repeat call
                // during the fade already sees the new URL and takes the equal-URL branch.
                addBackgroundForId(context, appPageId, requestedImage);
            }
        } else {
            addBackgroundForId(context, appPageId, requestedImage);
            ImageHelper.loadImageBackground(context, requestedImage, target, placeholderId);
        }
    }

    private SharedPreferences getAppPagesPref(Context context) {
        // A null context falls back to FanEngine's context.
        if (context == null) context = FanEngine.getContext();

        return context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
    }

    private String getBackgroundForId(Context context, String appPageId) {
        String result = null;
        if (StringUtils.isNotBlank(appPageId)) {
            result = getAppPagesPref(context).getString(appPageId, null);
        }
        return result;
    }

    private void addBackgroundForId(Context context, String appPageId, String url) {
        if (StringUtils.isNotBlank(appPageId) && StringUtils.isNotBlank(url)) {
            SharedPreferences.Editor editor = getAppPagesPref(context).edit();
            editor.putString(appPageId, url);
            editor.apply();
        }
    }

    /**
     * Find out whether this App has a given AppPage
     * @param pageName the internal name of the page we're looking for
     * @return true if this page exists, false otherwise
     */
    public boolean hasAppPage(String pageName) {
        if (pageName == null) return false;
        // Scans the field directly rather than calling getLoadedAppPages, so pages that are stored
        // but not yet loaded are not found; names match regardless of case.
        for (AppPage appPage : loadedAppPages) {
            if (appPage.getPageName().toLowerCase().equals(pageName.toLowerCase())) return true;
        }
        return false;
    }

    /**
     * Returns View.VISIBLE only when a page named "foodandbev", in any case, is in the loaded
     * list, and View.GONE otherwise.
     */
    public int inseatButtonVisibility() {
        int result = View.GONE;
        if (AppPageCacheManager.getInstance().hasAppPage("foodandbev")) {
            result = View.VISIBLE;
        }
        return result;
    }
}
