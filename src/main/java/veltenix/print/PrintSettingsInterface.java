/*
 * Declares the print settings a drawing carries: scale factor, translation vector and page
 * orientation. Printer reads the orientation and PrinterUtil writes the scale factor.
 */
package veltenix.print;

import java.awt.geom.Point2D;

public interface PrintSettingsInterface {
    public void setDrawingScaleFactor(double scaleFactor);
    public double getDrawingScaleFactor();

    public void setDrawingTranslateVector(Point2D.Double translateVector);
    public Point2D.Double getDrawingTranslateVector();

    public void setDrawingOrientation(int orientation);
    public int getDrawingOrientation();
}
