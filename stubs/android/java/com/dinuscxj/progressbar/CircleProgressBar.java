// Stand-in for com.dinuscxj.progressbar.CircleProgressBar (not served by the registries here):
// a determinate progress bar from 0 to 100, which is all the app calls (setProgress).
package com.dinuscxj.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
