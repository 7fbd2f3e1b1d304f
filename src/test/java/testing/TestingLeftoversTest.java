/*
 * Exercises three helpers from the testing package on the Swing event thread: the window opened by
 * TestMoreInfoPanel.main, the boolean column of TableExample1's table, and a lambda MoodListener.
 * Swing work runs inside invokeAndWait, so each assert sees the finished state, and the windows
 * the tests open are disposed at the end.
 */
package testing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testing.customevent.MoodEvent;
import testing.customevent.MoodListener;

/**
 * The testing.* leftovers as their preview programs use them (run under Xvfb)
 */
class TestingLeftoversTest {

    @Test
    void moreInfoButtonShowsThenHidesTheScrollPaneInTheWindow() throws Exception {
        // Frames that already exist are recorded first, so the frame main opens is the one missing
        // from this list; if several appear, the last in getFrames order is kept.
        List<Frame> before = List.of(Frame.getFrames());
        SwingUtilities.invokeAndWait(() -> TestMoreInfoPanel.main(new String[0]));
        JFrame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f)) frame = (JFrame) f;
        }
        // The frame is copied into an effectively final variable so the lambdas below can capture
        // it.
        JFrame window = frame;
        try {
            // The cast expects the button to be the content pane's second child (index 1).
            MoreInfoButton button = (MoreInfoButton) window.getContentPane().getComponent(1);
            List<Boolean> shown = new ArrayList<>();
            // Two clicks: after the first the scroll pane must be showing, after the second it
            // must not be; the state is read on the event thread right after each click.
            for (int i = 0; i < 2; i++) {
                SwingUtilities.invokeAndWait(() -> {
                    button.doClick();
                    // A null result means no scroll pane is in the content pane, which counts as
                    // not shown.
                    shown.add(scrollPaneIn(window) != null && scrollPaneIn(window).isShowing());
                });
            }
            assertEquals(List.of(true, false), shown);
            assertEquals("More Info >>", button.getText());
        } finally {
            SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    /**
     * Returns the first JScrollPane among the content pane's direct children, or null; nested
     * panels are not searched.
     */
    private static JScrollPane scrollPaneIn(JFrame frame) {
        for (Component c : frame.getContentPane().getComponents()) {
            if (c instanceof JScrollPane) return (JScrollPane) c;
        }
        return null;
    }

    @Test
    void tableExampleShowsItsBooleanColumnAsCheckBoxes() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            TableExample1 example = new TableExample1();
            ATableClass table = example.tableOne;
            // the renderer is one check box for all cells: look at it right after each row
            assertTrue(((JCheckBox) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).isSelected());
            assertFalse(((JCheckBox) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0)).isSelected());
            // Asking the editor of cell (0,0) for its component with the value true must give a
            // JCheckBox.
            assertTrue(table.getCellEditor(0, 0).getTableCellEditorComponent(table, true, false, 0, 0) instanceof JCheckBox);
            example.dispose();
        });
    }

    @Test
    void moodListenerReceivesTheMoodEventWithItsSource() {
        List<Object> sources = new ArrayList<>();
        // The lambda records the source of every event it receives.
        MoodListener listener = mood -> sources.add(mood.getSource());
        listener.moodReceived(new MoodEvent(this));
        // moodReceived is called directly, with no event queue involved, so exactly one source,
        // this test instance, is recorded.
        assertEquals(List.of(this), sources);
    }
}
