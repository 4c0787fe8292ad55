/*
 * Builds Retrofit proxies for the app page, app version and strings endpoint interfaces from the
 * shared instance that RetrofitFactory.getInstance() returns; each call creates a new proxy.
 */
package com.daldalor.fan_engine.services

import com.daldalor.fan_engine.api.core.RetrofitFactory
import com.daldalor.fan_engine.api.endpoints.AppPageEndpoints
import com.daldalor.fan_engine.api.endpoints.AppVersionEndpoints
import com.daldalor.fan_engine.api.endpoints.StringsEndpoints

fun createAppPageEndpoints(): AppPageEndpoints = RetrofitFactory.getInstance().create(AppPageEndpoints::class.java)

fun createAppVersionEndpoints(): AppVersionEndpoints = RetrofitFactory.getInstance().create(AppVersionEndpoints::class.java)

fun createStringsEndpoints(): StringsEndpoints = RetrofitFactory.getInstance().create(StringsEndpoints::class.java)
