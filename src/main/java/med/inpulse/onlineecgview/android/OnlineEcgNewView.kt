/*
 * Runs a libGDX `ApplicationListener` inside an Android view by acting as the `GLSurfaceView`, its
 * renderer and the libGDX `Application` all at once. Construction loads the native libraries and
 * installs this view, file access, input and a `FakeGraphics` into libGDX's global `Gdx` fields,
 * so the last instance constructed owns them. On the GL thread, `onSurfaceCreated` installs the
 * GL20 wrapper and records the GL version. `onSurfaceChanged` then stores the size, calls `create`
 * once and calls `resize`. After that, each `onDrawFrame` delivers queued input and then calls
 * `render`.
 */
package med.inpulse.onlineecgview.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.badlogic.gdx.Application
import com.badlogic.gdx.Application.ApplicationType
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.ApplicationLogger
import com.badlogic.gdx.Audio
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Input
import com.badlogic.gdx.LifecycleListener
import com.badlogic.gdx.Net
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidGL20
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.backends.android.DefaultAndroidInput
import com.badlogic.gdx.graphics.glutils.GLVersion
import com.badlogic.gdx.utils.Clipboard
import com.badlogic.gdx.utils.GdxNativesLoader
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class OnlineEcgNewView(
    context: Context,
    val app: ApplicationListener
) : GLSurfaceView(context), GLSurfaceView.Renderer, Application {
    /**
     * Guards `app.create` so it runs only on the first surface change; later changes such as
     * rotation only resize.
     */
    var created = false

    companion object {
        init {
            // Companion initialisation runs when the class is first initialised, before any
            // instance `init` block, so native code is loaded before any libGDX backend object is
            // built.
            GdxNativesLoader.load()
        }
    }

    /**
     * The cast requires an `Activity` context and throws `ClassCastException` otherwise; GL fields
     * start null and the size starts at 0 until the surface callbacks fill them.
     */
    val fakeGraphics = FakeGraphics(context as Activity, null, null, 0, 0)

    init {
        // Requests an OpenGL ES 2 context; `GLSurfaceView` requires this before `setRenderer`.
        setEGLContextClientVersion(2)
        setRenderer(this)
        // Asks to keep the EGL context across pause so GL objects made in `create` need not be
        // rebuilt, though a device may still discard it.
        preserveEGLContextOnPause = true
        renderMode = RENDERMODE_CONTINUOUSLY

        // This configuration only carries the sensor flags to `DefaultAndroidInput`, turning off
        // the wakelock and every listed sensor.
        AndroidApplicationConfiguration().run {
            useWakelock = false
            useGyroscope = false
            useCompass = false
            useAccelerometer = false
            useRotationVectorSensor = false

            // Inside `run`, `this` is the configuration, so the view is named explicitly.
            Gdx.app = this@OnlineEcgNewView
            // Files are read from this view's assets; the false flag turns off external-file
            // support.
            Gdx.files = DefaultAndroidFiles(
                resources.assets,
                context as ContextWrapper?,
                false
            )
            // Input is bound to this view as the event source, with the sensor settings from the
            // configuration above.
            Gdx.input = DefaultAndroidInput(
                this@OnlineEcgNewView,
                context,
                this@OnlineEcgNewView,
                this@run
            )
            // Graphics is installed now, but its GL fields stay empty until `onSurfaceCreated`.
            Gdx.graphics = fakeGraphics
        }
    }

    override fun debug(tag: String?, message: String?) {
        TODO("Not yet implemented")
    }

    override fun error(tag: String?, message: String?) {
        TODO("Not yet implemented")
    }

    override fun log(tag: String?, message: String?) {
        TODO("Not yet implemented")
    }

    override fun debug(tag: String?, message: String?, exception: Throwable?) {
        TODO("Not yet implemented")
    }

    override fun error(tag: String?, message: String?, exception: Throwable?) {
        TODO("Not yet implemented")
    }

    override fun log(tag: String?, message: String?, exception: Throwable?) {
        TODO("Not yet implemented")
    }

    override fun addLifecycleListener(listener: LifecycleListener?) {
        TODO("Not yet implemented")
    }

    override fun exit() {
        TODO("Not yet implemented")
    }

    override fun getApplicationListener(): ApplicationListener {
        return app
    }

    override fun getApplicationLogger(): ApplicationLogger {
        TODO("Not yet implemented")
    }

    override fun getAudio(): Audio {
        TODO("Not yet implemented")
    }

    override fun getClipboard(): Clipboard {
        TODO("Not yet implemented")
    }

    override fun getFiles(): Files {
        TODO("Not yet implemented")
    }

    /**
     * Returns the same object that was installed as `Gdx.graphics`.
     */
    override fun getGraphics(): Graphics {
        return fakeGraphics
    }

    override fun getInput(): Input {
        TODO("Not yet implemented")
    }

    override fun getJavaHeap(): Long {
        TODO("Not yet implemented")
    }

    override fun getLogLevel(): Int {
        TODO("Not yet implemented")
    }

    override fun getNativeHeap(): Long {
        TODO("Not yet implemented")
    }

    override fun getNet(): Net {
        TODO("Not yet implemented")
    }

    override fun getPreferences(name: String?): Preferences {
        TODO("Not yet implemented")
    }

    override fun getType(): Application.ApplicationType {
        return Application.ApplicationType.Android
    }

    override fun getVersion(): Int {
        TODO("Not yet implemented")
    }

    /**
     * Queued touch and key events are handed to the input processor before `render`, so the
     * listener sees this frame's input; the cast relies on `Gdx.input` still being the instance
     * set in `init`.
     */
    override fun onDrawFrame(gl: GL10?) {
        (Gdx.input as DefaultAndroidInput).processEvents()
        app.render()
    }

    /**
     * The size is stored before `create` and `resize` so the listener reads it from
     * `Gdx.graphics`; e.g. a first call with 1080×1920 sets `w`/`h`, then calls `create` and
     * `resize(1080, 1920)`, while a later 1920×1080 call only resizes.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        println("onSurfaceChanged")
        GLES20.glViewport(0, 0, width, height)
        fakeGraphics.w = width
        fakeGraphics.h = height

        if (!created) {
            created = true
            app.create()
        }

        app.resize(width, height)
    }

    /**
     * GLSurfaceView calls this before `onSurfaceChanged`, and again after the context is
     * recreated, so the GL version and wrapper exist before `create` runs.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        println("onSurfaceCreated")
        val glVer = gl.glGetString(GL10.GL_VERSION)
        val glVen = gl.glGetString(GL10.GL_VENDOR)
        val glRen = gl.glGetString(GL10.GL_RENDERER)
        val GL_VERSION = GLVersion(ApplicationType.Android, glVer, glVen, glRen)
        fakeGraphics.glVersion = GL_VERSION

        // Both `Gdx.gl` and `Gdx.gl20` point at the same wrapper, which `fakeGraphics` also
        // returns from `getGL20`.
        val glES20 = AndroidGL20()
        Gdx.gl = glES20
        Gdx.gl20 = glES20
        fakeGraphics.glVersion = GL_VERSION
        fakeGraphics.g = glES20
    }

    override fun postRunnable(runnable: Runnable?) {
        TODO("Not yet implemented")
    }

    override fun removeLifecycleListener(listener: LifecycleListener?) {
        TODO("Not yet implemented")
    }

    override fun setApplicationLogger(applicationLogger: ApplicationLogger?) {
        TODO("Not yet implemented")
    }

    override fun setLogLevel(logLevel: Int) {
        TODO("Not yet implemented")
    }
}
