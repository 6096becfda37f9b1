/*
 * Retrofit maps these to GET requests under the base URL, and getSoal appends the exam id as a
 * query parameter, for example tema_id=1.
 */
package com.velreno.cpns.rest;

import com.velreno.cpns.model.soal.ResponseSoal;
import com.velreno.cpns.model.ujian.ResponseUjian;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("ujian")
    Call<ResponseUjian> getUjian();

    @GET("soal")
    Call<ResponseSoal> getSoal(@Query("tema_id") String id);
}
