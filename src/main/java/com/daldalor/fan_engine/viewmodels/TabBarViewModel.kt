/*
 * Holds the tab bar screen's observable state: toolbar title, toolbar icon flag, feeds, app pages
 * and the alert inbox. Construction seeds defaults and asks the network services for app pages and
 * alert history; that data is published here only through the setters, which use postValue.
 * setAppPages makes sure the published page list always has a "more" page that contains a Settings
 * entry. Lookups by URL or page name read the last published page list.
 */
package com.daldalor.fan_engine.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.models.alert.Alert
import com.daldalor.fan_engine.api.models.apppage.AppPage
import com.daldalor.fan_engine.api.models.apppage.AppPageElement
import com.daldalor.fan_engine.api.models.apppage.addElement
import com.daldalor.fan_engine.api.models.apppage.containsAppPage
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.GetFeedsRequest
import com.daldalor.fan_engine.enums.AppPageElementAspectRatio
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.services.NetworkManager

class TabBarViewModel : ViewModel() {
    private val toolbarTitleData = MutableLiveData<String>()
    private val showToolbarIconData = MutableLiveData<Boolean>()
    private val feedsData = MutableLiveData<List<Feed>>()
    /**
     * Public and writable; appPagesLiveData exposes the same object read-only.
     */
    var appPages: MutableLiveData<List<AppPage>> = MutableLiveData()
    /**
     * Public and writable; alertInbox exposes the same object read-only.
     */
    var alertList: MutableLiveData<MutableSet<Alert>> = MutableLiveData()

    val toolbarTitle: LiveData<String>
        get() {
            return toolbarTitleData
        }

    val showToolbarIcon: LiveData<Boolean>
        get() {
            return showToolbarIconData
        }

    val feeds: LiveData<List<Feed>>
        get() {
            return feedsData
        }

    val appPagesLiveData : LiveData<List<AppPage>>
        get()
        {
            return appPages
        }

    val alertInbox : LiveData<MutableSet<Alert>>
        get()
        {
            return alertList
        }

    /**
     * Built once on first access, so later changes to the web client URL or account id are not
     * picked up.
     */
    val homepage: String by lazy {
        AccountManager.getInstance().webClientUrl + "homescreen?account_id=${FanEngine.getInstance().config.accountId}"
    }

    init {
        // setValue runs synchronously, so observers see these defaults before any posted value
        // arrives.
        toolbarTitleData.value = ""
        showToolbarIconData.value = false
        // Feeds stay null until setFeeds posts a list.
        feedsData.value = null
        appPages.value = ArrayList()
        alertList.value = LinkedHashSet()

        val appPageService = NetworkManager.getAppPageService()
        // Only starts the request; nothing is returned or stored here.
        appPageService.getAppPages()

        val alertWSService = NetworkManager.getAlertWSService()
        alertWSService.getHistory()
    }

    fun setToolbarTitle(title: String) {
        // postValue can be called from any thread; if several posts arrive before the main thread
        // runs, only the last is delivered.
        toolbarTitleData.postValue(title)
    }

    fun setShowToolbarIcon(showToolbarIcon: Boolean) {
        showToolbarIconData.postValue(showToolbarIcon)
    }

    fun loadFeeds(request: GetFeedsRequest) {
        NetworkManager.getFeedsService().getFeeds(request)
    }

    fun setFeeds(feeds: List<Feed>) {
        feedsData.postValue(feeds)
    }

    /**
     * When isNewAlert is true the alerts merge into the current set, so duplicates by equality are
     * dropped and insertion order is kept; otherwise the set is replaced.
     */
    fun setAlertInbox(alerts: List<Alert>, isNewAlert:Boolean) {

        if(isNewAlert)
        {
            alertList.value?.addAll(alerts)
            // The same set instance, mutated in place, is reposted so observers are notified of
            // the additions.
            alertList.postValue(alertList.value)
        } else {
            alertList.postValue(alerts.toMutableSet())
        }
    }

    fun getAppPageByUrl(url: String): AppPage?
    {
        var pageName = url.split("apppage/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        pageName = if(pageName.size == 2)
            pageName

        else
            arrayOf("", "")

        return getAppPageByPageName(pageName[1])
    }

    fun getAppPageByPageName(name:String):AppPage?
    {

        val list = appPages.value
        if(list != null){

            // A blank name returns null without scanning; otherwise the first page with an equal
            // name wins.
            if (name.isNotBlank()) {
                for (page in list) {

                    if (page.pageName == name) {

                        return page
                    }
                }
            }
        }

        return null
    }

    /**
     * Builds a standalone "more" page with About and Settings entries; its title is the literal
     * "More", not a localized string.
     */
    fun getTempAppPageMore():AppPage{

            val elements = ArrayList<AppPageElement>()
        elements.add(
            AppPageElement(
                "About",
                "About".hashCode().toString(),
                "daldalor://about",
                null,
                AppPageElementAspectRatio.FIVE_OF_ONE.aspect,
                null,
                null,
                null,
                false,
            )
        )

        elements.add(
            AppPageElement(
                "Settings",
                "Settings".hashCode().toString(),
                "daldalor://settings",
                null,
                AppPageElementAspectRatio.FIVE_OF_ONE.aspect,
                null,
                null,
                null,
                false,
            )
        )

        return AppPage("more", null, "More", "more", elements)
    }

    fun setAppPages(pages: List<AppPage>) {
        // Only the list is copied; the page objects are shared, so addElement changes the caller's
        // pages too.
        val updatedList = pages.toMutableList()
        var foundMore = false

        if(pages.isNotEmpty()) {
            for (page in updatedList) {
                if(page.pageName == "more"){
                    // The check keeps repeated calls from adding Settings twice; every page named
                    // "more" is checked because the loop does not stop at the first.
                    if (!page.containsAppPage("daldalor://settings")) {
                        page.addElement(
                            AppPageElement(
                                "Settings",
                                "Settings".hashCode().toString(),
                                "daldalor://settings",
                                null,
                                AppPageElementAspectRatio.FIVE_OF_ONE.aspect,
                                null,
                                null,
                                null,
                                false,
                            )
                        )
                    }
                    foundMore = true
                }
            }
        }
        // With no "more" page, including when the list is empty, one holding About and Settings is
        // appended at the end.
        if(!foundMore){
            val elements = arrayListOf(
                AppPageElement(
                    "About",
                    "About".hashCode().toString(),
                    "daldalor://about",
                    null,
                    AppPageElementAspectRatio.FIVE_OF_ONE.aspect,
                    null,
                    null,
                    null,
                    false,
                ),
                AppPageElement(
                    "Settings",
                    "Settings".hashCode().toString(),
                    "daldalor://settings",
                    null,
                    AppPageElementAspectRatio.FIVE_OF_ONE.aspect,
                    null,
                    null,
                    null,
                    false,
                )
            )

            updatedList.add(
                AppPage(
                    "more",
                    null,
                    AppStringManager.getString("tabbar.more"),
                    "more",
                    elements
                )
            )
        }
        // Posted asynchronously, so getAppPageByUrl and getAppPageByPageName still see the old
        // list until the main thread applies it.
        appPages.postValue(updatedList)

    }

}
