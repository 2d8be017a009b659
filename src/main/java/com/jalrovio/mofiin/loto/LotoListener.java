/*
 * Callback contract extending BaseView, with one notification for a reset and one that carries the
 * chosen Loto.
 */
package com.jalrovio.mofiin.loto;

import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.base.BaseView;

public interface LotoListener extends BaseView {
    void onLotoReset();
    void onLotoSelected(Loto loto);
}
