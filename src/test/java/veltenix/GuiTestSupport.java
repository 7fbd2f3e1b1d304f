/*
 * Helpers for the window tests: open MainFrame against a given settings file, run code on the
 * Swing event thread and get its result or exception back, read private fields by reflection, poll
 * for a condition or a showing window for up to 60 s, and dispatch mouse events. onEdt and the
 * waiting helpers go through invokeAndWait, so callers block until the event thread has run their
 * code.
 */
package veltenix;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Starts MainFrame as VelteNix does and reaches into the windows' form fields, for the window tests
 */
public class GuiTestSupport {

    /** points the settings file at a fresh temporary file and opens the main window on the event thread */
    static MainFrame openMainFrame(File settingsFile) throws Exception {
        // The static path is changed before the frame is built and is not restored here, so it
        // stays for later tests.
        DreamlineData.DreamlineSettingsFile = settingsFile.getAbsolutePath();
        MainFrame mainFrame = onEdt(() -> {
            MainFrame frame = new MainFrame();
            frame.pack();
            frame.setVisible(true);
            // the program exits on close; the tests keep the JVM
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            return frame;
        });
        // An empty invokeAndWait returns only after events queued before it, such as those raised
        // by pack and setVisible, have been handled.
        SwingUtilities.invokeAndWait(() -> { });
        return mainFrame;
    }

    /**
     * The result or exception crosses from the event thread through AtomicReferences; a
     * RuntimeException is an Exception too, so it is caught and passed on.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        // Rethrowing on the caller's thread reports the original exception instead of the
        // InvocationTargetException that invokeAndWait would wrap it in.
        if (error.get() != null) throw error.get();
        return result.get();
    }

    /**
     * Exceptions thrown by the runnable arrive wrapped in InvocationTargetException by
     * invokeAndWait.
     */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        Class<?> type = object.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    static DreamlineData data(MainFrame mainFrame) throws Exception {
        // Reads MainFrame's private design data.
        return field(mainFrame, "_dreamlineData");
    }

    /** waits up to 60 s for the condition, checked on the event thread */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // The condition is checked on the event thread about every 50 ms, so it may read Swing
        // state; if it never holds within 60 s, an AssertionError is thrown.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            if (onEdt(() -> condition.getAsBoolean())) return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /** waits for the showing window that matches */
    public static Window window(Predicate<Window> match) throws Exception {
        // Holds the match, since the lambda cannot assign a local variable.
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() -> {
            // Only showing windows count, and the first match in getWindows order is taken.
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && match.test(window)) {
                    found.set(window);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** waits for the showing window of this class */
    public static <T extends Window> T window(Class<T> type) throws Exception {
        // The predicate is isInstance, so the cast cannot fail on a window it found.
        return type.cast(window(type::isInstance));
    }

    static void mouse(Component component, int id, int h, int v, int modifiers) throws Exception {
        // Builds the event at (h, v) with click count 1 and no popup trigger; the button is
        // BUTTON3 when the modifiers hold BUTTON3_DOWN_MASK, otherwise BUTTON1, and it is
        // dispatched straight to the component on the event thread.
        onEdt(() -> component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
                modifiers, h, v, 1, false, (modifiers & MouseEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
    }
}
