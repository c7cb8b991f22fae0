/*
 * Single-method callback that hands an untyped value back to its caller.
 */
package yiban.yiban1314.com.lib.utils;

public interface ClickCallback {
    void onCallback(Object o);
}
