package med.inpulse.onlineecgview;

/**
 * How one derivation is drawn: its sweep speed (squares per second), sampling rate, gain
 * (squares per unit), vertical offset (squares), and the colours (0..1) and thicknesses of its
 * trace, cursor and baseline.
 */
public class DerivationSettings {
    public float speed = 25f;
    public float samplingRate = 250f;
    public float yOffsetSquares = 0f;
    public float gain = 10f;

    public boolean isFilled = false;
    public boolean saturateTraces = true;
    public float traceThickness = 2f;
    public float traceColorR = 0f, traceColorG = 1f, traceColorB = 0f, traceColorA = 1f;
    public float endColorR = 0f, endColorG = 0.4f, endColorB = 0f, endColorA = 1f;

    public boolean drawCursor = true;
    public float cursorThickness = 4f;
    public float cursorColorR = 1f, cursorColorG = 1f, cursorColorB = 1f, cursorColorA = 1f;

    public boolean drawBaseline = false;
    public float baselineThickness = 1f;
    public float baselineColorR = 0.5f, baselineColorG = 0.5f, baselineColorB = 0.5f, baselineColorA = 1f;
}
