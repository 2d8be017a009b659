/*
 * Shows the article layout and logs a screen view under the activity's local class name.
 */
package com.jalrovio.mofiin.article.ver1;

import android.os.Bundle;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class ArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article);

        MApplication.logScreenView(getLocalClassName());
    }

}
