/*
 * Drives store Swing classes the way their callers use them, on a real display. Components are
 * built on the event thread with invokeAndWait and found by the recursive find search or the
 * GuiTestSupport window and field helpers. Synthetic mouse events then play the user. When an
 * event opens a modal dialog, it is posted with invokeLater, because the event thread stays inside
 * that dialog. The test thread then finds the dialog and works it through further invokeAndWait
 * calls.
 */
package veltenix.store;

import static org.junit.jupiter.api.Assertions.*;
import static veltenix.GuiTestSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veltenix.DataAudience;
import veltenix.DreamlineData;
import veltenix.MainFrame;
import veltenix.PanelPlotMain;
import veltenix.PanelPlotSPL;
import veltenix.PanelViewAudienceData;
import veltenix.util.UtilGeneral;

/**
 * The veltenix.store leftovers through their callers (run under Xvfb)
 */
class StoreLeftoversTest {

    /**
     * Per-test directory; the launch test points the static settings path into it.
     */
    @TempDir
    Path _dir;

    @Test
    void audienceUiViewsThenEditsAnAudienceThroughPanelViewAudienceData() throws Exception {
        // The label "Floor" edits audiences[0], as the final assertion shows.
        DataAudience[] audiences = DataAudience.generateAudienceData();
        AtomicReference<JFrame> frame = new AtomicReference<>();
        AtomicReference<AudienceUI> ui = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new JFrame());
            ui.set(new AudienceUI(frame.get(), audiences));
            frame.get().getContentPane().add(ui.get());
            frame.get().pack();
            frame.get().setVisible(true);
        });
        try {
            JLabel floor = (JLabel) find(ui.get(), c -> c instanceof JLabel && "Floor".equals(((JLabel) c).getText()));
            // Entering the label shows a non-modal view dialog, read from the private _inputDialog
            // field.
            SwingUtilities.invokeAndWait(() -> floor.dispatchEvent(mouse(floor, MouseEvent.MOUSE_ENTERED)));
            PanelViewAudienceData view = field(ui.get(), "_inputDialog");
            assertTrue(view.isShowing() && !view.isModal());

            // pressing opens the modal edit window; the event thread waits in it
            SwingUtilities.invokeLater(() -> floor.dispatchEvent(mouse(floor, MouseEvent.MOUSE_PRESSED)));
            PanelViewAudienceData edit = (PanelViewAudienceData) window(w -> w instanceof PanelViewAudienceData && ((JDialog) w).isModal());
            // Fills the dialog's first text field and presses OK, all on the event thread.
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) find(edit, c -> c instanceof JTextField)).setText("7.5");
                ((JButton) find(edit, c -> c instanceof JButton && "OK".equals(((JButton) c).getText()))).doClick();
            });
            // AudienceUI then tells that OK was pressed
            Window message = window(w -> w instanceof JDialog && "To be implemented".equals(((JDialog) w).getTitle()));
            // Closing the message lets the press handler finish; the empty invokeAndWait then
            // waits for queued events before the assertions run.
            SwingUtilities.invokeAndWait(message::dispose);
            SwingUtilities.invokeAndWait(() -> { });

            assertEquals(7.5, audiences[0].getDistanceFirstRowHorizontal(), 1e-9);
            // Return status 1 follows the OK press, and the hover view has been disposed by then.
            assertEquals(1, edit.getReturnStatus());
            assertFalse(view.isDisplayable());
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.get().dispose());
        }
    }

    @Test
    void dreamlinePlotPrintNewPrintsItsPlotsAndShowsThePanelsItIsGiven() throws Exception {
        // The whole test runs on the event thread, because it builds and prints Swing components.
        SwingUtilities.invokeAndWait(() -> {
            // as its preview shows it
            JFrame frame = new JFrame();
            DreamlinePlotPrintNew panel = new DreamlinePlotPrintNew(new DreamlineData());
            frame.getContentPane().add(panel);
            frame.pack();
            // Page 0 is printed into a 1000 by 800 RGB image, which starts out all black.
            BufferedImage page = new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB);
            try {
                assertEquals(Printable.PAGE_EXISTS, panel.print(page.createGraphics(), new PageFormat(), 0));
            } catch (Exception e) {
                throw new AssertionError(e);
            } finally {
                frame.dispose();
            }
            int drawn = 0;
            for (int x = 0; x < page.getWidth(); x++) {
                for (int y = 0; y < page.getHeight(); y++) {
                    // 0xff000000 is opaque black, the image's initial colour, so any other pixel
                    // was drawn by the print.
                    if (page.getRGB(x, y) != 0xff000000) drawn++;
                }
            }
            // More than 10000 drawn pixels shows the plots were really rendered, not just a
            // border.
            assertTrue(drawn > 10000, drawn + " pixels drawn");

            PanelPlotMain plot = new PanelPlotMain();
            PanelPlotSPL spl = new PanelPlotSPL();
            // Panels passed to the constructor must become its children.
            DreamlinePlotPrintNew given = new DreamlinePlotPrintNew(plot, spl);
            assertSame(given, plot.getParent());
            assertSame(given, spl.getParent());
        });
    }

    @Test
    void audiencePanelKeepsAnEditedDistanceWhenTheActiveColumnIsDoubleClicked() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AudiencePanel panel = new AudiencePanel();
            JTable table = (JTable) find(panel, c -> c instanceof JTable);
            // The value is formatted with DoubleToString so it matches the locale the table uses.
            String edited = UtilGeneral.DoubleToString(7.5);
            table.setValueAt(edited, 0, 2);
            // a double click on the Active column switches the row and fills the table again
            Rectangle active = table.getCellRect(0, 1, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    active.x + 2, active.y + 2, 2, false, MouseEvent.BUTTON1));
            assertEquals(edited, table.getValueAt(0, 2));
        });
    }

    @Test
    void infoButtonShowBottomOpensThePopup() throws Exception {
        AtomicReference<InfoButton> button = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            button.set(new InfoButton("text"));
            button.get().showBottom(true);
        });
        // The popup is the private _frame field; showBottom(true) shows it and showBottom(false)
        // hides it.
        JFrame popup = field(button.get(), "_frame");
        assertTrue(popup.isShowing());
        SwingUtilities.invokeAndWait(() -> button.get().showBottom(false));
        assertFalse(popup.isShowing());
    }

    @Test
    void frameAppletHostOpensTheMainWindow() throws Exception {
        // Redirects the static settings path so the launched window uses the temp directory.
        DreamlineData.DreamlineSettingsFile = _dir.resolve("DreamlineSettings.dreamline").toString();
        List<Throwable> errors = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread, including the event thread, so failures
        // during startup reach the assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
        Window mainFrame = null;
        try {
            FrameAppletHost.main(new String[0]);
            mainFrame = window(MainFrame.class);
            // Waits until events queued during startup have run before checking that no errors
            // were collected.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(List.of(), errors);
        } finally {
            // Restores the old handler and closes the window even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(old);
            if (mainFrame != null) SwingUtilities.invokeAndWait(mainFrame::dispose);
        }
    }

    interface Match {
        boolean test(Object o);
    }

    /**
     * Depth-first search in component order: each child is tested before its own children, so the
     * first match wins. Returns null when nothing matches.
     */
    private static Component find(Container container, Match match) {
        for (Component c : container.getComponents()) {
            if (match.test(c)) return c;
            if (c instanceof Container) {
                Component found = find((Container) c, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A primary-button event at (1,1) inside the component with a click count of 1 and no
     * modifiers.
     */
    private static MouseEvent mouse(Component c, int id) {
        return new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
    }
}
