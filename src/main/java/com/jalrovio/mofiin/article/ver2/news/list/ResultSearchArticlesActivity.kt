/*
 * Hosts the search results screen for one keyword. start() passes the keyword as an intent extra,
 * and onCreate reads it back, sets the title with a count of zero and adds a
 * ResultSearchArticlesFragment built from the same keyword into the frame layout.
 * updateTitleWithCount later rewrites the title once a real count is known.
 */
package com.jalrovio.mofiin.article.ver2.news.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.base.BaseActivity
import com.jalrovio.mofiin.utils.UiUtils

class ResultSearchArticlesActivity : BaseActivity (){

    private var keyword : String = ""
    private var resultFragment: Fragment? = null

    companion object {

        fun start(ctx : Context , keyWork : String){
            val i = Intent(ctx, ResultSearchArticlesActivity::class.java)
            i.putExtra("KEYWORD", keyWork)
            ctx.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setTransparentStatusBar(this)
        setContentView(R.layout.activity_news_list)
        keyword = intent.getStringExtra("KEYWORD")
        val imgBack: ImageView = findViewById(AppResources.ViewIds.imgBack)
        imgBack.setOnClickListener({finish() })

        val titleText = resources.getString(R.string.text_result_search)
        // The title format takes the count first and the quoted keyword second; for the keyword
        // news this passes "0" and "\"news\"".
        val s = String.format(titleText, 0.toString(), "\"" + keyword + "\"")
        val tvTitle: TextView = findViewById(AppResources.ViewIds.tvTitle)
        tvTitle.setText(s)
        resultFragment = ResultSearchArticlesFragment().newInstance(keyword)

        supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout, resultFragment!!).commit()


    }

    /**
     * Repeats the title formatting from onCreate with the given count, e.g. 12 and the keyword
     * news give the arguments "12" and "\"news\"".
     */
    fun updateTitleWithCount(count : Int){
        val titleText = resources.getString(R.string.text_result_search)
        val s = String.format(titleText, count.toString(), "\"" + keyword + "\"")
        val tvTitle: TextView = findViewById(AppResources.ViewIds.tvTitle)
        tvTitle.setText(s)
    }

}
