/*
 * Fetches phAdver getAdverList for one adverId with GET and parses the reply into PopImage.
 */
package com.seldalia.api;

import com.seldalia.entities.PopImage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetService {
    @GET("phAdver/getAdverList.action")
    Call<PopImage> requestPopImage(@Query("adverId") long id);
}
