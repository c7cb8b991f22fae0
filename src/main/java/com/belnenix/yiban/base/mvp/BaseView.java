/*
 * Callbacks BasePresenter makes after a like, or hiding the newest moods, succeeds.
 */
package com.belnenix.yiban.base.mvp;

import yiban.yiban1314.com.lib.base.MvpView;

public interface BaseView extends MvpView {
    void onLikeSuccess(int userId);

    void onNewestMoodHidden();
}
