/*
 * Unwraps a JSON object whose key d holds the BIN results, so parsing starts at this class.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayfortBINRespAdapter {
	@Expose
	@SerializedName("d")
	private PayfortBINResp d;

	public PayfortBINResp getD() {
		return d;
	}

	public void setD(PayfortBINResp d) {
		this.d = d;
	}

}
