/*
 * Draws a stroked arc that starts at the top and sweeps clockwise in proportion to progress.
 * Setting progress or color stores the value and requests a redraw.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dev.master.rbsuper.plus.R;

/** A ring whose arc shows progress 0..100 in {@link #color}. */
public class CircularProgressBar extends View {
    public int progress;
    public int color;
    /**
     * Paint and oval are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = context.getColor(R.color.master_start_bg);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 8dp, converted to pixels through the display density.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because the stroke is centred on the oval's
        // edge, so this keeps it inside the view bounds.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(color);
        // -90 degrees is the top of the ring. Example: progress 25 sweeps 360*25/100 = 90 degrees,
        // and values above 100 are drawn as given.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }

    /**
     * Stores the value and calls invalidate directly.
     */
    public void setProgressWithAnimation(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
