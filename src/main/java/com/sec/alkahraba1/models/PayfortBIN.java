/*
 * Wraps one BIN string read from or written to the JSON key BIN, with plain accessors.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayfortBIN {
	@Expose
	@SerializedName("BIN")
	private String bIN;

	public String getBIN() {
		return bIN;
	}

	public void setBIN(String bIN) {
		this.bIN = bIN;
	}

}
