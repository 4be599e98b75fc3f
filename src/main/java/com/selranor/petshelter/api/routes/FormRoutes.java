/*
 * Posts the FormMatchResponses object as the request body to formulario and receives a paginated
 * list of animals.
 */
package com.selranor.petshelter.api.routes;

import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.animal.Animal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FormRoutes {

    @POST("formulario")
    Call<ListResponse<Animal>> submitForm(@Body FormMatchResponses responses);
}
