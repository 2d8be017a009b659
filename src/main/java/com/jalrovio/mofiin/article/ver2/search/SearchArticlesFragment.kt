/*
 * Search screen that shows past searches and trending tags as tappable chips, and opens the
 * results screen for a typed or tapped query. When the view is created it asks the presenter for
 * both lists, then wires up the back button, the clear/search icon and the keyboard action. The
 * presenter answers later through showResults and showSuggestions. Each of these fills one
 * HashtagView and reveals its section. Tapping a chip writes the tag into the search box and
 * starts ResultSearchArticlesActivity with it.
 */
package com.jalrovio.mofiin.article.ver2.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.SearchItem
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesActivity
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.hashtagview.HashtagView
import com.jalrovio.mofiin.custom.hashtagview.style.HashtagStyle
import com.jalrovio.mofiin.utils.TextHelper

class SearchArticlesFragment : MvpFragment<SearchArticlesPresenter>(), SearchArticlesView {

    override fun createPresenter(): SearchArticlesPresenter {
        return SearchArticlesPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_search_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both requests start here, and their answers arrive later on the main thread, so the
        // callbacks below can look up views by id.
        presenter.loadSearchHistory()
        presenter.loadTrending()
        setupListeners()

    }

    private fun setupListeners() {
        view!!.findViewById<ImageView>(R.id.imgSearchBack).setOnClickListener {
            // Back closes the whole hosting activity, not just this fragment.
            activity!!.finish()
        }

        view!!.findViewById<EditText>(R.id.editTextSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps the trailing icon in step with the text: any text shows ic_cancel and an empty
            // box shows ic_search_black. For example, typing "a" switches to the cancel icon, and
            // clearing the box brings back the search icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var drawable: Drawable?
                if (s!!.isNotEmpty()) {
                    drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_cancel)

                } else {
                    drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_search_black)
                }
                view!!.findViewById<ImageView>(R.id.imgEmptySearch).setImageDrawable(drawable)
            }

        })

        view!!.findViewById<ImageView>(R.id.imgEmptySearch).setOnClickListener {
            // Clearing the box fires onTextChanged with an empty string, which swaps the icon back
            // to the search drawable.
            view!!.findViewById<EditText>(R.id.editTextSearch).setText("")
        }

        // Opens the search results when the keyboard's done action is pressed on a non-empty query
        view!!.findViewById<EditText>(R.id.editTextSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        if (!TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.editTextSearch).text.toString())) {
                            ResultSearchArticlesActivity.start(context!!, view!!.findViewById<EditText>(R.id.editTextSearch).text.toString())
                            TextHelper.hideKeyboardFrom(activity, view!!.findViewById<EditText>(R.id.editTextSearch))
                            return true
                        }
                    }
                }

                // Reached for any other action or an empty query; returning false leaves the event
                // to the editor's default handling.
                return false
            }
        })

    }

    /**
     * Turns each history item into its name and shows the names as HISTORY-styled tags. The
     * section becomes visible only for a non-empty list, and an empty list does not hide it here.
     */
    override fun showResults(historys: List<SearchItem>) {
        if (!historys.isEmpty()) {
            var listTags = ArrayList<String>()
            historys.forEach {
                listTags.add(it.name)
            }
            view!!.findViewById<HashtagView>(R.id.hashtagSearchHistory).setData(listTags, HashtagStyle.HISTORY)
            // A tapped tag is copied into the search box before the results screen opens with the
            // same text.
            view!!.findViewById<HashtagView>(R.id.hashtagSearchHistory).addOnTagClickListener(HashtagView.TagClickListener {
                view!!.findViewById<EditText>(R.id.editTextSearch).setText(it.toString())
                ResultSearchArticlesActivity.start(context!!, it.toString())
            })
            view!!.findViewById<LinearLayout>(R.id.viewHistorySearch).visibility = View.VISIBLE
        }
    }

    /**
     * Follows the same flow as showResults for the trending list, using the TRENDING style and the
     * trending section.
     */
    override fun showSuggestions(tags: List<SearchItem>) {
        if (!tags.isEmpty()) {
            var listTags = ArrayList<String>()
            tags.forEach {
                listTags.add(it.name)
            }
            view!!.findViewById<HashtagView>(R.id.hashtagSearchTrend).setData(listTags, HashtagStyle.TRENDING)
            view!!.findViewById<HashtagView>(R.id.hashtagSearchTrend).addOnTagClickListener(HashtagView.TagClickListener {
                view!!.findViewById<EditText>(R.id.editTextSearch).setText(it.toString())
                ResultSearchArticlesActivity.start(context!!, it.toString())
            })
            view!!.findViewById<LinearLayout>(R.id.viewSearchTrending).visibility = View.VISIBLE
        }

    }

}
