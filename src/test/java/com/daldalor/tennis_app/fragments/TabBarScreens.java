package com.daldalor.tennis_app.fragments;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.managers.TennisDataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the tournament screens share: the tab bar opened on a link once the start has loaded, what it shows. */
public final class TabBarScreens {

    private TabBarScreens() {
    }

    /** The start (the launcher loads the app's strings and the tournament), then the tab bar on a daldalor:// link or its home. */
    public static TennisTabBarActivity open(String link) {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        if (TennisDataManager.getInstance().getMatchById("2004") == null) {
            // The app fetches the tournament once its account is in; an account kept from an earlier test (one
            // process here) is not fetched again: fetch the team as that start does.
            NetworkManager.getTeamService().getTeams();
        }
        assertTrue(await(() -> TennisDataManager.getInstance().getMatchById("2004") != null
                && !"tabbar.home".equals(AppStringManager.INSTANCE.getString("tabbar.home")), 20));
        return Robolectric.buildActivity(TennisTabBarActivity.class, link == null
                ? TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication())
                : TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
    }

    /** The first fragment of a type, among the fragments and their children. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The visible texts under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
