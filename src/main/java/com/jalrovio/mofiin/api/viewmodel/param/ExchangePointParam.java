package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of POST /exchange_point. Nothing builds one yet.
 */
public class ExchangePointParam extends BaseModel {
}
