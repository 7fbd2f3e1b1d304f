/*
 * Holds copies of a printables array and a matching orientations array. The getters return these
 * internal arrays themselves, so changes made through them affect this object.
 */
package veltenix.print;

import java.awt.print.Printable;

public class PrintablesUtil {

    private Printable[] _printables = null;
    private int[] _orientations = null;

    // constructor
    public PrintablesUtil(Printable[] printables, int[] orientations) {
        // The loop runs over printables.length, so orientations needs at least that many entries
        // or it throws; any extra orientation slots stay 0.
        _printables = new Printable[printables.length];
        _orientations = new int[orientations.length];

        for (int i = 0; i < printables.length; i++) {
            _printables[i] = printables[i];
            _orientations[i] = orientations[i];
        }
    }

    public int[] getOrientations() {
        return _orientations;
    }

    public Printable[] getPrintables() {
        return _printables;
    }


}
