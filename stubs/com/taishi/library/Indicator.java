/* Stand-in for the com.taishi.library Indicator view (not served): a few solid playing bars. */
package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends View {

    private static final float[] BAR_HEIGHTS = {0.5f, 1f, 0.7f, 0.9f};

    private final Paint paint = new Paint();

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(200, 30, 60));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (BAR_HEIGHTS.length * 2f);
        for (int i = 0; i < BAR_HEIGHTS.length; i++) {
            float left = barWidth * (2 * i + 0.5f);
            // These bars are never animated, unlike the library's view.
            canvas.drawRect(left, getHeight() * (1 - BAR_HEIGHTS[i]), left + barWidth, getHeight(), paint);
        }
    }
}
