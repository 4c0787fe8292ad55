/*
 * Declares Retrofit calls for enhanced articles: a paged list per team and a single article
 * fetched by its id.
 */
package com.daldalor.fan_engine.api.endpoints

import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.models.Article
import com.daldalor.fan_engine.markdown.EnhancedArticlesApiResponse
import com.daldalor.fan_engine.markdown.PaginationMeta

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EnhancedArticlesEndpoints {

  /**
   * teamId fills the path segment, page and per_page go in the query string, and the response
   * carries PaginationMeta alongside the article list.
   */
  @GET("/api/v4/teams/{teamId}/enhanced_articles")
  fun getEnhancedArticles(@Path("teamId") teamId: String,
                          @Query("page") page: Int,
                          @Query("per_page") perPage: Int): Call<EnhancedArticlesApiResponse<List<Article>, PaginationMeta>>

  @GET("/api/v4/enhanced_articles/{articleId}")
  fun getArticle(@Path("articleId") articleId: String): Call<ApiResponse<Article>>
}
