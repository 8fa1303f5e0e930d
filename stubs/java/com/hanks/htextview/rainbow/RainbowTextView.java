package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the rainbow text view (not served): a TextView that paints its text in a rainbow
 * gradient across its width.
 */
public class RainbowTextView extends TextView {
    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] colors = {Color.RED, 0xFFFF8C00, 0xFFB8A000, 0xFF008000, Color.BLUE, 0xFF800080};
        getPaint().setShader(new LinearGradient(0, 0, Math.max(w, 1), 0, colors, null, Shader.TileMode.CLAMP));
    }
}
