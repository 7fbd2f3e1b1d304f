/*
 * Tests each dialog and secondary window that the main window opens, driving them the way a user
 * does and then checking what they hand back in the main frame's data. Buttons that open modal
 * dialogs are clicked with pressLater, so the click waits in the event queue while the test finds
 * the dialog with window(...), fills its fields and presses OK or Close. Some tests skip the
 * windows altogether: they build panels on a design made by doubleHoistLinex and read back the
 * strings those panels draw on a Mockito Graphics2D that records calls. Printing goes to a
 * RecordingPrinter registered with PrintServiceLookup, which prints every page of the book handed
 * to it. The teardown disposes all windows, so a dialog left open by a failing test does not reach
 * the next one.
 */
package veltenix;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static veltenix.GuiTestSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.help.HelpBroker;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veltenix.arraydata.ArrayDataObjects.AngleDefineType;
import veltenix.arraydata.ArrayDataObjects.ArrayType;
import veltenix.print.PrintPreview;
import veltenix.util.UtilDraw;
import veltenix.util.UtilGeneral;

/**
 * Every window the main window opens, driven as a user does; what the window hands back
 * (through its AuxDataChange events) is checked in the main window's data (run under Xvfb)
 */
class MainFrameWindowsTest {

    /**
     * Every test gets a new temporary directory for its settings and saved designs.
     */
    @TempDir
    Path _dir;
    private MainFrame _mainFrame;

    @BeforeEach
    void open() throws Exception {
        _mainFrame = openMainFrame(_dir.resolve("DreamlineSettings.dreamline").toFile());
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            // Every window is disposed, not only the main frame, because window(...) in a later
            // test could otherwise find a dialog left open here.
            for (Window window : Window.getWindows()) window.dispose();
        });
    }

    @Test
    void systemDesignSwitchesToLinexWithEightSpeakers() throws Exception {
        press(_mainFrame, "infoButtonDialogSystemDesign");
        DialogSystemDesign dialog = window(DialogSystemDesign.class);
        // The test settles before each change, because System Design holds back what it sends
        // while its timer runs and a change made then would not reach the main data.
        settle(dialog);
        JComboBox<?> type = field(dialog, "jComboBoxArrayType");
        JComboBox<?> speakers = field(dialog, "jComboBoxNumberOfSpeakers");

        // The combo box change reaches the main data inside this event-thread task, which is why
        // the next line can check it at once.
        onEdt(() -> type.setSelectedItem("Linex"));
        assertEquals(ArrayType.SPARC_LINEX, data(_mainFrame).getArrayType());
        settle(dialog);
        onEdt(() -> speakers.setSelectedItem("8"));
        assertEquals(8, data(_mainFrame).getNumberOfSpeakers());

        // a click on the Manual column's header check box switches to the manual angles
        settle(dialog);
        JTable table = field(dialog, "jTableAngles_SPX_LINEX");
        onEdt(() -> {
            JTableHeader header = table.getTableHeader();
            // The header is painted before the click, as it would be on screen, and the click then
            // lands in the centre of column 3's rectangle as a single left-button click.
            header.paintImmediately(header.getBounds());
            Rectangle manual = header.getHeaderRect(3);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    manual.x + manual.width / 2, manual.y + manual.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        assertEquals(AngleDefineType.MANUAL, data(_mainFrame).getAngleDefineType());

        // OK at once after a spinner change: the 250 ms timer has not yet sent it, OK does
        settle(dialog);
        JSpinner height = field(dialog, "jSpinnerArrayHeight");
        // The height is set and OK is pressed straight away, without settle, so only OK can be
        // what delivers the 9.0.
        onEdt(() -> height.setValue(9.0));
        press(dialog, "jButtonOK");
        assertFalse(dialog.isShowing());
        assertEquals(9.0, data(_mainFrame).getRiggingData().getHeight(), 1e-9);
        assertEquals(ArrayType.SPARC_LINEX, data(_mainFrame).getArrayType());
        assertEquals(8, data(_mainFrame).getNumberOfSpeakers());
        assertEquals(AngleDefineType.MANUAL, data(_mainFrame).getAngleDefineType());
        // The title's array-type part follows the design, in the same form as the default "SPArC:
        // Dreamline" title.
        assertTrue(_mainFrame.getTitle().startsWith("SPArC: Linex"));
    }

    @Test
    void venueMovesTheAudienceAndRaisesTheStage() throws Exception {
        DataAudience floor = data(_mainFrame).getAudienceData()[0];
        press(_mainFrame, "infoButtonDialogVenue");
        DialogVenueSettings dialog = window(DialogVenueSettings.class);

        // type commits each value the way leaving the field does; without the commit, OK would not
        // see the new text.
        type(field(dialog, "jFormattedTextFieldFloorFirstRowHorizontal"), "8");
        type(field(dialog, "jFormattedTextFieldStageHeight"), "2");
        press(dialog, "jButtonOK");

        assertFalse(dialog.isShowing());
        DataAudience moved = data(_mainFrame).getAudienceData()[0];
        // The dialog sends a new audience object rather than changing the old one, so the main
        // window must have replaced its entry.
        assertNotSame(floor, moved, "the main window took the venue the dialog sent");
        assertEquals(8.0, moved.getDistanceFirstRowHorizontal(), 1e-9);
        // The first row's horizontal distance is also where the floor line starts, so x1 follows
        // it to 8.
        assertEquals(8.0, moved.getLine().x1, 1e-9);
        assertEquals(2.0, data(_mainFrame).getStageData().getHeight(), 1e-9);
    }

    @Test
    void fohPositionSetsTheReferenceDistance() throws Exception {
        // itemOf reads the menu item from the main frame, and the click runs on the event thread.
        onEdt(() -> itemOf("jMenuItemSettingsReferenceDistance").doClick());
        DialogSetFOHReferenceDistance dialog = window(DialogSetFOHReferenceDistance.class);
        type(field(dialog, "jFormattedTextFieldReferenceDistance"), "25");
        press(dialog, "jButtonOK");
        assertFalse(dialog.isShowing());
        assertEquals(25.0, data(_mainFrame).getReferenceDistance(), 1e-9);
    }

    @Test
    void splLevelsSetsThePlotRange() throws Exception {
        // The levels are seeded before the dialog opens, so the test can check that the dialog
        // shows what it was given.
        data(_mainFrame).get_plotDBLevelsData().set_rangeDB(30);
        data(_mainFrame).get_plotDBLevelsData().set_maxDB(140);
        onEdt(() -> itemOf("jMenuItemSettingsSplLevels").doClick());
        DialogSplLevelSettings dialog = window(DialogSplLevelSettings.class);
        JComboBox<?> range = field(dialog, "jComboBoxSoundRange");
        // the dialog shows the levels it was given
        assertEquals("30", range.getSelectedItem());
        assertEquals(140.0, ((Number) ((JFormattedTextField) field(dialog, "jFormattedTextFieldMaximumLevel")).getValue()).doubleValue(), 1e-9);
        // a range typed into the combo box, not one of its list, and OK pressed
        onEdt(() -> range.getEditor().setItem("35"));
        press(dialog, "okButton");
        assertFalse(dialog.isShowing());
        assertEquals(35.0, data(_mainFrame).get_plotDBLevelsData().get_rangeDB(), 1e-9);
    }

    @Test
    void projectInfoTakesTheNameAndTheDatePickedInTheDateDialog() throws Exception {
        onEdt(() -> itemOf("jMenuItemSettingsProjectInfo").doClick());
        DialogProjectInformation dialog = window(DialogProjectInformation.class);
        type(field(dialog, "jTextFieldProjectName"), "Hall A");

        // The date dialog is opened with pressLater, so the test can drive it while it waits in
        // the event queue.
        pressLater(dialog, "jButtonSetDate");
        DialogDateSelect dateSelect = window(DialogDateSelect.class);
        Date date = new GregorianCalendar(2024, Calendar.MAY, 17).getTime();
        JSpinner spinner = field(dateSelect, "jSpinnerDate");
        onEdt(() -> spinner.setValue(date));
        press(dateSelect, "okButton");
        assertFalse(dateSelect.isShowing());
        // The project dialog's date field shows the picked date as day-month-year, with dashes.
        assertEquals("17-05-2024", ((JFormattedTextField) field(dialog, "jTextFieldDate")).getText());

        press(dialog, "okButton");
        assertFalse(dialog.isShowing());
        DataProjectInformation information = data(_mainFrame).getProjectInformation();
        assertEquals("Hall A", information.getProjectName());
        // The stored Date equals the one put in the spinner, so the date makes the round trip
        // through both dialogs unchanged.
        assertEquals(date, information.getDate());
    }

    @Test
    void projectInformationPanelHandsBackTheEditedName() throws Exception {
        // The panel is built straight from the main frame's data, whose default project name is
        // "name".
        PanelProjectInformation panel = onEdt(() -> new PanelProjectInformation(data(_mainFrame)));
        JFormattedTextField name = field(panel, "jTextFieldProjectName");
        assertEquals("name", name.getText());
        onEdt(() -> name.setText("Hall B"));
        assertEquals("Hall B", panel.getProjectInformation().getProjectName());
        // Edits show up in getProjectInformation, while getOriginalProjectInformation still
        // returns the name the panel started with.
        assertEquals("name", panel.getOriginalProjectInformation().getProjectName());
    }

    @Test
    void topViewMovesTheArraySideways() throws Exception {
        onEdt(() -> itemOf("jMenuItemViewTopView").doClick());
        DialogViewTop dialog = window(DialogViewTop.class);
        JSpinner leftRight = field(dialog, "jSpinnerFrameLeftRight");
        JSpinner angle = field(dialog, "jSpinnerFrameAngleHorizontal");
        // Both spinners are set in one event-thread task; Close, not OK, is what leaves the values
        // in the rigging data.
        onEdt(() -> {
            leftRight.setValue(2.5);
            angle.setValue(10.0);
        });
        press(dialog, "jButtonClose");
        assertFalse(dialog.isShowing());
        DataRigging rigging = data(_mainFrame).getRiggingData();
        assertEquals(2.5, rigging.getLeftRight(), 1e-9);
        assertEquals(10.0, rigging.getAngleHorizontal(), 1e-9);
    }

    @Test
    void projectAndRiggingShowsTheProjectAndTheHoists() throws Exception {
        data(_mainFrame).getProjectInformation().setProjectName("Hall A");
        onEdt(() -> itemOf("jMenuItemViewProjectAndTechnicalView").doClick());
        DialogViewProjectAndTechnical dialog = window(DialogViewProjectAndTechnical.class);

        // This reads the data of the dialog's project-info panel, which shows what that panel was
        // handed.
        DreamlineData shown = field(field(dialog, "panelPrintProjectInfo1"), "_dreamlineData");
        assertEquals("Hall A", shown.getProjectInformation().getProjectName());
        // The hoist system must be present for the rigging part of the view to be drawn.
        assertNotNull(shown.getArrayData().getArrayHoistSystem());
        // the angle table is for Linex and SPX only
        assertFalse(((Component) field(dialog, "panelPrintAngleInformation1")).isVisible());
        press(dialog, "jButtonClose");
        assertFalse(dialog.isShowing());
    }

    @Test
    void projectInfoGivesTheHangPointsLengthDifferenceOfALevelFlyFrame() throws Exception {
        DreamlineData data = doubleHoistLinex();
        PanelPrintProjectInfo info = onEdt(() -> new PanelPrintProjectInfo(data));
        List<String> drawn = drawnStrings(g -> info.drawProjectInformation(g, true));
        // both hang points of the level frame are at one height; they are 26 cm apart
        assertEquals("0", drawn.get(drawn.indexOf("Hang-point length difference:") + 1));
        assertEquals("26", drawn.get(drawn.indexOf("Hang-point horizontal separation:") + 1));
    }

    @Test
    void topViewInfoMirrorsBothRiggingPointsOfTheLeftArray() throws Exception {
        DreamlineData data = doubleHoistLinex();
        data.getRiggingData().setLeftRight(0.4);
        data.getRiggingData().setAngleHorizontal(15.0);
        PanelPrintTopViewInfo info = onEdt(() -> new PanelPrintTopViewInfo(data));
        List<String> drawn = drawnStrings(g -> info.drawPanel(g, true));
        // X of rigging points 1 and 2 of the left array, then of the right one
        List<Double> x = new ArrayList<>();
        for (int i = 0; i < drawn.size(); i++) {
            // The value after each "X co-ordinate:" label is parsed, in drawing order: points 1
            // and 2 of the left array, then of the right one.
            if (drawn.get(i).equals("X co-ordinate:")) x.add(UtilGeneral.StringToDoubleResult(drawn.get(i + 1)).getNumber());
        }
        assertEquals(4, x.size());
        // The left array's X values are the negatives of the right array's, which means the two
        // are mirrored about x = 0.
        assertEquals(-x.get(2), x.get(0), 1e-9);
        assertEquals(-x.get(3), x.get(1), 1e-9);
        // The non-zero check keeps the mirror test from passing on zeros; a sideways offset of 0.4
        // and a 15° horizontal angle move the points off the axis.
        assertNotEquals(0.0, x.get(3));
    }

    /** Linex, 8 cabinets, a level fly-frame on a double hoist, its hoist system computed */
    private static DreamlineData doubleHoistLinex() {
        // Builds a design without any window: updateArrayData lays out the eight cabinets from the
        // rigging and the manual angles. The double-hoist option is set on the current hoist
        // system before getHoistSystem builds the replacement from the data.
        DreamlineData data = new DreamlineData();
        data.setArrayType_sync(ArrayType.SPARC_LINEX);
        data.setNumberOfSpeakers_sync(8);
        data.setAngleDefineType_sync(AngleDefineType.MANUAL);
        data.setRiggingAngle(0.0);
        data.getArrayData().updateArrayData(data.getRiggingData(), data.getAngleDefineType());
        data.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.DOUBLE_HOIST);
        data.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(data));
        return data;
    }

    /** the strings a drawing writes, on a graphics that only records what it is asked to do */
    private static List<String> drawnStrings(Consumer<Graphics2D> drawing) throws Exception {
        // Deep stubs make chained calls, such as those on font metrics, return further mocks
        // instead of null, so a drawing can run to the end.
        Graphics2D g = mock(Graphics2D.class, RETURNS_DEEP_STUBS);
        onEdt(() -> drawing.accept(g));
        // Only drawString calls with a String first argument are kept, trimmed and in the order
        // they were made.
        return mockingDetails(g).getInvocations().stream()
                .filter(call -> call.getMethod().getName().equals("drawString") && call.getArgument(0) instanceof String)
                .map(call -> ((String) call.getArgument(0)).trim()).collect(Collectors.toList());
    }

    @Test
    void responseCurveDropsWithTheDistanceAndLeavesTheDesign() throws Exception {
        onEdt(() -> itemOf("jMenuItemEqDialog").doClick());
        DialogEQValues dialog = window(DialogEQValues.class);
        JPanel graph = field(dialog, "drawGraphPanel1");
        // The values are copied so they can still be compared with the far ones if the panel
        // writes its new values into the same array.
        double[] near = ((double[]) field(graph, "_yPoints")).clone();
        assertEquals(DataDirectivityValues._frequencies.length, near.length);

        JSlider distance = field(dialog, "jSliderDistance");
        onEdt(() -> distance.setValue(30));
        double[] far = field(graph, "_yPoints");
        for (int i = 0; i < near.length; i++) {
            // Moving the slider to 30 must lower the level at every frequency, not just on
            // average.
            assertTrue(far[i] < near[i], "farther is softer at " + DataDirectivityValues._frequencies[i] + " Hz");
        }
        // the plot frame reaches the panel's right border and follows the panel's size
        int right = paintedFrameRight(graph);
        // The frame's right edge must lie within 20 pixels of the panel's right border.
        assertTrue(right > graph.getWidth() - 20, right + " in " + graph.getWidth());
        onEdt(() -> graph.setSize(graph.getWidth() + 100, graph.getHeight()));
        // Widening the panel by 100 pixels must move the frame edge by exactly 100 pixels, which
        // shows the frame follows the panel's size.
        assertEquals(right + 100, paintedFrameRight(graph));
        press(dialog, "jButtonOK");
        assertFalse(dialog.isShowing());
        // Leaving the EQ dialog with OK keeps the default DREAMLINE design.
        assertEquals(ArrayType.DREAMLINE, data(_mainFrame).getArrayType());
    }

    @Test
    void saveAsThenOpenGivesBackTheDesign() throws Exception {
        JComboBox<?> frequencies = field(_mainFrame, "jComboBoxFrequencies");
        onEdt(() -> frequencies.setSelectedItem("4 kHz"));
        // The height is set straight in the data, so the saved file must carry values set both
        // through the controls and in the data.
        data(_mainFrame).getRiggingData().setHeight(9.5);
        File file = _dir.resolve("design.dreamline").toFile();

        // The file chooser opens from a click queued with pressLater, and choose then fills it in.
        pressLater(_mainFrame, "jMenuItemFileSaveAs");
        choose(file);
        // The test waits until the file has content, because the save completes after the chooser
        // closes.
        waitFor(() -> file.length() > 0);

        onEdt(() -> frequencies.setSelectedItem("2 kHz"));
        // Both values are changed before the file is opened, so only loading the file can bring 4
        // kHz and 9.5 back.
        data(_mainFrame).getRiggingData().setHeight(14.0);
        pressLater(_mainFrame, "jMenuItemFileOpen");
        choose(file);
        // The combo box showing "4 kHz" again is the test's sign that the opened file has been
        // applied.
        waitFor(() -> "4 kHz".equals(frequencies.getSelectedItem()));

        assertEquals(4000, data(_mainFrame).getBandwidthData().get_centerFrequency());
        assertEquals(9.5, data(_mainFrame).getRiggingData().getHeight(), 1e-6);
    }

    @Test
    void saveAsKeepsAnExistingFileWhenTheOverwriteQuestionIsClosed() throws Exception {
        File file = _dir.resolve("design.dreamline").toFile();
        // The file starts with known content, so an overwrite would be detected.
        Files.writeString(file.toPath(), "kept");
        pressLater(_mainFrame, "jMenuItemFileSaveAs");
        choose(file);
        // The overwrite question is found by its title among the open dialogs.
        JDialog question = (JDialog) window(w -> w instanceof JDialog && "Confirm Overwrite".equals(((JDialog) w).getTitle()));
        // The question is closed with the window's close event, so the answer is neither yes nor
        // no.
        onEdt(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
        // This empty task runs only after everything queued before it, including any save the
        // close might start, so the file read that follows sees the outcome.
        onEdt(() -> { });
        assertEquals("kept", Files.readString(file.toPath()));
    }

    @Test
    void printPrintsEveryPageOfTheBook() throws Exception {
        RecordingPrinter printer = new RecordingPrinter();
        // Registering the service makes it one of the printers the JDK's print dialog lists.
        PrintServiceLookup.registerService(printer);
        pressLater(_mainFrame, "jMenuItemFilePrint");
        // the JDK's print dialog, as with a real printer: choose the recording one and print
        JDialog dialog = (JDialog) window(w -> w instanceof JDialog && find(w, JComboBox.class) != null);
        onEdt(() -> {
            find(dialog, JComboBox.class).setSelectedItem(printer.getName());
            // The dialog's default button starts the print.
            dialog.getRootPane().getDefaultButton().doClick();
        });
        // The test treats the main window's cursor going back to the default as the end of the
        // print.
        waitFor(() -> _mainFrame.getCursor().getType() == Cursor.DEFAULT_CURSOR);
        // the Dreamline design's three pages: main screen and SPL, project info, top view
        assertEquals(List.of(Printable.PAGE_EXISTS, Printable.PAGE_EXISTS, Printable.PAGE_EXISTS), printer._results);
    }

    /** a print service that prints the book's pages in turn, as a printer does, until one answers NO_SUCH_PAGE */
    static class RecordingPrinter implements PrintService {
        /**
         * Each printed page's return code is stored, so the test can compare the whole list.
         */
        final List<Integer> _results = new ArrayList<>();

        /**
         * Each page index up to the book's page count is printed onto a new 900×900 image; the
         * loop stops at the first NO_SUCH_PAGE, which is stored too.
         */
        void print(Doc doc) throws PrintException {
            try {
                Pageable book = (Pageable) doc.getPrintData();
                for (int i = 0; i < book.getNumberOfPages(); i++) {
                    Graphics2D g = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB).createGraphics();
                    _results.add(book.getPrintable(i).print(g, book.getPageFormat(i), i));
                    if (_results.get(i) == Printable.NO_SUCH_PAGE) break;
                }
            } catch (IOException | PrinterException e) {
                // Checked exceptions from the book's data or its pages are wrapped in the
                // PrintException that DocPrintJob.print declares.
                throw new PrintException(e);
            }
        }

        @Override public String getName() { return "Recording printer"; }
        @Override public DocPrintJob createPrintJob() {
            return new DocPrintJob() {
                // The job passes its document to the printer's own print method and does nothing
                // with the attributes.
                @Override public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException { RecordingPrinter.this.print(doc); }
                @Override public PrintService getPrintService() { return RecordingPrinter.this; }
                @Override public PrintJobAttributeSet getAttributes() { return null; }
                @Override public void addPrintJobListener(PrintJobListener listener) { }
                @Override public void removePrintJobListener(PrintJobListener listener) { }
                @Override public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
                @Override public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }
            };
        }
        @Override public DocFlavor[] getSupportedDocFlavors() {
            // The printer offers both the pageable and the printable service-formatted flavours,
            // so a book can be printed on it.
            return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
        }
        @Override public boolean isDocFlavorSupported(DocFlavor flavor) { return List.of(getSupportedDocFlavors()).contains(flavor); }
        @Override public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
        @Override public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
        @Override public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
        @Override public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
        @Override public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
        @Override public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
        @Override public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) { return false; }
        @Override public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
        @Override public ServiceUIFactory getServiceUIFactory() { return null; }
        @Override public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        @Override public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
    }

    @Test
    void eachPrintedPanelHasOnePage() throws Exception {
        // a print job handed one of these panels asks for pages 0, 1, ... until NO_SUCH_PAGE
        DreamlineData data = doubleHoistLinex();
        List<Printable> panels = onEdt(() -> {
            // The top-view drawing is given the design through updateDrawing before it is printed.
            PanelDrawingTopView topView = new PanelDrawingTopView();
            topView.updateDrawing(data);
            return List.of(topView, new PanelPrintAngleInformation(data), new PanelPrintTopView(data),
                    new PanelPrintTopViewInfo(data), new PanelPrintProjectAndAngles(data));
        });
        Graphics2D g = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB).createGraphics();
        for (Printable panel : panels) {
            // Page index 1 must answer NO_SUCH_PAGE, because each panel prints only page 0; the
            // panel's class name labels any failure.
            assertEquals(Printable.NO_SUCH_PAGE, onEdt(() -> panel.print(g, new PageFormat(), 1)), panel.getClass().getSimpleName());
        }
    }

    @Test
    void printPreviewShowsThePages() throws Exception {
        onEdt(() -> itemOf("jMenuItemFilePrintPreview").doClick());
        PrintPreview preview = window(PrintPreview.class);
        JLabel page = field(preview, "jLabelPage");
        AbstractButton next = field(preview, "jButtonNext");
        JPanel paper = field(preview, "jPanelPage");
        for (int i = 1; i <= 3; i++) {
            // The preview must show three pages, each with its number in the label and with more
            // than 100 dark pixels drawn.
            assertEquals("Page " + i + " of 3", page.getText());
            assertTrue(inkOn(paper) > 100, "page " + i + " is drawn");
            press(preview, "jButtonNext");
        }
        // After Next has been pressed on the last page, the button is disabled.
        assertFalse(next.isEnabled());
        press(preview, "jButtonClose");
        assertFalse(preview.isShowing());
    }

    @Test
    void aboutShowsTheVersion() throws Exception {
        pressLater(_mainFrame, "jMenuItemHelpAbout");
        DialogAboutBox about = window(DialogAboutBox.class);
        // The About box's label must match the version constant exactly.
        assertEquals("Version " + DialogAboutBox.VERSION, ((JLabel) field(about, "jLabelVersion")).getText());
        press(about, "okButton");
        assertFalse(about.isShowing());
    }

    @Test
    void infoButtonPopupShowsThePaneOrTheTextItIsGiven() throws Exception {
        JScrollPane pane = new JScrollPane(new JTextArea("given"));
        InfoButtonDialog paneButton = onEdt(() -> new InfoButtonDialog(pane));
        InfoButtonDialog textButton = onEdt(() -> new InfoButtonDialog("typed text"));
        onEdt(() -> {
            // Both popups are shown with showBottom(true), one built from a pane and one from
            // text.
            paneButton.showBottom(true);
            textButton.showBottom(true);
        });
        JDialog paneDialog = field(paneButton, "_dialog");
        assertTrue(paneDialog.isShowing());
        // The dialog holds the very pane that was given, not a copy, while the text constructor
        // puts its text in a text area.
        assertSame(pane, find(paneDialog, JScrollPane.class));
        assertEquals("typed text", find((JDialog) field(textButton, "_dialog"), JTextArea.class).getText());
    }

    @Test
    void helpOpensTheHelpSet() throws Exception {
        onEdt(() -> itemOf("jMenuItemOpenHelp").doClick());
        HelpBroker broker = field(_mainFrame, "_helpBroker");
        assertNotNull(broker);
        assertTrue(broker.isDisplayed());
        // The help set's combined map must be loaded as well as the broker being shown.
        assertNotNull(broker.getHelpSet().getCombinedMap());
    }

    @Test
    void pressingOnAnAudienceOrTheStageShowsItsValuesUntilRelease() throws Exception {
        PanelPlotMain plot = field(_mainFrame, "dreamlinePlotPanel");
        UtilDraw draw = field(plot, "_drawUtil");
        Line2D.Double line = data(_mainFrame).getAudienceData()[0].getLineWithHeightOffset();
        // The press lands at the midpoint of the floor line, converted to panel pixels.
        int h = draw.fromX2H((line.x1 + line.x2) / 2), v = draw.fromY2V((line.y1 + line.y2) / 2);

        mouse(plot, MouseEvent.MOUSE_PRESSED, h, v, MouseEvent.BUTTON1_DOWN_MASK);
        PanelViewAudienceData audience = field(_mainFrame, "_audienceViewDialog");
        assertTrue(audience.isShowing());
        assertEquals("Audience Floor", ((JLabel) field(audience, "jLabelName")).getText());
        mouse(plot, MouseEvent.MOUSE_RELEASED, h, v, 0);
        // The audience panel is shown only while the button is held.
        assertFalse(audience.isShowing());

        // (-1.0, 0.5) in world units is the point this test takes to lie on the default stage.
        h = draw.fromX2H(-1.0);
        v = draw.fromY2V(0.5);
        mouse(plot, MouseEvent.MOUSE_PRESSED, h, v, MouseEvent.BUTTON1_DOWN_MASK);
        PanelViewStageData stage = field(_mainFrame, "_stageViewDialog");
        assertTrue(stage.isShowing());
        assertEquals("Stage", ((JLabel) field(stage, "jLabelName")).getText());
        mouse(plot, MouseEvent.MOUSE_RELEASED, h, v, 0);
        assertFalse(stage.isShowing());
    }

    // ---------------------------------------------------------------------------------------------

    private AbstractButton itemOf(String name) {
        // Menu items are read from the main frame's fields by name.
        return (AbstractButton) value(_mainFrame, name);
    }

    private static Object value(Object object, String name) {
        try {
            // The checked exception from field is wrapped, so lookups can run inside waitFor
            // conditions and other lambdas.
            return field(object, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * waits, as a user is slower, until the 250 ms timers of System Design and of the main window have run:
     * while System Design's runs, the dialog holds back what it sends
     */
    private void settle(DialogSystemDesign dialog) throws Exception {
        // The two timer flags are read by name on every poll until both are false.
        waitFor(() -> !(Boolean) value(dialog, "_updateDrawingTimerActive")
                && !(Boolean) value(_mainFrame, "_updateDrawingTimerActive"));
    }

    /** clicks a window's button on the event thread */
    private static void press(Object owner, String name) throws Exception {
        AbstractButton button = field(owner, name);
        // The click runs on the event thread and has finished when press returns.
        onEdt(() -> button.doClick());
    }

    /** clicks a button that opens a modal dialog: the click waits in the event queue, the test goes on */
    private static void pressLater(Object owner, String name) throws Exception {
        AbstractButton button = field(owner, name);
        // invokeLater returns at once, so a modal dialog opened by the click does not block the
        // test thread.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** types the text into the field and commits it, as leaving the field does */
    private static void type(JFormattedTextField field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            // The task returns null so it can throw the checked exception that commitEdit declares
            // when the text does not parse.
            field.commitEdit();
            return null;
        });
    }

    /** picks the file in the file chooser that is showing and approves it */
    private static void choose(File file) throws Exception {
        // The file chooser is taken from the JDialog that window(...) finds; find then searches
        // that dialog for the chooser.
        JDialog dialog = window(JDialog.class);
        JFileChooser chooser = find(dialog, JFileChooser.class);
        assertNotNull(chooser);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // The test waits for the chooser dialog to close before going on, so the next step does
        // not find it again.
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Searches depth-first, the component itself before its children, and returns the first match
     * in component order, or null if there is none.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) return type.cast(component);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** paints the graph panel at its size and gives the right edge of its plot frame */
    private static int paintedFrameRight(JPanel graph) throws Exception {
        return onEdt(() -> {
            // The panel is painted once at its current size, so that the draw utility's screen
            // bounds are set before getScreenMaxH reads them.
            graph.paint(new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
            return ((UtilDraw) field(graph, "_drawUtil")).getScreenMaxH();
        });
    }

    /** number of near-black pixels the page puts on the paper */
    private static int inkOn(JPanel paper) throws Exception {
        return onEdt(() -> {
            BufferedImage image = new BufferedImage(paper.getWidth(), paper.getHeight(), BufferedImage.TYPE_INT_RGB);
            paper.paint(image.getGraphics());
            int ink = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    int rgb = image.getRGB(x, y);
                    // Red sits in bits 16–23, green in bits 8–15 and blue in bits 0–7; a pixel
                    // counts as ink when all three are below 40. For example, 0x202020 gives 32,
                    // 32 and 32, so it counts.
                    if (((rgb >> 16) & 0xff) < 40 && ((rgb >> 8) & 0xff) < 40 && (rgb & 0xff) < 40) ink++;
                }
            }
            return ink;
        });
    }
}
