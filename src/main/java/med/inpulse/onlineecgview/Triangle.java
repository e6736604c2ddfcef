/*
 * Draws a translucent filled triangle, pointing up or down inside the actor's bounds, plus a
 * horizontal bar of fixed thickness centred near its apex. The six vertex coordinates share one
 * array that setDirection either replaces at once or tweens coordinate by coordinate. Each frame
 * act advances those tweens and the bar-width tween, and draw renders the current state with the
 * actor's own ShapeRenderer, which remove disposes.
 */
package med.inpulse.onlineecgview;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Triangle extends Actor {

    public static final int DIR_UP = 0;
    public static final int DIR_DOWN = 1;
    public static final int ANIMATE_HEIGHT = 1;
    public static final int ANIMATE_WIDTH = 2;
    public static final int ANIMATE_X = 4;
    public static final int ANIMATE_Y = 8;
    public static final int ANIMATE_LINE = 16;
    float  lineThickness = 8f;
    private int direction;
    private float lineWidth = 0;
    private float lineY = 0;
    private float animationDuration = .5f;
    private ShapeRenderer renderer = new ShapeRenderer();
    private float[] vertexes = new float[6];
    private float [] tempVertexes = new float[6];
    /**
     * One tween per entry of vertexes; a null slot means that coordinate is not animating.
     */
    private SimpleAnimation [] vertexAnimations = new SimpleAnimation[6];
    private SimpleAnimation lineAnimation = null;
    public void setDirection(int dir) {
        setDirection(dir, false, 0);
    }
    public void setDirection(int dir, boolean animate) {
        setDirection(dir, animate, 0);
    }

    /**
     * Animated changes start from the current coordinates, so reversing mid-tween continues from
     * where the triangle is, but lineY jumps immediately because initVertexes writes it directly.
     */
    public void setDirection(int dir, boolean animate, float delay) {

        if (animate) {
            initVertexes(tempVertexes, dir, getWidth(), getHeight());
            for (int i = 0; i < vertexes.length; i++) {
                vertexAnimations[i] = new SimpleAnimation(Interpolation.fade, delay, animationDuration, vertexes[i], tempVertexes[i]);
                vertexAnimations[i].start();
            }
        } else {
            initVertexes(vertexes, dir, getWidth(), getHeight());
        }
    }


    public Triangle (int direction, float x, float y, float width, float height){
        this.direction = direction;
        setColor(new Color(0.5f, 0.5f, 0.5f, 0.3f));
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
        setBounds(x, y, width, height);
        // Runs after the position is set, since initVertexes reads getX and getY.
        initVertexes(vertexes, direction, width, height);
    }

    /**
     * Fills v as x0,y0,x1,y1,x2,y2: the base lies along one edge and the apex sits at the middle
     * of the opposite edge. Example for DIR_UP with y 10, height 40 and thickness 8: the apex is
     * at 50 and lineY is 46, so the bar's top edge meets the apex. Other direction values leave v
     * and lineY untouched.
     */
    private void initVertexes(float [] v, int direction, float width, float height) {
        float lcX = getX() + width/2f;
        switch (direction) {
        case DIR_UP:
            lineY = getY() + height - lineThickness/2;
            v[0] = getX();
            v[1] = getY();
            v[2] = getX() + width;
            v[3] = getY();
            v[4] = lcX;
            v[5] = getY() + height;
            break;
        case DIR_DOWN:
            lineY = getY() + lineThickness / 2;
            v[0] = getX();
            v[1] = getY() + height;
            v[2] = getX() + width;
            v[3] = getY() + height;
            v[4] = lcX;
            v[5] = getY();
            break;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for(int i=0; i < vertexes.length; i++) {
            // A finished tween is dropped only after its last update, which has already written
            // the final value.
            if (vertexAnimations[i] == null ) continue;
            vertexes[i] = vertexAnimations[i].update(delta);
            if( vertexAnimations[i].isFinished()) {
                vertexAnimations[i] = null;
            }
        }
        if(lineAnimation != null) {
            lineWidth = lineAnimation.update(delta);
            if (lineAnimation.isFinished()) {
                lineAnimation = null;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // remove disposes and nulls the renderer, so an actor added back to a stage gets a fresh
        // one here.
        if (renderer == null) {
            renderer = new ShapeRenderer();
        }
        // Blending lets the colour's alpha, 0.3 by default, show as translucency.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(getColor());
        renderer.triangle(vertexes[0], vertexes[1], vertexes[2], vertexes[3], vertexes[4], vertexes[5]);
        float lcX = getX() + getWidth()/2;
        float w = lineWidth/2f;
        // The bar is centred on the triangle's middle; a lineWidth of 80 spans from centre minus
        // 40 to centre plus 40.
        renderer.rectLine(lcX - w, lineY, lcX + w, lineY, lineThickness);
        renderer.end();
    }

    public float getAnimationDuration() {
        return animationDuration;
    }

    @Override
    public boolean remove() {
        if (renderer != null) {
            renderer.dispose();
            renderer = null;
        }
        return super.remove();
    }

    public void setAnimationDuration(float animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setShowLine(boolean state, boolean animate) {
        float lw;
        if(state) {
            lw = getWidth();
        } else {
            lw = 0;
        }
        if(animate) {
            // Tweens from the current bar width, so toggling during an animation continues without
            // a jump.
            lineAnimation = new SimpleAnimation(Interpolation.fade, 0 , animationDuration, lineWidth, lw);
            lineAnimation.start();
        } else {
            lineWidth = lw;
        }
    }
}
