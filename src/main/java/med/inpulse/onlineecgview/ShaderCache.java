/*
 * Lazily builds one shared cache that maps string ids to shader programs. Each program is built by
 * a caller-supplied factory on its first request, and dispose releases them all together.
 */
package med.inpulse.onlineecgview;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.HashMap;

class ShaderCache {
    public static ShaderCache instance = null;

    public static ShaderCache getInstance() {
        if (instance == null) {
            instance = new ShaderCache();
        }
        return instance;
    }

    private final HashMap<String, ShaderProgram> cache = new HashMap<>();

    public interface ShaderSupplier {
        ShaderProgram get();
    }

    public void dispose(){
        for (ShaderProgram value : cache.values()) {
            if (value != null) {
                value.dispose();
            }
        }
        cache.clear();
    }

    /**
     * A null returned by the factory is stored but still counts as a miss, so the factory runs
     * again on the next request.
     */
    public ShaderProgram getShader(String id, ShaderSupplier factory) {
        ShaderProgram shader = cache.get(id);
        if (shader == null) {
            ShaderProgram shader2 = factory.get();
            cache.put(id, shader2);
            return shader2;
        } else return shader;
    }
}
