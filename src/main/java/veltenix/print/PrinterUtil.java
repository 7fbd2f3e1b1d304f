/*
 * Picks a single scale factor that shrinks a drawing of the given size to fit the page's imageable
 * area, keeping its aspect ratio, and stores it in the drawing's print settings.
 */
package veltenix.print;

import java.awt.Dimension;
import java.awt.print.PageFormat;

public class PrinterUtil {
    public static void setPrinterScaleFactor(PrintSettingsInterface printSettings, Dimension size, PageFormat landscape) {
        double pageWidth = landscape.getImageableWidth();
        double pageHeight = landscape.getImageableHeight();
        double factorHeight = 1;
        double factorWidth = 1;
        // Each axis shrinks only when it overflows, so a drawing smaller than the page keeps
        // factor 1 and is never enlarged.
        if (size.width > pageWidth) {
            factorWidth = pageWidth / size.width;
        }
        if (size.height > pageHeight) {
            factorHeight = pageHeight / size.height;
        }
        double factor = 1;
        // The smaller factor wins so both axes fit: for a 1000x500 drawing on a 500x400 imageable
        // area, width gives 0.5 and height 0.8, so the factor is 0.5.
        if (factorHeight < 1 || factorWidth < 1) {
            if (factorHeight < factorWidth) {
                factor = factorHeight;
            } else {
                factor = factorWidth;
            }
        }
        printSettings.setDrawingScaleFactor(factor);
    }
}
