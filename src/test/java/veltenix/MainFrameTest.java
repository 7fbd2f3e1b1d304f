/*
 * Tests the main window end to end: each test opens a fresh MainFrame on a settings file inside
 * its own temporary directory and drives it through its buttons, combo boxes, menu actions and
 * synthetic mouse events. The effect is then checked in the frame's data and in the fields of its
 * plot panels. Changes to components go through onEdt so that they run on the Swing event thread.
 * Where a change starts a new plot computation, the test waits until the plot button is enabled
 * again before it reads the pixels. Each window is disposed after its test, so every test starts
 * from the default design.
 */
package veltenix;

import static org.junit.jupiter.api.Assertions.*;
import static veltenix.GuiTestSupport.*;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.UtilDraw;
import veltenix.util.UtilUnits;

/**
 * The main window as VelteNix opens it, driven through its own controls (run under Xvfb)
 */
class MainFrameTest {

    /**
     * JUnit gives every test a new directory, so the settings file the frame is opened on starts
     * out separate for each test.
     */
    @TempDir
    Path _dir;
    private MainFrame _mainFrame;

    @BeforeEach
    void open() throws Exception {
        // The settings file is named inside the temporary directory; nothing in this test creates
        // it before the frame opens.
        _mainFrame = openMainFrame(_dir.resolve("DreamlineSettings.dreamline").toFile());
    }

    @AfterEach
    void close() throws Exception {
        // Disposing on the event thread closes the frame before the next test opens its own.
        onEdt(() -> _mainFrame.dispose());
    }

    @Test
    void opensWithTheDefaultDesign() throws Exception {
        // The title carries the array type and the angle mode, so it shows at once whether the
        // default design was loaded.
        assertEquals("SPArC: Dreamline  (AUTOMATIC angles)", _mainFrame.getTitle());
        assertTrue(_mainFrame.getContentPane() instanceof PanelMainFrame);
        assertTrue(_mainFrame.isShowing());
    }

    @Test
    void plotButtonFillsTheColourPlotAndFrequencyOrBandwidthChangesRecompute() throws Exception {
        PanelPlotMain plot = field(_mainFrame, "dreamlinePlotPanel");
        AbstractButton plotButton = field(_mainFrame, "infoButtonDialogPlot");

        onEdt(() -> plotButton.doClick());
        // The test treats the plot button becoming enabled again as the point where the plot
        // computation has finished.
        waitFor(() -> plotButton.isEnabled());
        int[][] first = field(plot, "_pixelValues");
        assertNotNull(first);
        assertTrue(plot.plotImageStatus());

        JComboBox<?> frequencies = field(_mainFrame, "jComboBoxFrequencies");
        // The selection's listener runs inside this event-thread task, so the centre frequency is
        // already 2000 when the next line reads it.
        onEdt(() -> frequencies.setSelectedItem("2 kHz"));
        assertEquals(2000, data(_mainFrame).getBandwidthData().get_centerFrequency());
        waitFor(() -> plotButton.isEnabled());
        int[][] second = field(plot, "_pixelValues");
        // Both checks are needed: a new array could still hold the same picture, and equal content
        // alone would not show a recompute.
        assertNotSame(first, second);
        assertFalse(java.util.Arrays.deepEquals(first, second));

        JComboBox<?> bandwidth = field(_mainFrame, "jComboBoxBandwidth");
        onEdt(() -> bandwidth.setSelectedItem("1/3 octave"));
        // With "1/3 octave" selected, each band holds a single frequency.
        assertEquals(1, data(_mainFrame).getBandwidthData().get_numberOfFrequencies());
        waitFor(() -> plotButton.isEnabled());
        assertNotSame(second, field(plot, "_pixelValues"));
    }

    @Test
    void draggingTheRiggingPointMovesTheArrayAndRightDragRotatesIt() throws Exception {
        PanelPlotMain plot = field(_mainFrame, "dreamlinePlotPanel");
        UtilDraw draw = field(plot, "_drawUtil");
        DataRigging rigging = data(_mainFrame).getRiggingData();
        double height = rigging.getHeight();
        // The rigging point's world position is converted to panel pixels, so the press lands on
        // it: h comes from forward/backward and v from the height.
        int h = draw.fromX2H(rigging.getForwardBackward());
        int v = draw.fromY2V(height);

        mouse(plot, MouseEvent.MOUSE_PRESSED, h, v, MouseEvent.BUTTON1_DOWN_MASK);
        // Dragging 40 pixels down the screen lowers the array, so the new height must come out
        // smaller than the old one.
        mouse(plot, MouseEvent.MOUSE_DRAGGED, h, v + 40, MouseEvent.BUTTON1_DOWN_MASK);
        mouse(plot, MouseEvent.MOUSE_RELEASED, h, v + 40, 0);
        double moved = data(_mainFrame).getRiggingData().getHeight();
        assertTrue(moved < height, "dragged down: " + height + " -> " + moved);

        // in AUTO mode the angles follow the audience: rotating is for MANUAL angles
        onEdt(() -> _mainFrame.updateAngleDefineType(ArrayDataObjects.AngleDefineType.MANUAL));
        double angle = data(_mainFrame).getRiggingAngle();
        // The right-button press lands 1.0 forward of the rigging point at its new height, away
        // from the point that the left button moved.
        int h0 = draw.fromX2H(data(_mainFrame).getRiggingData().getForwardBackward() + 1.0);
        int v0 = draw.fromY2V(moved);
        mouse(plot, MouseEvent.MOUSE_PRESSED, h0, v0, MouseEvent.BUTTON3_DOWN_MASK);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, h0, v0 - 10, MouseEvent.BUTTON3_DOWN_MASK);
        mouse(plot, MouseEvent.MOUSE_RELEASED, h0, v0 - 10, 0);
        assertNotEquals(angle, data(_mainFrame).getRiggingAngle());
    }

    @Test
    void pointingAtAnAudienceShowsItsFrequencyResponse() throws Exception {
        PanelPlotMain plot = field(_mainFrame, "dreamlinePlotPanel");
        PanelPlotSPL splPlot = field(_mainFrame, "dreamlinePlotSPLPanel");
        UtilDraw draw = field(plot, "_drawUtil");
        Line2D.Double line = data(_mainFrame).getAudienceData()[0].getLineWithHeightOffset();
        // The midpoint of the first audience line, including its height offset, is a point the
        // hover must hit.
        double x = (line.x1 + line.x2) / 2, y = (line.y1 + line.y2) / 2;
        // Until the pointer moves there, the SPL panel has no values to show.
        assertNull(field(splPlot, "_splValues"));

        mouse(plot, MouseEvent.MOUSE_MOVED, draw.fromX2H(x), draw.fromY2V(y), 0);
        double[] response = field(splPlot, "_splValues");
        // The response holds one value per frequency of the directivity table.
        assertEquals(DataDirectivityValues._frequencies.length, response.length);
    }

    @Test
    void unitsMenuSwitchesTheDrawingToImperial() throws Exception {
        AbstractButton imperial = field(_mainFrame, "jCheckBoxMenuItemUnitsImperial");
        onEdt(() -> imperial.doClick());
        assertEquals(UtilUnits.UnitType.IMPERIAL, data(_mainFrame).getUnits().getUnit());
        PanelPlotMain plot = field(_mainFrame, "dreamlinePlotPanel");
        DreamlineData drawn = field(plot, "_dreamlineData");
        // The plot panel's own data now reports feet, so the unit change reached the drawing as
        // well as the frame's data.
        assertEquals("ft", drawn.getUnits().getLengthString());
    }

    @Test
    void settingsWrittenOnClosingAreReadAtTheNextStart() throws Exception {
        JComboBox<?> frequencies = field(_mainFrame, "jComboBoxFrequencies");
        onEdt(() -> frequencies.setSelectedItem("4 kHz"));
        // Closing the window is what writes the settings; the file checked is the path held in
        // DreamlineData.DreamlineSettingsFile.
        onEdt(() -> _mainFrame.dispatchEvent(new WindowEvent(_mainFrame, WindowEvent.WINDOW_CLOSING)));
        File settings = new File(DreamlineData.DreamlineSettingsFile);
        assertTrue(settings.exists());

        // The second frame is disposed in finally because the teardown only disposes _mainFrame.
        MainFrame next = openMainFrame(settings);
        try {
            assertEquals(4000, data(next).getBandwidthData().get_centerFrequency());
        } finally {
            onEdt(() -> next.dispose());
        }
    }
}
