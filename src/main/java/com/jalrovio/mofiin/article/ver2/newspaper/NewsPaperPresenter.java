package com.jalrovio.mofiin.article.ver2.newspaper;

import com.jalrovio.mofiin.base.BasePresenter;

/**
 * Presenter with no behaviour of its own. Its view type is Object.
 */
public final class NewsPaperPresenter extends BasePresenter<Object> {

}
