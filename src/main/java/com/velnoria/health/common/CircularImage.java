/*
 * Supplies MaskedImage with an oval mask, so the image shows inside an ellipse that fills the
 * view, or a circle when the view is square.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

    public CircularImage(final Context context) {
        super(context);
    }

    public CircularImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {

        final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only alpha matters for DST_IN: the opaque black inside the oval keeps the image, and the
        // untouched transparent corners remove it.
        paint.setColor(0xFF000000);
        final float width = getWidth();
        final float height = getHeight();
        final RectF oval = new RectF(0, 0, width, height);

        canvas.drawOval(oval, paint);

        return mask;
    }
}
