/*
 * Precomputes one PageFormat per Printable from the printer job's default page in that page's
 * orientation, kept parallel by index to the printable and orientation arrays. showPage clamps the
 * requested index, then refreshes the label, buttons and page panel. The inner PagePanel reads the
 * shared _pageIndex and _pageFormats when it paints, scales a copy of the format into the panel
 * and lets the Printable draw its page 0 there.
 */
package veltenix.print;

import veltenix.util.UtilGeneral;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Print preview window: shows the pages the Printables draw, one page at a time,
 * each on the default paper in its orientation (PageFormat.PORTRAIT / LANDSCAPE).
 * Previous / Next go through the pages, Print prints them all with Printer.PrintPages,
 * Close closes the window.
 */
public class PrintPreview extends JFrame {

    /**
     * @param printables   one Printable per page (each draws its page 0)
     * @param title        window title, also the print job name
     * @param orientations page orientation of each Printable
     */
    public PrintPreview(Printable[] printables, String title, int[] orientations) {
        _printables = printables;
        _orientations = orientations;
        _title = title;

        // Indexes line up, so printables[i] gets orientations[i]; the orientations array must be
        // at least as long as printables, or the loop throws.
        _pageFormats = new PageFormat[printables.length];
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        for (int i = 0; i < printables.length; i++) {
            // Each page gets its own defaultPage object, so setting one orientation leaves the
            // others as they were.
            _pageFormats[i] = printerJob.defaultPage();
            _pageFormats[i].setOrientation(orientations[i]);
        }

        initComponents();
        UtilGeneral.SetJFrameIcon(this);
        setTitle(title);
        // showPage needs the label and buttons from initComponents; with no printables it clamps
        // to index 0 and shows "Page 0 of 0" with both arrows disabled.
        showPage(0);
        pack();
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        jPanelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jLabelPage = new JLabel();
        jButtonPrint = new JButton();
        jButtonClose = new JButton();
        jPanelPage = new PagePanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jButtonPrevious.setText("Previous");
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPage(_pageIndex - 1);
            }
        });

        jButtonNext.setText("Next");
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPage(_pageIndex + 1);
            }
        });

        jLabelPage.setFont(new Font("Tahoma", 0, 14));

        jButtonPrint.setText("Print");
        jButtonPrint.setEnabled(_printables.length > 0);
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Printer.PrintPages(_printables, _title, _orientations);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
                dispose();
            }
        });

        jPanelButtons.add(jButtonPrevious);
        jPanelButtons.add(jLabelPage);
        jPanelButtons.add(jButtonNext);
        jPanelButtons.add(jButtonPrint);
        jPanelButtons.add(jButtonClose);

        jPanelPage.setBackground(Color.gray);
        jPanelPage.setPreferredSize(new Dimension(800, 640));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jPanelButtons, BorderLayout.NORTH);
        getContentPane().add(jPanelPage, BorderLayout.CENTER);
    }

    // shows page 'index' (kept within the pages) and updates the buttons and the page label
    private void showPage(int index) {
        int count = _printables.length;
        // Clamps into 0..count-1. For example, with 3 pages, index 5 becomes 2 and index -1
        // becomes 0; with no pages the index stays 0.
        _pageIndex = Math.max(0, Math.min(index, count - 1));

        jLabelPage.setText(String.format("Page %d of %d", count == 0 ? 0 : _pageIndex + 1, count));
        jButtonPrevious.setEnabled(_pageIndex > 0);
        jButtonNext.setEnabled(_pageIndex < count - 1);
        jPanelPage.repaint();
    }

    /**
     * Draws the current page scaled to fit, as white paper on the gray background.
     */
    private class PagePanel extends JPanel {

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // With no pages only the gray background is painted, since _pageIndex 0 would be out
            // of range.
            if (_printables.length == 0) {
                return;
            }

            // a copy: some Printables change the orientation of the page format they get
            PageFormat pageFormat = (PageFormat) _pageFormats[_pageIndex].clone();

            double margin = 20.0;
            // Fits the page inside the panel, less a 20 px margin on each side, keeping its aspect
            // ratio. For example, a 612 by 792 page in an 800 by 640 panel gives min(760/612,
            // 600/792), about 0.758, so the height limits the scale.
            double scale = Math.min((getWidth() - 2 * margin) / pageFormat.getWidth(),
                                    (getHeight() - 2 * margin) / pageFormat.getHeight());
            // A panel too small for the margins gives a zero or negative scale, so nothing is
            // drawn.
            if (scale <= 0.0) {
                return;
            }
            double pageWidth = pageFormat.getWidth() * scale;
            double pageHeight = pageFormat.getHeight() * scale;
            // Centres the scaled page; the dark gray rectangle offset by 4 px lies under the white
            // paper as a drop shadow.
            double x = (getWidth() - pageWidth) / 2.0;
            double y = (getHeight() - pageHeight) / 2.0;

            // Draws on a copy of the graphics, so its transforms and clip stay out of the panel's
            // other painting.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(Color.darkGray);
            g2d.fill(new Rectangle2D.Double(x + 4, y + 4, pageWidth, pageHeight));
            g2d.setColor(Color.white);
            g2d.fill(new Rectangle2D.Double(x, y, pageWidth, pageHeight));

            // From here the Printable draws in page-format units: translating and then scaling
            // maps its origin to the paper's corner, and the clip keeps its drawing on the paper.
            g2d.translate(x, y);
            g2d.scale(scale, scale);
            g2d.clip(new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight()));
            g2d.setColor(Color.black);

            try {
                // Page index 0 is passed because each Printable draws a single page; the returned
                // PAGE_EXISTS or NO_SUCH_PAGE status is ignored.
                _printables[_pageIndex].print(g2d, pageFormat, 0);
            } catch (PrinterException | RuntimeException ex) {
                // A failing Printable shows the exception text in red on the paper instead of
                // breaking the repaint.
                g2d.setColor(Color.red);
                g2d.drawString("This page cannot be shown: " + ex, 20, 40);
            }
            g2d.dispose();
        }
    }

    private Printable[] _printables;
    private int[] _orientations;
    private PageFormat[] _pageFormats;
    private String _title;
    private int _pageIndex = 0;

    private JButton jButtonClose;
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JButton jButtonPrint;
    private JLabel jLabelPage;
    private JPanel jPanelButtons;
    private PagePanel jPanelPage;
}
