/*
 * Draws a row of thumbs on a horizontal track and lets touches move them, each holding a whole
 * value between min and max. Thumb.setValue is the single point where a value changes: it clamps
 * to min..max, notifies the listener and redraws. setMin, setMax and touch handling all go through
 * it. Touch handling also keeps each thumb between its neighbours. position maps values to pixels,
 * and onTouchEvent maps pixels back to values.
 */
package vet.inpulse.android.multislider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Written from its callers (SettingsPopup's alarm range sliders): a slider whose thumbs hold whole values on a
 * min..max scale. A touch takes the nearest thumb and drags it between its neighbours; every change of a thumb's
 * value calls the OnThumbValueChangeListener. The track, the range from the first to the last thumb and the thumbs
 * are drawn plainly on the canvas. Attributes: R.styleable.MultiSlider.
 */
public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        /**
         * The value is kept within the slider's min..max.
         */
        public void setValue(int value) {
            // Only min..max is enforced here; keeping thumbs in order against their neighbours
            // happens in onTouchEvent alone.
            value = Math.max(min, Math.min(max, value));
            // An unchanged value returns early, so the listener hears only real changes and
            // re-clamping in setMin or setMax is silent for thumbs already inside the range.
            if (value == this.value) return;
            this.value = value;
            if (listener != null) listener.onValueChanged(MultiSlider.this, this, thumbs.indexOf(this), value);
            invalidate();
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint();
    private final Paint rangePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final float radius;
    private int min;
    private int max;
    private Thumb dragged;
    private OnThumbValueChangeListener listener;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The thumb radius is 12 dp in pixels, for example 24 px at density 2; it also sets the
        // stroke widths, the view height and the track insets.
        radius = 12 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiSlider, defStyleAttr, 0);
        try {
            min = a.getInt(R.styleable.MultiSlider_scaleMin, 0);
            max = a.getInt(R.styleable.MultiSlider_scaleMax, 100);
            int number = a.getInt(R.styleable.MultiSlider_thumbNumber, 2);
            // The first thumb starts at min, the others at max.
            for (int i = 0; i < number; i++) {
                thumbs.add(new Thumb());
                // Values are written to the field directly, bypassing setValue, so no listener
                // call or redraw happens during construction.
                thumbs.get(i).value = i == 0 ? min : max;
            }
            if (number > 0) thumbs.get(0).value = a.getInt(R.styleable.MultiSlider_thumbValue1, min);
            if (number > 1) thumbs.get(1).value = a.getInt(R.styleable.MultiSlider_thumbValue2, max);
            trackPaint.setColor(a.getColor(R.styleable.MultiSlider_trackColor, context.getColor(R.color.lightGray)));
            rangePaint.setColor(a.getColor(R.styleable.MultiSlider_rangeColor, context.getColor(R.color.colorAccent)));
            thumbPaint.setColor(a.getColor(R.styleable.MultiSlider_thumbColor, context.getColor(R.color.colorAccent)));
        } finally {
            a.recycle();
        }
        trackPaint.setStrokeWidth(radius / 3);
        rangePaint.setStrokeWidth(radius / 2);
        thumbPaint.setAntiAlias(true);
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public int getMin() {
        return min;
    }

    /**
     * Thumbs below the new min move up to it.
     */
    public void setMin(int min) {
        this.min = min;
        // Passing each thumb its own value re-runs the clamp in setValue, so only thumbs now
        // outside the range move and notify.
        for (Thumb thumb : thumbs) thumb.setValue(thumb.value);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * Thumbs above the new max move down to it.
     */
    public void setMax(int max) {
        this.max = max;
        for (Thumb thumb : thumbs) thumb.setValue(thumb.value);
        invalidate();
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The track ends are inset by the radius so that a thumb drawn at min or max stays inside the
     * padding.
     */
    private float left() {
        return getPaddingLeft() + radius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float position(int value) {
        // This is a linear map from value to x. With min 0, max 100, left 20 and right 220, value
        // 50 lands at 20 + 50 * 200 / 100 = 120. When max equals min, the check avoids dividing by
        // zero and puts every thumb at the left end.
        return max == min ? left() : left() + (value - min) * (right() - left()) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asked for is one thumb diameter plus vertical padding, for example 48 + 8 + 8
        // = 64 px at radius 24.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), y, right(), y, trackPaint);
        if (thumbs.isEmpty()) return;
        // The range is drawn before the thumbs so the circles cover its ends.
        canvas.drawLine(position(thumbs.get(0).value), y, position(thumbs.get(thumbs.size() - 1).value), y, rangePaint);
        for (Thumb thumb : thumbs) canvas.drawCircle(position(thumb.value), y, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbs.isEmpty()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest thumb; of thumbs on one spot, the last when the touch is right of them.
                float best = Float.MAX_VALUE;
                for (Thumb thumb : thumbs) {
                    float distance = Math.abs(position(thumb.value) - x);
                    // When thumbs share a spot, a touch to their right picks the later one, so a
                    // stacked pair can be pulled apart in either direction.
                    if (distance < best || (distance == best && x > position(thumb.value))) {
                        best = distance;
                        dragged = thumb;
                    }
                }
                // This stops a scrolling parent from taking over the gesture while a thumb is
                // dragged.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb moves to the touch at once
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down on this view is not handled.
                if (dragged == null) return false;
                int index = thumbs.indexOf(dragged);
                int low = index > 0 ? thumbs.get(index - 1).value : min;
                int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
                // This is the inverse of position, rounded. With the same example scale, x 124
                // gives 104 / 200 * 100 = 52.
                int value = min + Math.round((x - left()) / (right() - left()) * (max - min));
                // Clamping to the neighbours' values means a dragged thumb can touch another thumb
                // but never cross it.
                dragged.setValue(Math.max(low, Math.min(high, value)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return false;
        }
    }
}
