/*
 * Top address level, holding a code, a name and the District list nested under it, where each
 * district holds its own Ward list.
 */
package com.jalrovio.mofiin.api.viewmodel;

import java.util.List;

public class City extends BaseModel implements IAddress {

	private String code;

	private String name;

	private List<District> district;

	public String getCode() {
		return code;
	}

	public List<District> getDistrict() {
		return district;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDistrict(List<District> district) {
		this.district = district;
	}

	public void setName(String name) {
		this.name = name;
	}
}
