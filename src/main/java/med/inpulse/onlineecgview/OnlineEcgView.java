package med.inpulse.onlineecgview;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class is an ECG viewer for a configurable number of channels/derivations
 * <p>
 * To use it, just add data samples by calling addData(index, value) for each new sample with the increasing indices
 * for each derivation.
 * <p>
 * The page number can be controlled by tapping on the upper 20% / lower 20% of the screen.
 * Changes of the page layout are reported through an {@link OnConfigurationChangedListener}.
 */
public class OnlineEcgView implements ApplicationListener {

    private class MyInputProcessor extends InputAdapter {

        /**
         * If the user taps within the top 20% of screen, the previous page is shown.
         * If the user taps beyond 80% of screen, the next page is shown.
         * Both directions wrap around.
         * <p>
         * A scrolling action is also triggered accordingly.
         *
         * @param screenX screen coordinates
         * @param screenY screen coordinates
         * @param pointer does nothing for now
         * @param button does nothing for now
         * @return always true, the event is consumed
         */
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            Vector3 vec = new Vector3(screenX, screenY, 0);
            Vector3 wVec = viewport.unproject(vec);
            System.out.println("wx: " + wVec.x + "wy: " + wVec.y);
            // screenY counts from the top of the screen, so a small value means the upper edge.
            if (screenY < currentHeight * 0.2) {
                if (groupOnScreen - 1 >= 0) {
                    groupOnScreen--;
                } else {
                    groupOnScreen = groups - 1;
                }
            } else if (screenY > currentHeight * 0.8) {
                if (groupOnScreen + 1 < groups) {
                    groupOnScreen++;
                } else {
                    groupOnScreen = 0;
                }
            }
            // The target is the page centre in world space, stacked downward. With currentHeight =
            // 1000, page 2 targets 500 - 2000 = -1500. Taps in the middle 60% leave the page as it
            // is but still restart the animation to it.
            cameraAnimation.reset(Interpolation.fade, 0, 1, camera.position.y, currentHeight / 2f - groupOnScreen * currentHeight);
            cameraAnimation.start();
            Gdx.app.log("Group", "onScreen: " + groupOnScreen);
            checksNeedToChangeTheOrientationOfTheArrow(groupOnScreen);

            if (pageListener != null) {
                pageListener.onPageChanged(groupOnScreen);
            }

            return true;
        }
    }

    public static class MyGestureListener extends GestureDetector.GestureAdapter {
        Vector3 ll = new Vector3();
        Vector3 tr = new Vector3();

        long lastT = System.nanoTime();

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return true;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }
    }

    public interface OnConfigurationChangedListener {
        /**
         * Called whenever the pages are rebuilt
         *
         * @param groups number of all groups, one group is one page
         * @param currentGroup current group/page number on which we are currently on, starts at 0
         */
        void onConfigurationChanged(int groups, int currentGroup);
    }

    public interface OnPageChangedListener {

        void onPageChanged(int currentGroup);
    }

    private static final double MAX_DELTA_TIME = 0.04f;
    private final MyInputProcessor inputProcessor = new MyInputProcessor();
    private SimpleColorShader simpleColorShader;
    private OrthographicCamera camera;

    private OnConfigurationChangedListener cfgListener = null;
    private OnPageChangedListener pageListener = null;

    // set from other threads, handled on the next rendered frame
    private final AtomicBoolean                requestedIncreasePage   = new AtomicBoolean(false);
    private final AtomicBoolean                requestedDecreasePage   = new AtomicBoolean(false);
    private final AtomicBoolean                requestedSettingsUpdate = new AtomicBoolean(false);
    private final AtomicBoolean                requestedReset          = new AtomicBoolean(false);
    private final AtomicReference<EcgSettings> newSettings             = new AtomicReference<>();

    private AtomicBoolean     needResize    = new AtomicBoolean(false); //used to trigger resize
    private Viewport          viewport;
    private Stage             stage;
    private ShapeRenderer     shape;
    private BitmapFont        font;
    private Batch             fontBatch;
    private Batch             labelBatch;
    private Label.LabelStyle  labelStyle;
    private Label             fpsLabel;
    private boolean           limitFps           = false;
    private FreeTypeFontGenerator generator;
    /**
     * How many groups we have. One group is one page that can be scrolled.
     */
    private int                   groups;
    /**
     * Arrow at the top of the screen.
     * Its direction is handled in method {@link #checksNeedToChangeTheOrientationOfTheArrow(int)}.
     */
    private Triangle              triangleTop;
    /**
     * Arrow at the bottom of the screen.
     * Its direction is handled in method {@link #checksNeedToChangeTheOrientationOfTheArrow(int)}.
     */
    private Triangle              triangleBottom;
    private int                   currentWidth, currentHeight;
    private ArrayList<Grid>       grids;
    private ArrayList<Derivation> derivations;
    private ArrayList<Label>      labels;
    private ArrayList<DataSink>   sinks;
    private Rectangle             cullingArea;
    private int                   lastGeneratedFontSize = -1;

    private SimpleAnimation cameraAnimation   = new SimpleAnimation();
    private float           totalT ;
    /**
     * 0 based indexing
     * ex: 0, 1, 2 -> If we have 12 derivations and 3 derivations on screen, we have 4 total groups.
     */
    private int             groupOnScreen          = 0;
    private float           minDeltaTime           = 1 / 60f;

    private final Vector3 lowerLeft = new Vector3();
    long lastRenderTime = 0;

    private EcgSettings settings;

    /**
     * Creates an ECG view with default settings {@link #defaultEcgSettings()}
     * <p>
     * You can further apply more settings by calling {@link #setSettings(EcgSettings)}.
     */
    public OnlineEcgView() {
        // defaultEcgSettings leaves the derivation settings array full of nulls, so this
        // constructor fills every slot.
        settings = defaultEcgSettings();
        for (int i = 0; i < settings.derivationSettings.length; i++) {
            settings.derivationSettings[i] = new DerivationSettings();
        }
        derivations = new ArrayList<>(settings.derivations);
        labels = new ArrayList<>(settings.derivations);
        sinks = new ArrayList<>(settings.derivations);
    }

    /**
     * Creates an ECG view with specified settings, {@link EcgSettings}
     * Each setting cannot be null so make sure to define it, check method {@link #defaultEcgSettings()} for default settings
     *
     * @param settings settings to apply to ecg view, has to have all fields defined otherwise NPE are thrown
     * @throws IllegalArgumentException if {@link DerivationSettings} is smaller than number of derivations or
     *                                  labels' length is smaller than number of derivations
     */
    public OnlineEcgView(EcgSettings settings) {
        if (settings.labels == null || settings.labels.length < settings.derivations) {
            throw new IllegalArgumentException("Labels array smaller than number of derivations or  null");
        }
        if (settings.derivationSettings == null || settings.derivationSettings.length < settings.derivations) {
            throw new IllegalArgumentException("DerivationSettings array smaller than number of derivations or null");
        }
        // Null entries inside derivationSettings are not replaced here, unlike in the default
        // constructor.
        this.settings = settings;
        derivations = new ArrayList<>(settings.derivations);
        labels = new ArrayList<>(settings.derivations);
        sinks = new ArrayList<>(settings.derivations);
    }

    public static void c2w(Vector3 vec, Viewport v) {
        v.unproject(vec);
    }


    /**
     * Updates the direction and the line of both arrows for the page that is shown.
     *
     * @param groupOnScreen page that is shown, starts at 0
     */
    private void checksNeedToChangeTheOrientationOfTheArrow(int groupOnScreen) {
        // With a single group, page 0 takes this branch. The arrows are already transparent in
        // that case.
        if (groupOnScreen == 0) {
            triangleTop.setDirection(1, true);
            triangleTop.setShowLine(true, true);
        } else if (groupOnScreen == groups - 1) { //Scrolled all the way down
            triangleTop.setDirection(0, true);
            triangleTop.setShowLine(false, false);
            triangleBottom.setDirection(0, true);
            triangleBottom.setShowLine(true, true);
            // Returns so the last-page settings for the bottom arrow are not replaced below. Page
            // 0 and the middle pages share the bottom-arrow settings that follow.
            return;
        } else {
            triangleTop.setDirection(0, true);
            triangleTop.setShowLine(false, false);
        }
        triangleBottom.setDirection(1, true);
        triangleBottom.setShowLine(false, false);
    }

    /**
     * Clamps value to an interval
     *
     * @param value value to be clamped
     * @param min   minimum bound
     * @param max   maximum bound
     * @return value which is either max if value > max, min if value < min, value otherwise
     */
    public static float clamp(float value, float min, float max) {
        // If min is greater than max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Default settings which are applied if {@link #OnlineEcgView()} constructor is used
     * <ul>
     * <li>7 derivations
     * <li>3 derivations shown at a time
     * <li>40 squares per wave
     * </ul>
     *
     * @return ECG settings according to description
     */
    private static EcgSettings defaultEcgSettings() {
        EcgSettings s = new EcgSettings();

        s.squaresPerWave = 40;
        s.derivations = 7;
        s.derivationsOnScreen = 3;
        s.debug = false;
        // Holds 12 labels for 7 derivations; only the first settings.derivations labels are used.
        s.labels = new String[]{"D1", "D2", "D3", "aVF", "aVL", "aVR", "V1", "V2", "V3", "V4", "V5", "V6"};
        s.derivationSettings = new DerivationSettings[s.derivations];

        return s;
    }

    private void generateFont() {
        int size = settings.fontSize;
        // The font and fpsLabel are rebuilt only when the size differs from the last one
        // generated. The first call always generates because the field starts at -1.
        if (lastGeneratedFontSize != size) {
            FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter(); //Font - Parameter
            p.size = size;
            if (font != null) {
                font.dispose();
            }
            font = generator.generateFont(p);
            labelStyle = new Label.LabelStyle(font, null);

            fpsLabel = new Label(null, labelStyle);
            fpsLabel.setColor(Color.BLACK);
            lastGeneratedFontSize = size;
        }
    }

    private void initInternal(int w, int h, float widthOfLabel, int[] derivations) {
        //adjust to grid group!!
        float y = (-h * groups + h);
        // derivations and labels are assigned in order, starting with the top row of the last group
        int index = 0;
        // Groups are walked from the last array entry and rows from the top, so settings and label
        // index 0 land on the topmost row at world 0..h. Indices then grow downward. Example: 7
        // derivations, 3 on screen gives {3, 3, 1}, and the single-row entry receives index 0.
        for (int i = derivations.length - 1; i >= 0; i--) {
            int count = derivations[i];
            // h and count are both int, so this divides as integers before widening. h = 1000 with
            // count 3 gives 333.
            float height = h / count;
            // Entry i of the group array starts at y + i * h in world space. With groups = 3 and h
            // = 1000, y is -2000, so entry 0 spans -2000..-1000 and entry 2 spans 0..1000, the
            // region shown for page 0.
            float groupStartY = y + i * h;

            int number = settings.squaresPerWave;
            // Scales the square count to the rows in this group so squares stay the same size on
            // every page. 40 squares, 3 on screen, a group of 1 gives 40 * 3 / 1 = 120.
            int squaresOnScreen = (int) ((float) number * ((float) settings.derivationsOnScreen / (float) count));

            float gYOffset = height / number * settings.offsetSquaresFromBorder;
            Grid g = new Grid(settings, widthOfLabel, groupStartY, w - widthOfLabel, h, count, squaresOnScreen);
            grids.add(g);

            stage.addActor(g);

            for (int j = count - 1; j >= 0; j--) {
                float dy = groupStartY + j * height;
                int offsetOnGrid = 0;

                // Only the outer rows of a multi-row group are moved, the top one down and the
                // bottom one up by offsetSquaresFromBorder squares. Middle rows and single-row
                // groups keep offset 0.
                if (count > 1) {
                    if (j == count - 1) { // num derivations in group: 2/3
                        dy -= gYOffset;
                        offsetOnGrid = -settings.offsetSquaresFromBorder;
                    } else if (j == 0) {
                        dy += gYOffset;
                        offsetOnGrid = settings.offsetSquaresFromBorder;
                    }
                }

                // Needs derivationSettings.length >= settings.derivations, which both constructors
                // and setSettings check. A null entry is passed on as is.
                DerivationSettings derivationSetting = settings.derivationSettings[index];
                Derivation d = new Derivation(shape, simpleColorShader, derivationSetting, widthOfLabel, dy, w - widthOfLabel, height, squaresOnScreen, offsetOnGrid);
                this.derivations.add(d);
                sinks.add(d);
                stage.addActor(d);

                // Labels must already hold settings.derivations entries, which initializeAll adds
                // before calling this method.
                Label l = labels.get(index);
                l.setX((widthOfLabel - l.getWidth()) / 2f);
                l.setY(dy + height / 2 - l.getHeight() / 2); // center vertically
                l.setColor(Color.BLACK);
                index++;
            }
        }

        // Every rebuild returns to page 0 and reports it, even when the group count is unchanged.
        groupOnScreen = 0;
        if (cfgListener != null) {
            cfgListener.onConfigurationChanged(groups, groupOnScreen);
        }
    }

    private void initializeAll(int w, int h) {
        float maxWidthOfLabel = 0;
        for (int i = 0; i < settings.derivations; i++) {
            Label l = new Label(settings.labels[i], labelStyle);
            labels.add(l);
            if (l.getWidth() > maxWidthOfLabel) {
                maxWidthOfLabel = l.getWidth();
            }
        }
        // Adds 10 units of padding to the label column width.
        maxWidthOfLabel += 10;

        // Fewer derivations than fit on one page give a single group, and both arrows are made
        // fully transparent.
        if (settings.derivations < settings.derivationsOnScreen) {
            groups = 1;
            grids = new ArrayList<>(1);
            initInternal(w, h, maxWidthOfLabel, new int[]{settings.derivations});
            triangleBottom.setColor(0f, 0f, 0f, 0f);
            triangleTop.setColor(0f, 0f, 0f, 0f);
        } else {
            // derivationsOnScreen of 0 reaches this division and throws ArithmeticException. 7
            // derivations with 3 on screen gives 2 full groups, 1 leftover and 3 groups.
            int groupCount = settings.derivations / settings.derivationsOnScreen;
            int leftoverGroupCount = settings.derivations % settings.derivationsOnScreen;

            if (leftoverGroupCount == 0) {
                groups = groupCount;
                grids = new ArrayList<>(groups);
                int[] derivations = new int[groups];
                for (int i = 0; i < derivations.length; i++) {
                    derivations[i] = settings.derivationsOnScreen;
                }
                initInternal(w, h, maxWidthOfLabel, derivations);
                // Exactly one full page, with derivations equal to derivationsOnScreen, also hides
                // the arrows.
                if (groups == 1) {
                    // hide arrows
                    triangleBottom.setColor(0f, 0f, 0f, 0f);
                    triangleTop.setColor(0f, 0f, 0f, 0f);
                }
            } else {
                groups = groupCount + 1;
                grids = new ArrayList<>(groups);
                int[] derivations = new int[groups];
                // last group
                derivations[groups - 1] = leftoverGroupCount;
                for (int i = 0; i < derivations.length - 1; i++) {
                    derivations[i] = settings.derivationsOnScreen;
                }
                initInternal(w, h, maxWidthOfLabel, derivations);
            }
        }
    }

    private void runResize(int w, int h) {
        stage.setDebugAll(settings.debugStage);

        viewport.setScreenSize(w / 4, h / 4);

        viewport.setWorldSize(w, h);

        viewport.update(w, h, true);

        cullingArea.set(0, 0, w, h);
        stage.getRoot().setCullingArea(cullingArea);

        // Old actors are removed first because initializeAll only appends. Otherwise each resize
        // would stack another copy on the stage.
        if (grids != null) {
            for (int i = 0; i < grids.size(); i++) {
                grids.get(i).remove();
            }
            grids.clear();
        }
        // Derivations and labels are removed in one loop, which relies on both lists having the
        // same size.
        for (int i = 0; i < derivations.size(); i++) {
            derivations.get(i).remove();
            labels.get(i).remove();
        }
        derivations.clear();
        labels.clear();
        // With sinks empty, addData drops samples until initializeAll has refilled them.
        sinks.clear();

        generateFont();
        initializeAll(w, h);
    }

    /**
     * Add a new point to be shown on the ECG screen.
     * To add: 0th derivation -> pass 0 as the index, 8th derivation -> pass 8 as the index, ...
     *
     * @param index index of the derivation
     * @param value data point
     */
    public void addData(int index, float value) {
        // Indices at or beyond the number of built derivations are dropped silently. This includes
        // every index between a rebuild's clear and its refill. A negative index throws
        // IndexOutOfBoundsException.
        if (sinks.size() > index) {
            sinks.get(index).addDataPoint(value);
        }
    }

    /**
     * Called when this ApplicationListener is started.
     * This method should not be called manually
     */
    @Override
    public void create() {
        // Each resource is created only if absent, so a repeated create() keeps the existing
        // objects.
        if (shape == null) {
            shape = new ShapeRenderer();
        }
        if (simpleColorShader == null) {
            simpleColorShader = new SimpleColorShader();
        }
        if (camera == null) {
            camera = new OrthographicCamera();
        }

        if (generator == null) {
            generator = new FreeTypeFontGenerator(Gdx.files.internal("Roboto-Regular.ttf"));
        }

        if (fontBatch == null) {
            fontBatch = new SpriteBatch(1);
        }
        if (labelBatch == null) {
            labelBatch = new SpriteBatch(1);
        }

        // The page processor comes first and always returns true from touchDown. The multiplexer
        // therefore stops there, and the gesture detector never gets touch-down events.
        Gdx.input.setInputProcessor(new InputMultiplexer(
                inputProcessor,
                new GestureDetector(new MyGestureListener())));

        cullingArea = new Rectangle();

        if (viewport == null) {
            viewport = new StretchViewport(0, 0, camera);
        }

        if (stage == null) {
            stage = new Stage(viewport);
        }

        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        if (triangleTop == null) {
            triangleTop = new Triangle(1, w * 0.2f, h * 0.925f, w * 0.6f, h * 0.05f);
        }

        if (triangleBottom == null) {
            triangleBottom = new Triangle(1, w * 0.2f, h * 0.025f, w * 0.6f, h * 0.05f);
        }

        viewport.setScreenSize(w, h);

        viewport.setWorldSize(w, h);

        viewport.update(w, h, true);

        cullingArea.set(0, 0, w, h);
        stage.getRoot().setCullingArea(cullingArea);

        // Must run before the first rebuild, because initializeAll builds labels with labelStyle.
        generateFont();

        Gdx.gl.glEnable(GL20.GL_BLEND);
    }

    /**
     * Requests the previous page on the next frame, wrapping around to the last page.
     * <p>
     * If a page listener is set, it is notified with the new page number.
     */
    public void decreasePage() {
        // Repeated calls before the next frame collapse into one page step.
        requestedDecreasePage.compareAndSet(false, true);
    }

    /**
     * This method is called when this ApplicationListener is disposed.
     * <p>
     * Method disposes all objects and also removes them from stage. After this method is called,
     * the object is useless and cannot be reused anymore
     * <p>
     * Usually, this method should not be called manually as androids lifecycle handles it
     */
    @Override
    public void dispose() {
        // Actors are taken off the stage before the renderers and batches they use are disposed.
        if (grids != null) {
            for (int i = 0; i < grids.size(); i++) {
                grids.get(i).remove();
            }
            grids.clear();
        }
        if (derivations != null) {
            for (int i = 0; i < derivations.size(); i++) {
                derivations.get(i).remove();
            }
            derivations.clear();
        }
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                labels.get(i).remove();
            }
            labels.clear();
        }
        if (sinks != null) {
            sinks.clear();
        }
        if (triangleBottom != null) {
            triangleBottom.remove();
        }
        if (triangleTop != null) {
            triangleTop.remove();
        }
        if (shape != null) {
            shape.dispose();
        }
        if (simpleColorShader != null) {
            simpleColorShader.dispose();
        }
        if (font != null) {
            font.dispose();
        }
        if (generator != null) {
            generator.dispose();
        }
        if (fontBatch != null) {
            fontBatch.dispose();
        }
        if (labelBatch != null) {
            labelBatch.dispose();
        }
        if (stage != null) {
            stage.dispose();
        }
    }

    public int getCurrentPage() {
        return groupOnScreen;
    }

    /**
     * Requests the next page on the next frame, wrapping around to the first page.
     * <p>
     * If a page listener is set, it is notified with the new page number.
     */
    public void increasePage() {
        // Repeated calls before the next frame collapse into one page step.
        requestedIncreasePage.compareAndSet(false, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void render() {
        if (lastRenderTime == 0) {
            lastRenderTime = System.nanoTime();
        }

        boolean settingsChanged = false;
        // The pending settings are taken and cleared together, so calling updateSettings again
        // without setSettings applies nothing. If setSettings is called several times before a
        // frame, the last call wins.
        if (requestedSettingsUpdate.compareAndSet(true, false)) {
            EcgSettings toSet = newSettings.getAndSet(null);
            if (toSet != null) {
                this.settings = toSet;
                settingsChanged = true;
            }
        }
        // Settings are swapped before this check so the rebuild uses them.
        if (needResize.compareAndSet(true, false) || settingsChanged) {
            runResize(currentWidth, currentHeight);
        }
        // Handled after a possible rebuild so the reset reaches the current derivations.
        if (requestedReset.compareAndSet(true, false)) {
            for (Derivation d : derivations) {
                d.reset();
            }
        }

        float delta;
        long now = System.nanoTime();
        if ((now - lastRenderTime) / 1000000000f > MAX_DELTA_TIME) {
            delta = minDeltaTime;
        } else {
            delta = (now - lastRenderTime) / 1000000000f;
        }
        lastRenderTime = now;

        Gdx.gl.glClearColor(settings.backgroundColorR, settings.backgroundColorG, settings.backgroundColorB,
                settings.backgroundColorA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (cameraAnimation.isStarted()) {
            // camera.update() is needed so the stage and the label batch use the moved position
            // this frame.
            camera.position.y = cameraAnimation.update(delta);
            camera.update();
        }

        if (requestedIncreasePage.compareAndSet(true, false)) {
            // Paging requests go through touchDown so that wrapping, animation and listener calls
            // match a real tap. screenY = currentHeight falls in the bottom 20% and pages forward;
            // 0 falls in the top 20% and pages back. This runs on the render thread.
            inputProcessor.touchDown(0, currentHeight, 0, 0);
        }
        if (requestedDecreasePage.compareAndSet(true, false)) {
            inputProcessor.touchDown(0, 0, 0, 0);
        }

        // Screen y grows downward, so the screen's lower-left corner is (0, screenHeight).
        // Unprojecting it gives the world corner of the visible area, and the culling rectangle
        // follows the camera from there.
        lowerLeft.x = lowerLeft.y = 0;
        lowerLeft.y = viewport.getScreenHeight();
        c2w(lowerLeft, viewport);
        cullingArea.set(lowerLeft.x, lowerLeft.y, viewport.getScreenWidth(), viewport.getScreenHeight());

        if (settings.debug) {
            totalT += delta;
            // Feeds 8 sine samples per frame to every derivation. One period spans 1.0 of totalT,
            // and the samples are spaced 0.002 apart.
            for (int i = 0; i < 8; i++) {
                double x = totalT + i * 0.002;
                float v = (float) Math.sin(x * Math.PI * 2);
                for (int j = 0; j < derivations.size(); j++) {
                    addData(j, v);
                }
            }
        }

        stage.act();
        triangleTop.act(delta);
        triangleBottom.act(delta);
        stage.draw();

        // Labels are not stage actors, so they are drawn here with the stage camera. The colour is
        // reapplied every frame and overrides the black set in initInternal.
        labelBatch.setProjectionMatrix(stage.getCamera().combined);
        labelBatch.begin();
        for (Label l : labels) {
            l.setColor(settings.labelColorR, settings.labelColorG, settings.labelColorB, settings.labelColorA);
            l.draw(labelBatch, 1);
        }
        labelBatch.end();

        triangleBottom.draw(null, 1);
        triangleTop.draw(null, 1);

        // Counts only the work done since `now` in this frame, not the time between frames.
        float dt = (float) (System.nanoTime() - now) / 1000000000f; // time spent on this frame in seconds
        if (settings.debug) {
            fontBatch.begin();
            fpsLabel.setText("FPS: " + Math.round(1f / delta));
            fpsLabel.setY(currentHeight - 20);
            fpsLabel.draw(fontBatch, 1);
            fontBatch.end();
        }

        if (limitFps) {
            // The sleep fills the rest of the frame budget. At 60 fps the budget is 16.67 ms, so a
            // 5 ms frame sleeps floor(11.67) = 11 ms. An interrupt only prints the stack, and the
            // frame ends normally.
            float diff = minDeltaTime - dt;
            int sleepTime = (int) Math.floor(diff * 1000);

            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets all data from displayed derivation waves.
     * Graph will show empty series after this method finish
     */
    public void resetGraph() {
        requestedReset.set(true);
    }

    @Override
    public void resize(int width, int height) {
        currentWidth = width;
        currentHeight = height;
        // Only records the size. The rebuild runs on the next render, which applies it.
        needResize.set(true);
    }

    @Override
    public void resume() {

    }

    /**
     * By setting this to true, default Thread.sleep is used in attempt to slow down
     * the FPS to the desired FPS set by calling {@link #setMaxFps(int)}
     * Default max FPS is 60
     *
     * @param limitFps true if desired FPS should be set, false for no limit besides LibGDX default
     */
    public void setLimitFps(boolean limitFps) {
        this.limitFps = limitFps;
    }

    /**
     * Used ONLY when FPS are limited, e.g. {@link #setLimitFps(boolean)} was set to true
     * <p>
     * By default, FPS are set to 60
     *
     * @param fps desired FPS
     */
    public void setMaxFps(int fps) {
        // Float division, so fps 0 gives an infinite value instead of throwing. Under the frame
        // limit, the int cast then turns the sleep into Integer.MAX_VALUE milliseconds.
        minDeltaTime = 1f / fps;
    }

    public void setOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        this.cfgListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangedListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Sets the settings of the ECG viewer, the new settings are applied on the next frame
     * @param settings settings
     */
    public void setSettings(EcgSettings settings) {
        // Validation happens on the caller's thread, and invalid settings throw before anything is
        // queued.
        if (settings.labels == null || settings.labels.length < settings.derivations) {
            throw new IllegalArgumentException("Labels array smaller than number of derivations or  null");
        }
        if (settings.derivationSettings == null || settings.derivationSettings.length < settings.derivations) {
            throw new IllegalArgumentException("DerivationSettings array smaller than number of derivations or null");
        }

        this.newSettings.set(settings);
        updateSettings();
    }

    /**
     * Requests that pending settings passed to {@link #setSettings(EcgSettings)}
     * are applied on the next OpenGL frame.
     */
    public void updateSettings() {
        requestedSettingsUpdate.compareAndSet(false, true);
    }
}
