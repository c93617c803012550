/*
 * Draws an ImageView's drawable clipped to a shape that subclasses supply through createMask.
 * onDraw stretches the drawable over the whole view inside an offscreen layer. It then draws the
 * mask over it in DST_IN mode, which keeps image pixels only where the mask is opaque, and merges
 * the layer back onto the canvas.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    /**
     * DST_IN multiplies the pixels already drawn by the mask's alpha, so transparent mask areas
     * erase the image.
     */
    private final static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap maskBitmap;
    private Paint maskPaint;

    public MaskedImage(final Context context) {
        super(context);
    }

    public MaskedImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onDraw(final Canvas canvas) {
        final Drawable drawable = getDrawable();

        if (drawable != null) {
            try {
                if (maskPaint == null) {
                    maskPaint = new Paint();
                    maskPaint.setFilterBitmap(false);
                    maskPaint.setXfermode(xfermode);
                }
                // The separate layer keeps the DST_IN step from erasing whatever is already drawn
                // behind this view.
                final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
                // The mask is built on the first draw and reused until its bitmap is recycled; an
                // exception anywhere in drawing is caught and that frame's image is skipped.
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    maskBitmap = createMask();
                }
                canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
                canvas.restoreToCount(saveCount);
            } catch (final Exception e) {
                System.out.println("localStringBuilder==" + new StringBuilder("Attempting to draw with recycled bitmap. View ID = "));
            }
        }
    }
}
