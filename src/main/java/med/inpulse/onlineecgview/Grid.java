/*
 * Draws ECG paper as a scene2d actor: horizontal and vertical lines spaced ypx apart, with every
 * fifth line in a heavier divider color. The width is trimmed to whole squares and the leftover
 * shifts the grid right; the model matrix matches the bounds, so lines are drawn in local
 * coordinates. Alpha follows parentAlpha, and setting drawGrid to false skips drawing.
 */
package med.inpulse.onlineecgview;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Grid extends Actor {

    private EcgSettings settings;
    private final int nsy;
    private final float ypx;
    private final int nsw;
    private final float wOffset;
    private Matrix4 model;
    private ShapeRenderer renderer = new ShapeRenderer();
    private Color gridColor;
    private Color gridDivColor;

    public Grid(EcgSettings ecgSettings, float x, float y, float width, float height, int cellSizeInPixels, int numberOfSquaresVertical) {
        settings = ecgSettings;
        // Row count of cells; 5 times 4 gives 20 rows, and height 200 then gives ypx 10.
        nsy = cellSizeInPixels*numberOfSquaresVertical;
        ypx = height/nsy;
        // Uses the same trimming formula as Derivation's constructor.
        nsw = (int) Math.floor(width/ypx);
        wOffset = width - nsw*ypx;
        model = new Matrix4();
        model.translate(x + wOffset, y, 0);
        setBounds(x + wOffset, y, width - wOffset, height);
        gridColor = new Color(settings.gridColorR, settings.gridColorG, settings.gridColorB, settings.gridColorA);
        gridDivColor = new Color(settings.gridDivColorR, settings.gridDivColorG, settings.gridDivColorB, settings.gridDivColorA);
    }

    @Override
    public void draw(Batch b, float parentAlpha) {
        if (!settings.drawGrid) return;
        Matrix4 m = b.getProjectionMatrix();
        renderer.setProjectionMatrix(m);
        renderer.setTransformMatrix(model);
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        gridColor.set(settings.gridColorR, settings.gridColorG, settings.gridColorB, settings.gridColorA * parentAlpha);
        gridDivColor.set(settings.gridDivColorR, settings.gridDivColorG, settings.gridDivColorB, settings.gridDivColorA * parentAlpha);
        renderer.setColor(gridColor);
        for (int i=0; i<nsy+1; i++) {
            float y = i*ypx;
            if (i % 5 == 0)
            {
                renderer.setColor(gridDivColor);
                renderer.rectLine(0, y, getWidth(), y, settings.gridDivThickness);
                // The thin color is restored so the lines after a divider draw thin.
                renderer.setColor(gridColor);
            } else
                renderer.rectLine(0, y, getWidth(), y, settings.gridThickness);
        }
        for (int i=0; i<nsw+1; i++) {
            float x = i*ypx;
            if (i % 5 == 0) {
                renderer.setColor(gridDivColor);
                renderer.rectLine(x, 0, x, getHeight(), settings.gridDivThickness);
                renderer.setColor(gridColor);
            } else
                renderer.rectLine(x, 0, x, getHeight(), settings.gridThickness);
        }
        renderer.end();
    }

    public float getPosX() {
        return getX();
    }

    @Override
    public boolean remove() {
        // Disposes the renderer that this grid created itself.
        renderer.dispose();
        return super.remove();
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
    }
}
