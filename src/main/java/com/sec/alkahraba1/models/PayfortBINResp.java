/*
 * Holds the list of BIN entries found under the JSON key results; it stays null when that key is
 * absent, so callers must check before iterating.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayfortBINResp {
	@Expose
	@SerializedName("results")
	private List<PayfortBIN> results = null;

	public List<PayfortBIN> getResults() {
		return results;
	}

	public void setResults(List<PayfortBIN> results) {
		this.results = results;
	}

}
