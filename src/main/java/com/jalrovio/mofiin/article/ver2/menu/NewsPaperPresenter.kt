/*
 * Passes a newspaper list straight to the attached view so it can display it.
 */
package com.jalrovio.mofiin.article.ver2.menu

import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.base.BasePresenter

class NewsPaperPresenter : BasePresenter<NewsPaperMenuView>() {

    fun showNewsPapers(newspapers: List<NewsPaperItem>) {
        view.showNewsPapers(newspapers)
    }
}
