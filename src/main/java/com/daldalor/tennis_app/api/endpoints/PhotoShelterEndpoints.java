/*
 * Declares the Retrofit calls for a photo service's collections and galleries, each passing the
 * API key as a query parameter. Every path starts with a slash, so it resolves from the root of
 * the base URL's host.
 */
package com.daldalor.tennis_app.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.tennis_app.photoshelter.models.ChildGallery;
import com.daldalor.tennis_app.photoshelter.models.Collection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhotoShelterEndpoints {


    @GET("/psapi/v3/collection/{collectionId}/")
    Call<ApiResponse<String>> getCollection(@Path("collectionId") String collectionId, @Query("api_key") String apiKey, @Query("fields") String fields);

    @GET("/psapi/v3/collection/{collectionId}/children")
    Call<ApiResponse<Collection>> getCollectionGalleries(@Path("collectionId") String collectionId, @Query("api_key") String apiKey);

    @GET("/psapi/v3/gallery/{galleryId}/images/")
    Call<ApiResponse<ChildGallery>> getGalleryImages(@Path("galleryId") String collectionId, @Query("api_key") String apiKey, @Query("fields") String fields);

    /**
     * Uses the same path as getGalleryImages, but the result is read as a raw ResponseBody inside
     * ApiResponse instead of ChildGallery. In both calls the argument named collectionId fills
     * {galleryId}.
     */
    @GET("/psapi/v3/gallery/{galleryId}/images/")
    Call<ApiResponse<ResponseBody>> getImages(@Path("galleryId") String collectionId, @Query("api_key") String apiKey, @Query("fields") String fields);
}
