/*
 * Prints several printables as one job, one page each. Targets implementing PrintSettingsInterface
 * first get a scale factor that fits their panel onto the default page. All targets then go into a
 * Book, and the job runs only after the user confirms the print dialog.
 */
package veltenix.print;

import java.awt.Dimension;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Printer {

    public static void PrintPages(Printable[] targets, String jobName, int[] pageOrientations) {

        //Apply scale Factors to Drawings concerning the default page format
        for (int i = 0; i < targets.length; i++) {
            // Only settings-aware targets are scaled, and the cast below also requires them to be
            // JPanels.
            if (targets[i] instanceof PrintSettingsInterface) {
                PrinterJob printerJob = PrinterJob.getPrinterJob();
                PageFormat pageFormat = printerJob.defaultPage();
                // The drawing's own orientation is used here, so its scale fits that page shape
                // and not the one passed in pageOrientations.
                pageFormat.setOrientation(((PrintSettingsInterface) targets[i]).getDrawingOrientation());
                Dimension size = ((JPanel) targets[i]).getSize();
                PrinterUtil.setPrinterScaleFactor((PrintSettingsInterface) targets[i], size, pageFormat);
            }
        }

        PrinterJob printerJob = PrinterJob.getPrinterJob();

        Book book = new Book();

        for (int i = 0; i < targets.length; i++) {
            PageFormat pageFormat = printerJob.defaultPage();
            // pageOrientations needs an entry for every target, matched by index.
            pageFormat.setOrientation(pageOrientations[i]);
            // each target prints one page, its own page 0, whatever its place in the book
            Printable target = targets[i];
            book.append((g, pf, pageIndex) -> target.print(g, pf, 0), pageFormat);
        }

        printerJob.setPageable(book);
        printerJob.setJobName(jobName);

        // If the dialog is cancelled, nothing is printed and no message is shown.
        boolean ok = printerJob.printDialog();
        if (ok) {
            try {
                printerJob.print();
            } catch (PrinterException ex) {
                // Failures go to stderr and to an error dialog titled with the job name, and the
                // exception is not rethrown.
                System.err.println(String.format("print failed: %s", ex.toString()));
                JOptionPane.showMessageDialog(null, String.format("print failed: %s", ex.getMessage()), jobName, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
