/*
 * Gson model of an error response whose JSON object sits under the "error" key, held as a
 * retroError.
 */
package com.sec.alkahraba1.Utility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class APIError {
    @SerializedName("error")
    @Expose
    private retroError error;

    public retroError getError() {
        return error;
    }

    public void setError(retroError error) {
        this.error = error;
    }

}
