/*
 * Hosts a SearchResultFragment below a search box and forwards the typed keyword to it when the
 * keyboard's done action fires, then hides the keyboard. The fragment reads the starting keyword
 * from the KEYWORD extra itself.
 */
package com.jalrovio.mofiin.v2.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.TextHelper;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.searchView_edtInput)
    EditText edtSearch;

    private SearchResultFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_v2);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        fragment = new SearchResultFragment();
        // Replacing the frame's content puts this one fragment in it, and the field keeps the same
        // instance so later search calls reach it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        edtSearch.setOnEditorActionListener(this::onSearchAction);
    }

    private boolean onSearchAction(TextView view, int id, KeyEvent event) {
        // Other editor actions or empty text return false, leaving the event to default handling.
        if (id == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(edtSearch.getText())) {
            fragment.search(edtSearch.getText().toString());
            TextHelper.hideKeyboardFrom(this, edtSearch);
            return true;
        }
        return false;
    }
}
