/*
 * Declares a Retrofit GET call that fetches the list of app pages wrapped in ApiResponse.
 */
package com.daldalor.fan_engine.api.endpoints

import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.models.apppage.AppPage

import retrofit2.Call
import retrofit2.http.GET

interface AppPageEndpoints {
  @GET("/api/v4/app_pages")
  fun getAppPages(): Call<ApiResponse<List<AppPage>>>
}
