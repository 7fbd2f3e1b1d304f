package veltenix.store;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
 * Does the part of the applet host that no longer exists: gives FrameApplet its
 * 'message' parameter and starts it, which opens the main window
 */
public class FrameAppletHost implements AppletStub {

    public boolean isActive() { return true; }

    public URL getDocumentBase() { return null; }

    public URL getCodeBase() { return null; }

    public String getParameter(String name) {
        return "message".equals(name) ? "SPArC" : null;
    }

    public AppletContext getAppletContext() { return null; }

    public void appletResize(int width, int height) { }

    public static void main(String[] args) {
        final FrameApplet applet = new FrameApplet();
        applet.setStub(new FrameAppletHost());
        // a browser starts an applet on its own thread; here the main window is built on the event thread
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                applet.init();
            }
        });
    }
}
