/*
 * Draws nine fixed colours as equal cells across its width and maps the x of any touch back to a
 * cell. The picked colour is kept in currentColor for callers that read it later, and is also
 * pushed to the listener if one is set.
 */
package com.britevan.photo.pe.shayari.likhe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colours of equal width. A touch picks the colour under it and tells the listener.
 */
public class PaletteBar extends View {

    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final Paint paint = new Paint();
    private int currentColor = COLORS[0];
    private PaletteBarListener listener;

    public PaletteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }

    public void setListener(PaletteBarListener listener) {
        this.listener = listener;
    }

    /**
     * The last picked colour, or the first of the row before any pick.
     */
    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A float width makes the cells fill the view exactly, with no leftover strip at the
        // right.
        float cellWidth = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * cellWidth, 0, (i + 1) * cellWidth, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a bar 900 px wide, a touch at x = 250 gives 250 * 9 / 900 = 2, the red cell; the
        // clamp covers touches dragged past either edge.
        int index = (int) (event.getX() * COLORS.length / getWidth());
        currentColor = COLORS[Math.max(0, Math.min(COLORS.length - 1, index))];
        if (listener != null)
            listener.onColorSelected(currentColor);
        // Every event of the gesture, moves included, picks again, and returning true keeps those
        // events coming.
        return true;
    }
}
