/*
 * Unwraps a JSON object whose key d holds the search response. The accessors use a longer name,
 * but they still read and write the field d, so the JSON key stays d.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiseSearchSetRespAdapter {

	@SerializedName("d")
	@Expose
	private PremiseSearchSetResponse d;

	public PremiseSearchSetResponse getPremiseSearchSetResponse() {
		return d;
	}

	public void setPremiseSearchSetResponse(PremiseSearchSetResponse PremiseSearchSetResponse) {
		this.d = PremiseSearchSetResponse;
	}

}
