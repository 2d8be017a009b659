/*
 * Single-method contract for anything that can be asked to reload itself.
 */
package com.jalrovio.mofiin.v2.main;

public interface Refreshable {
  void refresh();
}
