/*
 * Turns the error body of a Retrofit response into an APIError, using the response body converter
 * of the shared Retrofit client. If reading or converting the body throws an IOException, it
 * returns an empty APIError instead.
 */
package com.sec.alkahraba1.Utility;

import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter =
                RetroFitClientInstance.retrofit()
                        .responseBodyConverter(APIError.class, new Annotation[0]);

        APIError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new APIError();
        }

        return error;
    }
}
