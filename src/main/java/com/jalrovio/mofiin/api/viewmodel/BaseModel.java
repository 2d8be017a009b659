/*
 * Empty Serializable base that the view model classes extend.
 */
package com.jalrovio.mofiin.api.viewmodel;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
