/*
 * Declares a Retrofit GET that returns every localization string in a single call, as a list
 * inside ApiResponse.
 */
package com.daldalor.fan_engine.api.endpoints

import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.models.strings.AppLocalizationStringResponse

import retrofit2.Call
import retrofit2.http.GET

interface StringsEndpoints {
  @GET("/api/v4/strings")
  fun getAllStrings(): Call<ApiResponse<List<AppLocalizationStringResponse>>>
}
