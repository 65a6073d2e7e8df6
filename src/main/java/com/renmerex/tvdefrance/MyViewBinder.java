package com.renmerex.tvdefrance;

import android.view.View;
import android.widget.SimpleAdapter;

/**
 * Leaves every value to SimpleAdapter's own binding, which sets the text of a TextView.
 */
public class MyViewBinder implements SimpleAdapter.ViewBinder {

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        return false;
    }
}
