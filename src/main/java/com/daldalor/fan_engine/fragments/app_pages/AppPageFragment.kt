/*
 * Shows one AppPage as a scrolling list of its elements, reading the page and a profile flag from
 * the fragment arguments before building the view. It sets the toolbar title on the
 * activity-scoped TabBarViewModel and loads an optional background image. A tap on an element goes
 * to handleAppPageClicked, which sends links to the tab-bar activity, to makeCall, to a mail
 * intent or to WebViewHelper, and then logs an analytics button event. The phone number is kept in
 * phoneToCall while the CALL_PHONE permission is requested, so onRequestPermissionsResult can
 * retry the call.
 */
package com.daldalor.fan_engine.fragments.app_pages

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType

import com.daldalor.fan_engine.AppPageCacheManager
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.adapters.AppPageAdapter
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.api.models.apppage.AppPage
import com.daldalor.fan_engine.api.models.apppage.AppPageElement
import com.daldalor.fan_engine.databinding.FragmentAppPagesBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.utilities.WebViewHelper
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.squareup.otto.Subscribe

class AppPageFragment : BaseFragment(){

    /**
     * Gives "AppPage : <pageName>" once handleArguments has stored a page, otherwise "None".
     */
    override fun getAnalyticsKey(): String {
        return if (appPage != null) "AppPage : ${appPage!!.pageName}" else "None"
    }

    lateinit var layout: FragmentAppPagesBinding

    /**
     * Argument keys used by both newInstance and handleArguments, so the two must keep the same
     * values.
     */
    val EXTRA_SHOW_PROFILE = "EXTRA_SHOW_PROFILE"
    val EXTRA_APP_PAGE = "EXTRA_APP_PAGE"
    val CALL_PERMISSION_REQUEST_CODE = 1999
    /**
     * Raw tel URL from the last tapped element, kept so the call can be retried after the
     * permission result.
     */
    var phoneToCall = ""

    private var adapter: AppPageAdapter? = null
    private var appPage: AppPage? = null
    private var showProfile = false
    private lateinit var viewModel: TabBarViewModel

    /**
     * Instance member, so callers need an existing AppPageFragment to build a new one.
     */
    fun newInstance(appPage: AppPage, showProfile: Boolean): AppPageFragment {
        val frag = AppPageFragment()
        val bundle = Bundle().apply {
            putBoolean(EXTRA_SHOW_PROFILE, showProfile)
            putParcelable(EXTRA_APP_PAGE, appPage)
        }
        frag.arguments = bundle
        return frag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Must run first, because the toolbar title, the adapter contents and the background image
        // all read appPage.
        handleArguments()

        if(activity != null) {
            activity?.let{
                // Scoped to the activity, so the title goes to the model shared with the tab bar;
                // the title line throws if there is no page or no title.
                val triedVM = ViewModelProviders.of(it).get(TabBarViewModel::class.java)
                if(triedVM != null) {
                    viewModel = triedVM
                    viewModel.setToolbarTitle(appPage?.title!!)
                } else {
                    throw Exception("Invalid Activity")
                }
            }

        } else {
            throw Exception("Invalid Activity")
        }

        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_app_pages, container, false)
        layout.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AppPageAdapter(context!!)
        layout.recyclerView.adapter = adapter

        if(appPage != null) {
            // Records this page's hashCode as the activity-wide selected tab.
            BaseTabbarActivity.selectedTab = appPage.hashCode()
            adapter?.setAppPages(appPage?.appPageElements, showProfile)
            if(!appPage?.backgroundImageUrl.isNullOrBlank()) {
                // The image is cached under the page id, and nav_background is the fallback
                // drawable.
                AppPageCacheManager.getInstance().loadImage(context, appPage?.id, appPage?.backgroundImageUrl, layout.appPageImage, R.drawable.nav_background)
            }
        }

        adapter?.clickHandler = object: AppPageAdapter.AppPageClickHandler {
            override fun onAppPageClicked(appPageElement: AppPageElement?) {
                // Navigation runs before logging, so a missing page name or element title only
                // skips the analytics event; a null element throws here.
                handleAppPageClicked(appPageElement!!.url)

                try {
                    //Log Button click in Analytics
                    AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(context!!).buildGenericEvent(AnalyticEventType.Button, appPage?.pageName!!, appPageElement?.title!!, null, null))
                } catch (e: KotlinNullPointerException) {
                    e.printStackTrace()
                }
            }
        }

        return layout.root
    }

    override fun onResume() {
        super.onResume()

        // Needs a page from the arguments, because the !! throws otherwise; the sponsor is looked
        // up by page name.
        var sponsor : Sponsor? = AccountManager.getInstance().getSponsorForKey(appPage!!.pageName)
        if (sponsor != null) {
            try {
                // The sponsor is only set up while isSelected is true; otherwise the layout is
                // left as it is.
                if (isSelected) {
                    UiUtils.setupSponsor(layout.sponsorLayout, sponsor);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With no sponsor for this page, the sponsor strip is hidden.
            layout.sponsorLayout.sponsorView.visibility = View.GONE
        }

    }


    private fun handleArguments(){

        // Defaults to false when the arguments or the key are missing.
        showProfile = arguments?.getBoolean(EXTRA_SHOW_PROFILE, false) ?: false

        arguments?.getParcelable<AppPage>(EXTRA_APP_PAGE)?.let{
            try {
                appPage = it
                if(appPage != null){
                    // Runs on every onCreateView, so each recreated view logs another page view.
                    logPageViewAnalytics()
                }
            }catch (ex: Exception){
                Log.e("handleArguments: ", ex.toString())
            }
        }
    }

    fun handleAppPageClicked(url: String?){
        if(url.isNullOrBlank()){
            return
        }

        // Case-insensitive match anywhere in the URL, checked before any tel or mailto prefix.
        if(url.contains("daldalor://", true)) {
            val act = activity as BaseTabbarActivity?
            act?.let{
                it.handleNavigationUrl(url)
            }
        } else {
            when {
                // Prefixes are matched on the trimmed URL, but phoneToCall keeps it untrimmed;
                // makeCall strips spaces anyway.
                url.trim().startsWith("tel://", true) -> {
                    phoneToCall = url
                    makeCall()
                    return
                }
                url.trim().startsWith("tel:", true) -> {
                    phoneToCall = url
                    makeCall()
                    return
                }
                // Opens a mail app with the mailto URI; a failure to start it is only printed.
                url.trim().startsWith("mailto:", true) -> {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse(url)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            }

            // Any other URL, such as an http link, opens through WebViewHelper.
            WebViewHelper.openLink(context, url)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == CALL_PERMISSION_REQUEST_CODE){
            // Only the first result is checked; a denial does nothing and the number stays in
            // phoneToCall.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall()
            }
        }
    }
    fun makeCall(){
        val call = phoneToCall.split(":").last().replace("[^a-zA-Z0-9+]".toRegex(), "")

        val uri = "tel:$call"
        // Zero equals PackageManager.PERMISSION_GRANTED.
        val hasPermission = ContextCompat.checkSelfPermission(context!!, Manifest.permission.CALL_PHONE) == 0
        if (hasPermission) {
            val intent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse(uri)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        } else {
            // The fragment's own request, so the result comes back to onRequestPermissionsResult
            // here with code 1999.
            requestPermissions( arrayOf(Manifest.permission.CALL_PHONE), CALL_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Delivered through the Otto bus; scrolls the element list back to its first item.
     */
    @Subscribe
    override fun onTabDoubleTapped(events: ScrollEvents.TabDoubleTapped) {
        layout.recyclerView.smoothScrollToPosition(0)
    }
}
