package med.inpulse.onlineecgview;

/**
 * Settings of the whole ECG view: how many derivations there are and how many show at once, their
 * labels and settings, the grid (squares per wave, offsets, colours 0..1 and thicknesses), the
 * background and label colours, the font size, and the debug switches.
 */
public class EcgSettings {
    public int derivations = 1;
    public int derivationsOnScreen = 1;
    public String[] labels;
    public DerivationSettings[] derivationSettings;

    public int squaresPerWave = 40;
    public int offsetSquaresFromBorder = 0;
    public int fontSize = 24;

    public boolean drawGrid = true;
    public float gridThickness = 1f;
    public float gridDivThickness = 2f;
    public float gridColorR = 0.3f, gridColorG = 0.3f, gridColorB = 0.3f, gridColorA = 1f;
    public float gridDivColorR = 0.5f, gridDivColorG = 0.5f, gridDivColorB = 0.5f, gridDivColorA = 1f;
    public float backgroundColorR = 0f, backgroundColorG = 0f, backgroundColorB = 0f, backgroundColorA = 1f;
    public float labelColorR = 1f, labelColorG = 1f, labelColorB = 1f, labelColorA = 1f;

    public boolean debug = false;
    public boolean debugStage = false;
}
