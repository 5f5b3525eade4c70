package com.garrotia.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

// An image button that writes its word (its content description) over its image, so that the
// placeholder shapes say what they do; it shows and hides with the image, as the code switches it
public class WordImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 14 sp in pixels, so it follows the user's font scale. A scaledDensity of 2.0
        // gives 28 px.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn only when both an image and a description are set, so hiding the image hides the
        // word too.
        if (getDrawable() != null && getContentDescription() != null) {
            // The baseline is chosen so the text sits centred vertically. ascent is negative: with
            // height 100, ascent -13 and descent 3, y = (100+13-3)/2 = 55.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
