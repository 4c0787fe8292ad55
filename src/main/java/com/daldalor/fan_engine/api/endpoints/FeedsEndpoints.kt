/*
 * Declares a Retrofit GET for feeds that takes four optional query filters.
 */
package com.daldalor.fan_engine.api.endpoints

import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.models.feed.Feed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedsEndpoints {
  /**
   * Retrofit leaves out a query parameter whose argument is null, so passing null drops that
   * filter from the request.
   */
  @GET("/api/v4/feeds")
  fun getFeeds(@Query("isSocial") isSocial: Boolean?,
               @Query("type") type: String?,
               @Query("limit") limit: Number?,
               @Query("page") page: Number?): Call<ApiResponse<List<Feed>>>
}
