/*
 * Compiles a shader program from two internal asset files and looks up its optional uniforms once.
 * Per-frame setters then push colours, bounds, resolution and inverse matrices by their cached
 * locations. The setters write uniforms of the currently bound program, so callers bind this
 * program before using them.
 */
package med.inpulse.onlineecgview;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class SimpleColorShader extends ShaderProgram{
    private static final String V_SHADER_NAME = "simple_shader_vertex.vert";
    private static final String F_SHADER_NAME = "simple_shader_fragment.frag";
    private static final String P_MATRIX_NAME = "projection";
    private static final String M_MATRIX_NAME = "model";
    private static final String P_INV_NAME = "projInv";
    private static final String M_INV_NAME = "modelInv";
    private static final String COLOR_NAME = "color";
    private static final String COLOR_END_NAME = "colorEnd";
    private static final String RESOLUTION_NAME = "resolution";
    private static final String BOUNDS_NAME = "bounds";

    /**
     * Cached uniform locations, where -1 means the uniform is unavailable, either because
     * compilation failed or because glGetUniformLocation found no active uniform of that name,
     * such as one the GLSL compiler dropped as unused.
     */
    private int projInvLocation = -1;
    private int modelInvLocation = -1;
    private int colorLocation = -1;
    private int colorEndLocation = -1;
    private int resolutionLocation = -1;
    private int boundsLocation = -1;

    public SimpleColorShader() {
        super(Gdx.files.internal(V_SHADER_NAME), Gdx.files.internal(F_SHADER_NAME));
        // On a failed compile the log is printed and construction stops with every location still
        // -1, which turns each location-guarded setter into a no-op.
        if (!isCompiled()) {
            String log = getLog();
            Gdx.app.log("SimpleShader", log);
            return;
        }
        //region locations
        projInvLocation = Gdx.gl.glGetUniformLocation(getHandle(), P_INV_NAME);
        modelInvLocation = Gdx.gl.glGetUniformLocation(getHandle(), M_INV_NAME);
        colorLocation = Gdx.gl.glGetUniformLocation(getHandle(), COLOR_NAME);
        colorEndLocation = Gdx.gl.glGetUniformLocation(getHandle(), COLOR_END_NAME);
        resolutionLocation = Gdx.gl.glGetUniformLocation(getHandle(), RESOLUTION_NAME);
        boundsLocation = Gdx.gl.glGetUniformLocation(getHandle(), BOUNDS_NAME);
        //endregion
    }

    private SimpleColorShader(FileHandle vertexShader, FileHandle fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    private SimpleColorShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }


    //region set data
    public void setBounds(float x, float y, float width, float height){
        if (boundsLocation >= 0) {
            // Sent as a vec4 in the order x, y, width, height.
            setUniformf(boundsLocation, x, y, width, height);
        }
    }
    public void setColor(Color color) {
        if (colorLocation >= 0) {
            // Sent as a vec4 of r, g, b, a.
            setUniformf(colorLocation, color);
        }
    }
    public void setColorEnd(Color color) {
        if (colorEndLocation >= 0) {
            setUniformf(colorEndLocation, color);
        }
    }

    /**
     * Each matrix is sent only if its own uniform exists, so either one can be set without the
     * other.
     */
    public void setInverseProjection(Matrix4 projInv, Matrix4 modelInv) {
        if (projInvLocation >= 0) {
            setUniformMatrix(projInvLocation, projInv);
        }
        if (modelInvLocation >= 0) {
            setUniformMatrix(modelInvLocation, modelInv);
        }
    }

    /**
     * Unlike the other setters, this looks each uniform up by name on every call with no existence
     * check; with libGDX's ShaderProgram.pedantic on, a name the program lacks throws
     * IllegalArgumentException.
     */
    public void setProjectionAndModel(Matrix4 projection, Matrix4 model) {
        setUniformMatrix(P_MATRIX_NAME, projection);
        setUniformMatrix(M_MATRIX_NAME, model);
    }

    public void setResolution(float width, float height) {
        if (resolutionLocation >= 0) {
            // Sent as a vec2.
            setUniformf(resolutionLocation, width, height);
        }
    }
    //endregion

}
