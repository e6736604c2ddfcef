/*
 * Moves one float from a start value to an end value over time. After start, each update call adds
 * the frame delta to an elapsed counter and waits out the delay. It then maps the elapsed time
 * through an interpolation curve and marks itself finished once delay plus duration has passed.
 * Callers poll update every frame and check isFinished to know when to stop.
 */
package med.inpulse.onlineecgview;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public class SimpleAnimation {
    private boolean started = false;
    public boolean finished = false;
    private Interpolation interpolation;
    private float delay;
    private float duration;
    private float initialValue;
    private float finalValue;
    private float current;
    private float currentValue;
    public boolean running = false;
    public int ANIMATION_TYPE = 0;

    public SimpleAnimation() {
        interpolation = Interpolation.linear;
        delay = 0.0f;
        duration = 1000;
        initialValue = 0;
        finalValue = 0;
    }

    public void reset(){
        reset(interpolation, delay, duration, initialValue, finalValue);
    }

    public SimpleAnimation(Interpolation interpolation, float delay, float duration, float initialValue, float finalValue) {
        this.delay = delay;
        this.duration 	= duration;
        this.interpolation = interpolation;
        this.initialValue = initialValue;
        this.finalValue = finalValue;
    }

    public void reset(float delay, float duration) {
        reset(interpolation, delay, duration, initialValue, finalValue);
    }

    public void reset(float delay, float duration, float initialValue, float finalValue) {
        reset(interpolation, delay, duration, initialValue, finalValue);
    }

    public void reset(Interpolation interpolation, float delay, float duration) {
        reset(interpolation, delay, duration, initialValue, finalValue);
    }

    /**
     * Rewinds elapsed time and clears running and finished, but leaves started unchanged, so an
     * animation that was already started replays from zero without another start call.
     */
    public void reset(Interpolation interpolation, float delay, float duration, float initialValue, float finalValue) {
        current = 0.0f;
        running = false;
        finished = false;
        this.delay = delay;
        this.duration 	= duration;
        this.interpolation = interpolation;
        this.initialValue = initialValue;
        this.finalValue = finalValue;

    }


    public void finish() {
        running = false;
        started = false;
        finished = true;
    }

    /**
     * Holds the value from the last update past the delay; during the delay, update returns
     * initialValue without storing it here.
     */
    public float getCurrentValue() {
        return currentValue;
    }

    public Interpolation getI() {
        return interpolation;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarted() {
        return started;
    }

    public void setI(Interpolation animation) {
        this.interpolation = animation;
    }

    public void start() {
        this.started = true;
    }

    public float update(float deltaTime) {

        // After finishing, the value is recomputed from the clamped elapsed time, so repeated
        // calls keep returning finalValue.
        if(finished) {
            float clampedT = MathUtils.clamp(current - delay, 0f, duration);
            return MathUtils.lerp(initialValue, finalValue, interpolation.apply(clampedT / duration));
        }

        if(started) {
            current += deltaTime;
        }

        // Until start is called, elapsed time stays at zero, so this branch keeps returning
        // initialValue.
        if(current <= delay) {
            running = false;
            return initialValue;
        }

        running = true;

        if(current >= (duration + delay)) {
            finish();
        }

        // Example: delay 0.2, duration 0.5 and elapsed 0.45 give clampedT 0.25 and fraction 0.5,
        // the midpoint under linear interpolation; clamping makes the finishing frame land exactly
        // on finalValue.
        float clampedT = MathUtils.clamp(current - delay, 0f, duration);
        currentValue = MathUtils.lerp(initialValue, finalValue, interpolation.apply(clampedT / duration));
        return currentValue;
    }
}
