/*
 * Wraps each API reply in a status string, a message, a typed data payload and a list of field
 * errors. The constants name the status values the code compares against.
 */
package com.jalrovio.mofiin.api.viewmodel;

import java.util.List;

public class BaseResponse<T> extends BaseModel {
	public static final String OK = "OK";
	public static final String UNAUTHENTICATED = "UNAUTHENTICATED";
	public static final String REQUEST_INVALID = "REQUEST_INVALID";
	public static final String VERSION_UPDATE_REQUIRED = "VERSION_UPDATE_REQUIRED";

	private String status;

	private String message;

	private T data;

	private List<ErrorField> fields;

	public BaseResponse() {
	}

	/**
	 * Builds a response that carries only a status, leaving data, message and fields null.
	 */
	public BaseResponse(String status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}

	public List<ErrorField> getFields() {
		return fields;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public boolean isOk() {
		// Compares ignoring case, so ok also passes, and a null status returns false rather than
		// throwing.
		return "OK".equalsIgnoreCase(status);
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setFields(List<ErrorField> fields) {
		this.fields = fields;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
