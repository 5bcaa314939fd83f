/*
 * An EditText that draws a clear icon near its right edge while it has focus and non-empty text.
 * It empties itself when a click lands right of the icon's left edge. onTouchEvent records where
 * the touch was, onDraw works out the icon's left edge imgX, and the click listener compares the
 * two. onTextChanged keeps isAdd true exactly when the text is non-empty.
 */
package com.evrelia.dangerous.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evrelia.dangerous.R;

public class WithDeleteEditText extends EditText {
    /**
     * The last touch position is stored before super handles the event, so the click listener sees
     * the coordinates of the tap that caused it.
     */
    float x = 0;
    float y = 0;
    float imgX = 0;
    boolean isAdd = false;

    public WithDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap to the right of the clear icon's left edge empties the field
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (x > imgX) {
                    setText("");
                }
            }
        });
        // Field initializers run after the EditText constructor returns, which resets isAdd to
        // false even if text set during construction changed it. This check restores it.
        if (!"".equals(this.getText().toString())) {
            isAdd = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isAdd && hasFocus()) {
            // The bitmap is decoded again on every draw.
            Bitmap bitMap_input = BitmapFactory.decodeResource(getResources(),
                    R.drawable.btn_clear_input_normal);
            Paint paint = new Paint();
            paint.setTextSize(30);
            paint.setTextScaleX(1f);
            paint.setColor(Color.BLACK);
            float height = this.getHeight();
            float imgHeight = bitMap_input.getHeight();
            // Centres the icon vertically. For example, a height of 100 and an icon of 40 give
            // imgY 30.
            float imgY = height / 2 - imgHeight / 2;
            // The icon's width is scaled by 1.1 and a further 10 px is taken off. For example, a
            // width of 400 and an icon of 40 give 400 - 44 - 10 = 346.
            imgX = (float) (this.getWidth() - bitMap_input.getWidth() * 1.1 - 10);
            canvas.drawBitmap(bitMap_input, imgX, imgY, paint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String temp = this.getText().toString();
        if ("".equals(temp)) {
            isAdd = false;
        } else {
            isAdd = true;
        }

    }
}
