/*
 * Draws a repeating pulse of concentric circles that grow from a minimum to a maximum radius while
 * fading out, centred on an epicenter point. The ripples are started at staggered offsets, and
 * each frame onDraw advances every ripple's clock and draws it. It then calls invalidate to
 * schedule the next frame for as long as animating is true. The epicenter starts at (0, 0) and can
 * be moved onto another view, either from a layout attribute after the first layout pass or by
 * calling setTarget.
 */
package vet.inpulse.android.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import vet.inpulse.android.R;

public class RippleView extends View {

    private int rippleDuration = 3000;
    private int rippleCount = 5;
    private int rippleMaxRadius = 500;
    private int rippleMinRadius = 50;
    /**
     * Field initializers run in order, so this reads the two values above: 3000 / 5 gives 600 ms
     * between ripple starts.
     */
    private int rippleInterval = rippleDuration / rippleCount;
    private int epicenterX = 0;
    private int epicenterY = 0;

    private int rippleColor = Color.BLUE;

    private ArrayList<Ripple> ripples = new ArrayList<>(rippleCount);


    /**
     * Timestamp of the previous frame in milliseconds since boot; onDraw uses it to compute the
     * elapsed time.
     */
    private long time = SystemClock.elapsedRealtime();
    private Interpolator interpolator;
    private Paint paint;

    View target;
    /**
     * True by default, so the draw loop keeps running from the first frame.
     */
    private boolean animating = true;

    public RippleView(Context context) {
        super(context);
        init(null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read inside init before recycle; the layout listener captures only the
        // int targetId, so it does not touch the recycled array.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RippleView, 0, 0);
        init(ta);
        ta.recycle();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RippleView, defStyle, 0);
        init(ta);
        ta.recycle();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super (context, attrs, defStyle, defStyleRes);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RippleView, defStyle, defStyleRes);
        init(a);
        a.recycle();
   }


    /**
     * Receives null when the view is built from code, in which case it keeps the default blue
     * color and the (0, 0) epicenter.
     */
    private void init(TypedArray a) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(rippleColor);

        // The interpolator must exist before resetRipples, because each new Ripple stores this
        // reference.
        interpolator = new LinearInterpolator();

        resetRipples();

        if (a != null) {
            int targetId = a.getResourceId(R.styleable.RippleView_target, -1);
            int color = a.getColor(R.styleable.RippleView_rippleColor, rippleColor);

            paint.setColor(color);

            if (targetId != -1) {
                ViewTreeObserver vto = getRootView().getViewTreeObserver();
                // The target is looked up only after layout, once views exist and have positions.
                // This runs once, on the first layout pass.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setTarget(targetId);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds all ripples from the current field values. Ripple i starts at time -i * 600, giving
     * 0, -600, -1200, -1800 and -2400, so each circle appears 600 ms after the one before it.
     */
    private void resetRipples() {
        ripples.clear();
        for (int i = 0; i < rippleCount; i++) {
            long time = -i * rippleInterval;

            Ripple ripple = new Ripple(time, rippleDuration,
                    rippleMinRadius, rippleMaxRadius,
                    epicenterX, epicenterY, interpolator);
            ripples.add(ripple);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long newTime = SystemClock.elapsedRealtime();
        long dt = newTime - time;
        // Capping the step at 16 ms means a long gap between frames slows the animation instead of
        // making it jump; after a 100 ms pause the ripples advance only 16 ms.
        if (dt > 16) dt = 16;
        time = newTime;

        for (int i = 0; i < ripples.size(); i++) {
            Ripple r = ripples.get(i);
            r.update(dt);
            r.draw(canvas, paint);
        }

        if (animating) {
            // Requests another onDraw, which forms the animation loop; after setAnimating(false)
            // the loop stops at the end of the current frame.
            invalidate();
        }
    }

    /**
     * postInvalidate can be called off the UI thread. Both starting and stopping restart the
     * staggered sequence.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
        if (animating) {
            postInvalidate();
        }

        resetRipples();
    }

    /**
     * Start the animation at a specific point of a child view.
     *
     * @param targetId The child view on which to center the epicenter.
     */
    public void setTarget(int targetId) {
        // The target is searched in the whole tree under the root view, not only among this view's
        // children.
        View root = getRootView();

        if (root != null) {
            target = root.findViewById(targetId);

            if (target != null) {
                int[] rootPos = new int[2];  // gets coords on window of rootView
                int[] targetPos = new int[2]; // same for target View

                root.getLocationInWindow(rootPos);
                target.getLocationInWindow(targetPos);

                // Position relative to the root view
                int relX = targetPos[0] - rootPos[0];
                int relY = targetPos[1] - rootPos[1];
                // The visible rect is in the target's own coordinates, so its center is added to
                // the offset from the root.
                Rect bounds = new Rect();
                target.getLocalVisibleRect(bounds);

                epicenterX = relX + bounds.centerX();
                // Vertically only a quarter of the visible center is used; with integer division a
                // fully visible 200-pixel-tall target gives centerY 100, so the offset is 25.
                epicenterY = relY + (bounds.centerY()/4);

                for (int i = 0; i < ripples.size(); i++) {
                    Ripple r = ripples.get(i);
                    r.setEpicenter(epicenterX, epicenterY);
                    r.setMinRadius(targetPos[1] - targetPos[0]);
                }
            }
        }

        // Runs even if the target was not found, restarting the sequence at the last stored
        // epicenter with rippleMinRadius.
        resetRipples();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

    }

    /**
     * One circle of the pulse. time counts milliseconds since it started and stays negative while
     * the ripple waits for its turn.
     */
    private static class Ripple {

        long time;
        int minRadius;
        int maxRadius;
        int epicenterX;
        int epicenterY;
        long duration;
        Interpolator interpolator;

        Ripple(long time, long duration, int minRadius, int maxRadius, int epicenterX, int epicenterY, Interpolator interpolator) {
            this.time = time;
            this.duration = duration;
            this.minRadius = minRadius;
            this.maxRadius = maxRadius;
            this.epicenterX = epicenterX;
            this.epicenterY = epicenterY;
            this.interpolator = interpolator;
        }

        void draw(Canvas c, Paint p) {
            if (time < 0) return;

            // update runs first and resets any time past duration, so t lies between 0 and 1 here.
            float t = (float) time / duration;

            float i = interpolator.getInterpolation(t);
            int r = maxRadius - minRadius;
            int alpha = 255;

            // The compound assignment truncates to int; at t = 0.5 with the linear interpolator
            // alpha is 127 and the radius is 50 + 225 = 275.
            alpha *= 1-i;
            r = (int)(i * r);
            r += minRadius;

            p.setAlpha(alpha);
            c.drawCircle(epicenterX, epicenterY, r, p);
        }

        void update(long deltaTime) {
            time += deltaTime;
            if (time > duration) reset();
        }

        void reset() {
            // Restarting at 0 discards the overshoot past duration.
            time = 0;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEpicenter(int epicenterX, int epicenterY) {
            this.epicenterX = epicenterX;
            this.epicenterY = epicenterY;
        }

        public void setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        public void setMaxRadius(int maxRadius) {
            this.maxRadius = maxRadius;
        }

        public void setMinRadius(int minRadius) {
            this.minRadius = minRadius;
        }
    }
}
