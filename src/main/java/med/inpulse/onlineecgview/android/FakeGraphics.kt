/*
 * Supplies the libGDX `Graphics` service for a listener hosted inside an Android `GLSurfaceView`
 * rather than a libGDX-managed activity. The surface size (`w`, `h`), the GL object (`g`) and the
 * GL version are mutable fields that the owning view fills in as surface callbacks arrive. Until
 * then they hold the constructor values, so a listener that reads them before surface creation
 * sees those values. Display-mode queries read the real metrics of the default display. Most other
 * members return fixed values or ignore their arguments, so libGDX code sees a single fixed-size,
 * non-resizable surface.
 */
package med.inpulse.onlineecgview.android

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.Display
import com.badlogic.gdx.AbstractGraphics
import com.badlogic.gdx.Graphics.BufferFormat
import com.badlogic.gdx.Graphics.DisplayMode
import com.badlogic.gdx.Graphics.GraphicsType
import com.badlogic.gdx.Graphics.Monitor
import com.badlogic.gdx.graphics.Cursor
import com.badlogic.gdx.graphics.Cursor.SystemCursor
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.GL30
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.glutils.GLVersion
import com.badlogic.gdx.math.MathUtils

/**
 * `w` and `h` are what `getWidth`/`getHeight` and the back-buffer getters report, so the owner
 * must update them on every surface change.
 */
class FakeGraphics(
    val context: Activity,
    var glVersion: GLVersion?,
    var g: GL20?,
    var w: Int,
    var h: Int
): AbstractGraphics() {
    /**
     * `getRealMetrics` gives the full physical display size, which can differ from the view size
     * in `w`/`h`; the refresh rate is rounded, e.g. 59.94 + 0.5 truncates to 60.
     */
    override fun getDisplayMode(): DisplayMode {
        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = manager.getDisplay(Display.DEFAULT_DISPLAY)

        display.getRealMetrics(dm)
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        val refreshRate = MathUtils.roundPositive(display.refreshRate)
        val bitsPerPixel = 32

        // `DisplayMode`'s constructor is protected in libGDX, hence the empty anonymous subclass.
        return object : DisplayMode(widthPixels, heightPixels, refreshRate, bitsPerPixel) {}

    }

    /**
     * Elapsed time is not tracked, so animation driven by `Gdx.graphics.deltaTime` does not
     * advance.
     */
    override fun getDeltaTime(): Float {
        return 0f
    }

    /**
     * Ignores `monitor` and builds the same mode as the no-argument overload.
     */
    override fun getDisplayMode(monitor: Monitor?): DisplayMode {
        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = manager.getDisplay(Display.DEFAULT_DISPLAY)

        display.getRealMetrics(dm)
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        val refreshRate = MathUtils.roundPositive(display.refreshRate)
        val bitsPerPixel = 32

        return object : DisplayMode(widthPixels, heightPixels, refreshRate, bitsPerPixel) {}
    }

    /**
     * An empty list means there are no modes to switch to, which is consistent with
     * `supportsDisplayModeChange` returning false.
     */
    override fun getDisplayModes(): Array<DisplayMode> {
        return emptyArray()
    }

    override fun getDisplayModes(monitor: Monitor?): Array<DisplayMode> {
        return emptyArray()
    }

    /**
     * Returns null until `setGL20` or the owner assigns `g`.
     */
    override fun getGL20(): GL20? {
        return g
    }

    override fun getGL30(): GL30? {
        return null
    }

    /**
     * Reporting no GL30 keeps libGDX code on the GL20 path, matching the null from `getGL30`.
     */
    override fun isGL30Available(): Boolean {
        return false
    }

    override fun getGLVersion(): GLVersion? {
        return glVersion
    }

    override fun getWidth(): Int {
        return w
    }

    override fun getHeight(): Int {
        return h
    }

    override fun supportsDisplayModeChange(): Boolean {
        return false
    }

    override fun getMonitors(): Array<Monitor> {
        return emptyArray()
    }

    override fun getPrimaryMonitor(): Monitor? {
        return null
    }

    override fun getMonitor(): Monitor? {
        return null
    }

    override fun getType(): GraphicsType {
        return GraphicsType.AndroidGL
    }

    /**
     * Pixel-per-inch, pixel-per-centimetre and density values are all 1, so any unit conversion
     * based on them returns pixels unchanged.
     */
    override fun getPpiX(): Float {
        return 1f
    }

    override fun getPpiY(): Float {
        return 1f
    }

    override fun getPpcX(): Float {
        return 1f
    }

    override fun getPpcY(): Float {
        return 1f
    }

    override fun getDensity(): Float {
        return 1f
    }

    override fun supportsExtension(extension: String?): Boolean {
        return false
    }

    /**
     * Rendering mode is driven by the owning view; this flag is ignored and
     * `isContinuousRendering` reports true regardless.
     */
    override fun setContinuousRendering(isContinuous: Boolean) {
    }

    override fun isContinuousRendering(): Boolean {
        return true
    }

    override fun requestRendering() {
    }

    override fun isFullscreen(): Boolean {
        return false
    }

    /**
     * The back buffer is reported as the logical size, with no HiDPI scaling.
     */
    override fun getBackBufferWidth(): Int {
        return getWidth()
    }

    override fun getBackBufferHeight(): Int {
        return getHeight()
    }

    /**
     * Frame counters are not tracked and are always reported as zero.
     */
    override fun getFrameId(): Long {
        return 0L
    }

    override fun getFramesPerSecond(): Int {
        return 0
    }

    override fun setGL20(gl20: GL20?) {
        this.g = gl20
    }

    override fun setGL30(gl30: GL30?) {
    }

    override fun setTitle(title: String?) {
    }

    override fun setUndecorated(undecorated: Boolean) {
    }

    override fun setResizable(resizable: Boolean) {
    }

    override fun setVSync(vsync: Boolean) {
    }

    /**
     * Reports RGBA 8-8-8-8, 16-bit depth, no stencil, 2 samples and coverage sampling as fixed
     * constants, not read from the EGL configuration.
     */
    override fun getBufferFormat(): BufferFormat {
        return BufferFormat(8, 8, 8, 8, 16, 0, 2, true)
    }

    override fun setForegroundFPS(fps: Int) {
    }

    /**
     * Window and fullscreen changes are refused by returning false.
     */
    override fun setWindowedMode(width: Int, height: Int): Boolean {
        return false
    }

    override fun setFullscreenMode(displayMode: DisplayMode?): Boolean {
        return false
    }

    /**
     * Returns a cursor whose `dispose` does nothing; the pixmap and hotspot are ignored.
     */
    override fun newCursor(pixmap: Pixmap?, xHotspot: Int, yHotspot: Int): Cursor {
        return Cursor {

        }
    }

    override fun setCursor(cursor: Cursor?) {
    }

    override fun setSystemCursor(systemCursor: SystemCursor?) {
    }

    override fun getRawDeltaTime(): Float {
        return 0f
    }

    /**
     * All safe-area insets are zero, so layouts use the whole surface.
     */
    override fun getSafeInsetLeft(): Int {
        return 0
    }

    override fun getSafeInsetTop(): Int {
        return 0
    }

    override fun getSafeInsetBottom(): Int {
        return 0
    }

    override fun getSafeInsetRight(): Int {
        return 0
    }
}
