package veltenix.print;

import java.awt.Dimension;
import java.awt.print.PageFormat;

public class PrinterUtil {
    public static void setPrinterScaleFactor(PrintSettingsInterface printSettings, Dimension size, PageFormat landscape) {
        double pageWidth = landscape.getImageableWidth();
        double pageHeight = landscape.getImageableHeight();
        double factorHeigth = 1;
        double factorWidth = 1;
        if (size.width > pageWidth) {
            factorWidth = pageWidth / size.width;
        }
        if (size.height > pageHeight) {
            factorHeigth = pageHeight / size.height;
        }
        double factor = 1;
        if (factorHeigth < 1 || factorWidth < 1) {
            if (factorHeigth < factorWidth) {
                factor = factorHeigth;
            } else {
                factor = factorWidth;
            }
        }
        printSettings.setDrawingScaleFactor(factor);
    }
}
