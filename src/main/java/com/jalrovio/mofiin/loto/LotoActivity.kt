/*
 * Activity that shows the activity_loto layout with a transparent status bar and logs a screen
 * view under its local class name.
 */
package com.jalrovio.mofiin.loto

import android.os.Bundle
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.base.BaseActivity
import com.jalrovio.mofiin.utils.UiUtils

class LotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loto)
        UiUtils.setTransparentStatusBar(this)
        MApplication.logScreenView(localClassName)
    }
}
