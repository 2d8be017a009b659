/*
 * An empty Serializable class with no fields or methods of its own.
 */
package com.jalrovio.mofiin.v2.fun.item;

import java.io.Serializable;

public class FunDetailFooter implements Serializable {
}
