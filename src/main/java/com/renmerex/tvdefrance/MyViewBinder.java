package com.renmerex.tvdefrance;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Binds the text of each SimpleAdapter value into its TextView; other views are left to the
 * adapter.
 */
public class MyViewBinder implements SimpleAdapter.ViewBinder {

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view instanceof TextView) {
            ((TextView) view).setText(textRepresentation);
            return true;
        }
        return false;
    }
}
