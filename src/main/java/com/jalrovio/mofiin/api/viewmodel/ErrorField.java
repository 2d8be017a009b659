package com.jalrovio.mofiin.api.viewmodel;

/**
 * One entry of the per-field errors in BaseResponse.fields. Responses pass the list on unread.
 */
public class ErrorField extends BaseModel {
}
