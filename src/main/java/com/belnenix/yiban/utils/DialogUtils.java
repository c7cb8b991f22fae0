package com.belnenix.yiban.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.belnenix.yiban.R;
import com.belnenix.yiban.base.mvp.BasePresenter;

public class DialogUtils {

    /**
     * Shows the more dialog for a user and returns it; its only item, cancel, closes it.
     */
    public static Dialog showMoreDialog(Context context, BasePresenter presenter, int type, int userId) {
        return new AlertDialog.Builder(context).setItems(new CharSequence[]{context.getString(R.string.home_more_cancel)}, null).show();
    }
}
