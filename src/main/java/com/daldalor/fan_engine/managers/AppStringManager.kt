package com.daldalor.fan_engine.managers

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.interfaces.AppStringDownloadListener
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.AnalyticsHelper
import com.daldalor.fan_engine.utilities.PreferenceUtils
import java.util.regex.Matcher
import org.json.JSONObject

/**
 * Class manages the loading of strings from the server
 */
object AppStringManager {

    private var stringMap = HashMap<String,String>()
    var listener: AppStringDownloadListener? = null
    var canProceed: Boolean = false
    @JvmField
    var cacheKey = "AppStringManager.cacheKey"

    // Keep track of what strings are requested that aren't already on device
    private val missingKeys = mutableSetOf<String>()

    init {
        cacheKey = "AppStringManager.cacheKey"
        retrieveCache()
    }

    /**
     * Load the strings from the cache and the server
     *
     * @param context application context used for accessing resources
     */
    fun loadStrings(context : Context) {
        if (!PreferenceUtils.hasPreferenceKey(cacheKey)) {
            Log.v("data_cache", "listener does not exist")
            NetworkManager.getStringsService().getAllStrings({
                cacheData(it)
                stringMap = it
                canProceed = true
                if (listener != null)
                    listener?.canProceedStatusChange(canProceed)
            }, { showErrorAlert(context) })
        } else {
            this.retrieveCache()
            canProceed = true
            Log.v("data_cache", "cache exists")
            if (listener != null) {
                Log.v("data_cache", "listener not null")
                listener?.canProceedStatusChange(canProceed)
            } else {
                Log.v("data_cache", "listener null")
            }
            NetworkManager.getStringsService().getAllStrings({
                cacheData(it)
                stringMap = it
            }, { })
        }
    }

    /**
     * Cache the data that was downloaded
     * @param data the download data
     */
    internal fun cacheData(data : HashMap<String, String>) {
        val json = JSONObject(data as Map<*, *>).toString()
        PreferenceUtils.setPreference(cacheKey, json)
    }

    /**
     * Retrieve the cached data
     */
    private fun retrieveCache() {
        val jsonData = PreferenceUtils.getPreferenceStr(cacheKey)
        jsonData?.run {
            val jsonObj = JSONObject(this)
            val names = jsonObj.keys()
            while (names.hasNext()) {
                val name = names.next()
                val value = jsonObj.getString(name)
                stringMap[name] = value
            }
        }
    }

    /**
     * Returns the string or source key
     *
     * @param key the resource id to find translation
     * @return the translated string or source key
     */
    fun getString(key: Int): String {
        var resourceName = FanEngine.getContext()!!.resources.getResourceName(key)
        resourceName = resourceName.split("string/").last() // strips the package and type prefix from the resource name

        val value = stringMap[resourceName]
        return value ?: run {
            missingKeys.add(resourceName)
            FanEngine.getContext()!!.getString(key)
        }
    }

    /**
     * Returns the string or source key
     *
     * @param key the resource id to find translation
     * @return the translated string or source key
     */
    fun getString(key: Int, vararg formatArgs : Any): String {
        var resourceName = FanEngine.getContext()!!.resources.getResourceName(key)
        resourceName = resourceName.split("string/").last() // strips the package and type prefix from the resource name

        return stringMap[resourceName]
                ?.let {
                    var value = it
                    val regex: Regex
                    regex = Regex("(%s|%@|%lu%|%lu|%d)")
                    var i = 0
                    while (regex.containsMatchIn(value) && i < formatArgs.size) {
                        value = regex.replaceFirst(value, Matcher.quoteReplacement(formatArgs[i].toString()))
                        i++
                    }
                    value
                }
                ?:  run {
                    missingKeys.add(resourceName)
                    FanEngine.getContext()!!.getString(key, *formatArgs)
                }
    }

    /**
     * Returns the string or source key
     *
     * @param key the string key to find translation
     * @return the translated string or source key
     */
    fun getString(key: String): String {
        val value = stringMap[key]?.replace("\\n","\n")
        return value ?: run{
            missingKeys.add(key)
            getMissingString(key)
        }
    }

    /**
     * Returns the string or source key
     *
     * @param key the string key to find translation
     * @return the translated string or source key
     */
    fun getString(key: String, vararg formatArgs : Any) : String {
        stringMap[key]?.let {
            var value = it.replace("\\n","\n")
            var i = 0
            val regex = Regex("(%s|%@|%lu%|%lu|%d)")
            while(regex.containsMatchIn(value) && i < formatArgs.size) {
                value = regex.replaceFirst(value, Matcher.quoteReplacement(formatArgs[i].toString()))
                i++
            }
            return value
        } ?: run {
        missingKeys.add(key)
        return String.format(getMissingString(key), *formatArgs)
        }
    }

    // Retrieve strings from the string map that start with the passed in prefix
    fun getStrings(prefix: String): HashMap<String, String> {
        val prefixStrings = HashMap<String, String> ()
        for (key in stringMap.keys) {
            if (key.startsWith(prefix)) {
                stringMap[key]?.let {
                    prefixStrings[key] = it
                }
            }
        }
        return prefixStrings
    }

    /**
     * Get the value if it exists in the default assets
     *
     * @param key For default app string resources
     * @return the new value
     */
    private fun getMissingString(key: String): String {
        val resourceId = FanEngine.getContext()!!.resources.getIdentifier(
                key, "string", FanEngine.getContext()!!.packageName
        )
        return try {
            getString(resourceId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            key
        }
    }

    fun getMissingKeys(): Set<String> {
        return missingKeys
    }

    fun hasStrings(): Boolean {
        return stringMap.isNotEmpty()
    }

    internal fun showErrorAlert(context : Context)  {
        val logMessage = "Failed to download string from admin"
        AnalyticsHelper.getInstance().logEvent(logMessage)
    }
}
