/*
 * Draws one scrolling ECG trace as a scene2d actor. Samples arrive through addDataPoint into one
 * slot of a two-slot store. Each act() flips the slots, turns the filled slot's samples into
 * vertices, and writes them into a fixed-size mesh at the write position (discontinuity), which
 * then advances and wraps at bufferSize. draw() paints the baseline, then the trace from the mesh
 * in two pieces around the write position with a gap under the cursor, then the cursor bar. Sizes
 * are in grid squares of ypx pixels, and the width is trimmed to whole squares.
 */
package med.inpulse.onlineecgview;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;

public class Derivation extends Actor implements DataSink {
    Mesh mesh;
    public static final int STRIDE = 2; // each point: [x, y]
    /**
     * Pixels left over when the width is not a whole number of squares; the drawing area starts
     * this far to the right.
     */
    private final float woffset;
    /**
     * Number of samples stored in each slot of dataPoints, indexed by slot 0 or 1.
     */
    private int[] dataSize = new int[2];
    private float[][] dataPoints = new float[2][];
    private final int nsw;
    /**
     * Pixels per grid square, taken from the height divided by the number of squares across it.
     */
    private final float ypx;
    private final float yOffset;
    /**
     * Horizontal pixels between two consecutive samples.
     */
    private final float tpx;
    private final float samplePeriod;
    private final float speed;
    /**
     * Number of samples that fit across the trimmed width; it is also the mesh size in points.
     */
    private final int bufferSize;
    private float xForShader;
    private float yForShader;
    private float widthForShader;
    private float heightForShader;
    private Matrix4 model;
    /**
     * Sample index where the next frame's points are written, which is where the newest data meets
     * the oldest; kept in 0..bufferSize.
     */
    private int discontinuity = 0;
    private DerivationSettings settings;
    private final SimpleColorShader shader;
    private final ShapeRenderer shapeRenderer;
    private Color traceColor;
    private Color endColor;
    private Color baselineColor;
    private Color cursorColor;
    private final float cursorOffsetY;
    /**
     * Staging area for one frame's vertices, sized for at most DATA_POINTS_PER_FRAME_LIMIT
     * samples.
     */
    float[] updatedVerticesBuffer;
    // index of the double buffer currently being consumed
    private int activeBuffer = 0;

    /**
     * addDataPoint drops any sample beyond this many per slot per frame.
     */
    public static final int DATA_POINTS_PER_FRAME_LIMIT = 50;

    /**
     * Example: height 200 over 20 squares gives ypx 10. Width 405 then gives nsw 40 and woffset 5.
     * Speed 25 at 500 Hz gives tpx 0.002*25*10 = 0.5, so bufferSize is 400/0.5+1 = 801.
     */
    public Derivation(ShapeRenderer shapeRenderer, SimpleColorShader shader, DerivationSettings derivationSettings, float x, float y, float width, float height, int numberOfSquaresH, int cursorOffsetInSquares) {
        // Derivation settings
        this.shapeRenderer = shapeRenderer;
        this.shader = shader;
        settings = derivationSettings;
        for (int i = 0; i < dataPoints.length; i++) dataPoints[i] = new float[DATA_POINTS_PER_FRAME_LIMIT];
        ypx = height/numberOfSquaresH;
        nsw = (int) Math.floor(width/ypx);
        woffset = width - nsw*ypx;
        speed = derivationSettings.speed;
        samplePeriod = 1.0f/derivationSettings.samplingRate;
        tpx = samplePeriod*speed*ypx;
        bufferSize = (int) ((width-woffset)/tpx) + 1;
        // Each unit of cursorOffsetInSquares moves the cursor down half a square; 2 gives -10 when
        // ypx is 10.
        cursorOffsetY = 0.5f*ypx*(-cursorOffsetInSquares);
        // mesh
        updatedVerticesBuffer = new float[dataToVertex(DATA_POINTS_PER_FRAME_LIMIT)];
        initializeMesh();
        // set height, width
        setHeight(height);
        setWidth(width);
        // Set this.(x|y) for shader
        xForShader = x+woffset;
        yForShader = y;
        widthForShader = width-woffset;
        heightForShader = height;
        // baseline level
        yOffset = derivationSettings.yOffsetSquares * ypx + getHeight() / 2;
        // actor bounds
        setBounds(xForShader, yForShader, widthForShader, heightForShader);
        // model matrix
        model = new Matrix4();
        // The translation matches the actor bounds, so the mesh and shapes are drawn in local
        // coordinates starting at the left edge of the trimmed area.
        model.translate(x + woffset, y, 0);
        // colors
        traceColor = new Color(settings.traceColorR, settings.traceColorG, settings.traceColorB, settings.traceColorA);
        endColor = new Color(settings.endColorR, settings.endColorG, settings.endColorB, settings.endColorA);
        baselineColor = new Color(settings.baselineColorR, settings.baselineColorG, settings.baselineColorB, settings.baselineColorA);
        cursorColor = new Color(settings.cursorColorR, settings.cursorColorG, settings.cursorColorB, settings.cursorColorA);
    }

    // DISCONTINUITY
    //  |
    //  vvvvvvvvvvvvvv
    // OLD        :todraw: NEW
    // ---------------------------->: time
    // ---------------:|:---------->: X
    //                 = 0
    private void calculateNewVertices(float[] p, int newSize, float x, float y) {
        // {x} = {t*dx} = {t*points per sample*distance bw points}
        int newDiscontinuity = 0; // offset for tpx
        // Places sample i at x plus i*tpx and at gain*ypx pixels per unit above baseline y.
        for (int i=0; i<newSize; i++) {
            // handle buffer overflow
            if (discontinuity+i >= bufferSize && x!=0) {
                x = 0;
                newDiscontinuity = 0;
            }
            float localX = newDiscontinuity*tpx + x;
            float traceY = p[i]*settings.gain*ypx + y;
            // saturate traces
            if (settings.saturateTraces) {
                traceY = clamp(traceY, 0, getHeight());
            }
            // Filled mode writes two vertices per sample, one on the baseline and one on the
            // trace, so a triangle strip fills the area between them.
            if (settings.isFilled) {
                updatedVerticesBuffer[dataToVertex(i)] =   localX; updatedVerticesBuffer[dataToVertex(i) + 1] = y;
                updatedVerticesBuffer[dataToVertex(i) + 2] =   localX; updatedVerticesBuffer[dataToVertex(i) + 3] = traceY;
            } else {
                updatedVerticesBuffer[i*2] =   localX; updatedVerticesBuffer[i*2 + 1] = traceY;
            }
            newDiscontinuity++;
        }
    }

    public static float clamp(float val, float min, float max) {
        return Math.max(min, Math.min(max, val));
    }

    public static int clampInt(int val, int min, int max) {
        return Math.max(min, Math.min(max, val));
    }

    /**
     * Floats per sample: four when filled (two 2D vertices), two otherwise.
     */
    private int dataToVertex(int i) {
        if (settings.isFilled) return i * 4; // each point: [x, y, x, clamp(y)]
        return i * 2; // each point: [x, y]
    }

    /**
     * Draws a horizontal bar at yOffset across the width, with its alpha scaled by parentAlpha.
     */
    private void drawBaseline(Batch b, float parentAlpha) {
        if (!settings.drawBaseline) return;
        shapeRenderer.setProjectionMatrix(b.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(model);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        baselineColor.set(settings.baselineColorR, settings.baselineColorG, settings.baselineColorB, settings.baselineColorA * parentAlpha);
        shapeRenderer.setColor(baselineColor);
        shapeRenderer.rectLine(0, yOffset, getWidth(), yOffset, settings.baselineThickness);
        shapeRenderer.end();
    }

    private void drawCursor(Batch b, float parentAlpha) {
        if (!settings.drawCursor) return;
        // Blending lets the cursor alpha, scaled by parentAlpha, show through.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.setProjectionMatrix(b.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(model);
        cursorColor.set(settings.cursorColorR, settings.cursorColorG, settings.cursorColorB, settings.cursorColorA * parentAlpha);
        shapeRenderer.setColor(cursorColor);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The bar starts one pixel left of the write position. Width 400, disc 398.5 and thickness
        // 4 give cursorWidth 402.5, so a 2.5-pixel piece is drawn again from x 0.
        float disc = discontinuity*tpx;
        disc = disc - 1.0f;
        float overflowX = 0.0f;
        float cursorWidth = disc + settings.cursorThickness;
        // With height 200 and cursorOffsetY -10, the bar spans y -10 to 180.
        shapeRenderer.rect(disc, cursorOffsetY, settings.cursorThickness, getHeight()+cursorOffsetY);
        if ((overflowX = cursorWidth - getWidth())>0) shapeRenderer.rect(0, cursorOffsetY, overflowX, getHeight()+cursorOffsetY);
        shapeRenderer.end();
    }

    /**
     * Draws the newest points [hideXFromIdx, discontinuity) and then the older points [idxAfter,
     * bufferSize) beyond the cursor gap. Example with bufferSize 801, discontinuity 100 and 8
     * cursor points: history 100, idxAfter 109, drawLength 692. With discontinuity 797:
     * toDrawLength -4 hides 4 points, history is 793, and drawLength -5 skips the second piece.
     */
    private void drawUsingMesh(Batch b, float parentAlpha) {
        shader.bind();
        shader.setProjectionAndModel(b.getProjectionMatrix(), model);
        traceColor.set(settings.traceColorR, settings.traceColorG, settings.traceColorB, settings.traceColorA * parentAlpha);
        shader.setColor(traceColor);
        endColor.set(settings.endColorR, settings.endColorG, settings.endColorB, settings.endColorA * parentAlpha);
        shader.setColorEnd(endColor);
        // Passes the trimmed horizontal extent and the span from the baseline to the top.
        shader.setBounds(xForShader, yOffset, widthForShader, heightForShader - yOffset);
        mesh.bind(shader);
        // hide traces behind cursor
        int cursorPoints = (settings.drawCursor)?((int) Math.floor(settings.cursorThickness/tpx)):(0);
        int toDrawLength = bufferSize - (discontinuity+cursorPoints);
        // when the cursor passes the buffer end, skip the oldest points it covers at the start
        int hideXFromIdx = (toDrawLength <= 0)?(Math.abs(toDrawLength)):(0);
        int historyLength = discontinuity-hideXFromIdx;
        int idxAfter = clampInt(discontinuity+1+cursorPoints, discontinuity+1, bufferSize - 1);
        int drawLength = bufferSize - (discontinuity + 1) - cursorPoints;
        if (settings.isFilled) {
            // GL_TRIANGLE_STRIP
            mesh.render(shader, GL20.GL_TRIANGLE_STRIP, hideXFromIdx*2, historyLength*2);
            if (drawLength > 2) { // do not draw less than 2 indices
                mesh.render(shader, GL20.GL_TRIANGLE_STRIP, idxAfter*2, drawLength*2);
            }
        } else {
            // GL_LINE_STRIP
            Gdx.gl.glLineWidth(settings.traceThickness);
            mesh.render(shader, GL20.GL_LINE_STRIP, hideXFromIdx, historyLength);
            if (drawLength > 2) { // do not draw less than 2 indices
                mesh.render(shader, GL20.GL_LINE_STRIP, idxAfter, drawLength);
            }
        }
        mesh.unbind(shader);
        // Keeps later line drawing from using the trace thickness.
        Gdx.gl.glLineWidth(1.0f);
    }

    /**
     * The slot that addDataPoint was filling becomes the active one for act, and new samples then
     * go to the other slot.
     */
    private void flipBuffers() {
        this.activeBuffer ^= 1;
    }

    private int inactive() {
        return this.activeBuffer ^ 1;
    }

    private int active() {
        return this.activeBuffer;
    }

    /**
     * The zero-filled vertices give every position up to capacity defined data, so updateVertices
     * can write at any offset, and unwritten points sit at the origin.
     */
    private void initializeMesh() {
        int capacity = dataToVertex(bufferSize);
        VertexAttributes vertexAttributes = new VertexAttributes(new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"));
        mesh = new Mesh(false, capacity, 0, vertexAttributes);
        mesh.setVertices(new float[capacity]); // change vertices of a mesh
    }

    /**
     * Example: 799 + 5 = 804 wraps to 3, matching the positions calculateNewVertices produced. A
     * value exactly equal to bufferSize is kept; the next frame then starts at x 0 and updateMesh
     * writes from vertex 0, because the first part is empty.
     */
    private void updateDiscontinuity(int newDataLength) {
        discontinuity += newDataLength;
        discontinuity = (discontinuity > bufferSize) ? (discontinuity - bufferSize) : (discontinuity);
    }

    /**
     * Updates vertices in a given range. Handles the case when range passes the end of drawable area
     */
    private void updateMesh(int newDataLength) {
        // Offsets are in floats. In line mode with bufferSize 801 (capacity 1602), discontinuity
        // 799 and 5 samples, from is 1598 and toBeUpdated is 8: 4 floats go at the end and 6 go to
        // the start.
        int from = dataToVertex(discontinuity);
        int sizeEl = dataToVertex(newDataLength);
        int capacity = dataToVertex(bufferSize);
        int toBeUpdated =  from + sizeEl - capacity ;
        if (toBeUpdated > 0) {
            int sizeOfFirst = capacity - from;
            mesh.updateVertices(from, updatedVerticesBuffer, 0, sizeOfFirst);
            mesh.updateVertices(0, updatedVerticesBuffer, sizeOfFirst, toBeUpdated);
        } else mesh.updateVertices(from, updatedVerticesBuffer, 0, sizeEl);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // flip buffers
        this.flipBuffers();
        int newDataLength = dataSize[this.active()];
        if (newDataLength > 0) {
            calculateNewVertices(dataPoints[this.active()], newDataLength, discontinuity*tpx, yOffset);
            updateMesh(newDataLength);
            updateDiscontinuity(newDataLength);
            Arrays.fill(updatedVerticesBuffer, 0); // always clear the vertex buffer
        }
        // clear data size
        dataSize[this.active()] = 0;
    }

    /**
     * Writes into the inactive slot; a sample past the limit is dropped with no signal.
     */
    @Override
    public void addDataPoint(float value) {
        float[] dataPointStorage = dataPoints[this.inactive()];
        if (dataSize[this.inactive()] < DATA_POINTS_PER_FRAME_LIMIT) {
            dataPointStorage[dataSize[this.inactive()]] = value;
            dataSize[this.inactive()]++;
        }
    }

    /**
     * Draws actor
     */
    @Override
    public void draw(Batch b, float parentAlpha) {
        // The baseline is drawn under the trace, and the cursor on top of both.
        drawBaseline(b, parentAlpha);
        drawUsingMesh(b, parentAlpha);
        drawCursor(b, parentAlpha);
    }

    @Override
    public boolean remove() {
        // Only the mesh is disposed; the shape renderer and shader passed to the constructor are
        // not.
        mesh.dispose();
        return super.remove();
    }

    /**
     * Clears all vertices of the mesh and moves the discontinuity back to the start.
     */
    public void reset() {
        // Zeroes every point over the full capacity; samples already stored for the next frame are
        // left in place.
        float[] newVerticesBuffer = new float[dataToVertex(bufferSize)];
        mesh.updateVertices(0, newVerticesBuffer);
        discontinuity = 0;
    }
}
