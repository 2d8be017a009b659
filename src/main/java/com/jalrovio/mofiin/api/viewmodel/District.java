/*
 * Middle address level, holding a code, a name and the Ward list below it; City.getDistrict
 * returns these.
 */
package com.jalrovio.mofiin.api.viewmodel;

import java.util.List;

public class District extends BaseModel implements IAddress{

	private String code;

	private String name;

	private List<Ward> ward;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public List<Ward> getWard() {
		return ward;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWard(List<Ward> ward) {
		this.ward = ward;
	}


}
