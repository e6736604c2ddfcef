package med.inpulse.onlineecgview;

/**
 * Takes the samples of one derivation, one at a time.
 */
public interface DataSink {
    void addDataPoint(float value);
}
