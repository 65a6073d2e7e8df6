// Stand-in for the StylishAlertDialog library (not served by the registries here): a plain Dialog
// with the members that UserController calls. Type 5 shows a progress bar above the title, type 1
// (error) shows the title in red. Every type but progress has an "OK" button that dismisses it.
package com.marsad.stylishdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StylishAlertDialog extends Dialog {

    private static final int ERROR_TYPE = 1;
    private static final int PROGRESS_TYPE = 5;

    private final TextView titleText;
    private final ProgressBar progressBar;

    public StylishAlertDialog(Context context, int type) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        progressBar = new ProgressBar(context);
        if (type == PROGRESS_TYPE) {
            content.addView(progressBar);
        }
        titleText = new TextView(context);
        titleText.setId(android.R.id.message);
        if (type == ERROR_TYPE) {
            titleText.setTextColor(Color.RED);
        }
        content.addView(titleText);
        if (type != PROGRESS_TYPE) {
            Button confirm = new Button(context);
            confirm.setId(android.R.id.button1);
            confirm.setText("OK");
            confirm.setOnClickListener(v -> dismiss());
            content.addView(confirm);
        }
        setContentView(content);
    }

    public ProgressHelper getProgressHelper() {
        return new ProgressHelper();
    }

    public StylishAlertDialog setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public StylishAlertDialog setCancellable(boolean cancellable) {
        setCancelable(cancellable);
        return this;
    }

    /** Colours the progress bar. */
    public class ProgressHelper {
        public void setBarColor(int color) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }
}
