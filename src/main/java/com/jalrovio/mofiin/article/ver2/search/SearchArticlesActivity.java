/*
 * Activity that runs the BaseActivity setup and then sets activity_search_articles as its content;
 * it holds no other logic.
 */
package com.jalrovio.mofiin.article.ver2.search;

import android.os.Bundle;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity;

public final class SearchArticlesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_articles);
    }
}
