/*
 * Submits the match form answers and pages through the resulting animal list via
 * SelranorApplication.apiManager, reporting back only through the listeners passed in. submitForm
 * yields the first page together with a next-page URL and a total. getNextPage takes such a URL
 * and reports further results through addResults, so the caller feeds the next value from one
 * reply into the following call. An empty next value marks the end of the list.
 */
package com.selranor.petshelter.mvp.interactor;

import android.util.Log;

import com.selranor.petshelter.SelranorApplication;
import com.selranor.petshelter.api.ResponseApi;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.FormMatchMVP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormMatchInteractor implements FormMatchMVP.Interactor{

    @Override
    public void submitForm(final OnFormSubmitedListener listener, FormMatchResponses responses) {
        SelranorApplication.apiManager.submitForm(responses, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()) {
                    // On the last page, next is set to the empty string instead of the server's
                    // link, which is how the caller learns that no more pages exist.
                    String next = response.body().isLastPage()?"":response.body().getNext();
                    // The total is reported as 0 whenever the page holds no animals, whatever
                    // count the server sent; a reply with an empty list and a total of 12 still
                    // yields 0.
                    int total= response.body().getLista().isEmpty()?0:response.body().getTotal();
                    listener.showResults(response.body().getLista(), next, total);
                } else {
                    listener.showMessage("Ha ocurrido un error");
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable throwable) {
                Log.i("STATUS", throwable.getMessage());
                listener.showMessage("Ha ocurrido un error");
            }
        });
    }

    @Override
    public void getNextPage(final OnNextListener listener, String url) {
        SelranorApplication.apiManager.getNextAnimals(url, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()) {
                    String next = response.body().isLastPage()?"":response.body().getNext();
                    listener.addResults(response.body().getLista(),next);
                }else {
                    // Unlike submitForm, which shows a fixed text on any non-2xx reply, paging
                    // errors show the message that ResponseApi extracts from the response.
                    listener.showMessage(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable throwable) {
                Log.i("STATUS", throwable.getMessage());
                listener.showMessage("Ha ocurrido un error");
            }
        });
    }
}
