/*
 * Contract a presenter calls; showErrorView switches the screen to its failed-load state.
 */
package yiban.yiban1314.com.lib.base;

public interface MvpView {
    void showErrorView();
}
