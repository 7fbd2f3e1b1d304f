/*
 * Opens a window with a warning message pane at the top and, below it, a MoreInfoButton that is
 * handed a scroll pane holding a longer word-wrapped text.
 */
package testing;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TestMoreInfoPanel {
    public static void main(String[] args) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        Container container = frame.getContentPane();
        String myInfo = "The action you have chosen to perform\n is not recommended.";
        JOptionPane pane = new JOptionPane(myInfo, JOptionPane.WARNING_MESSAGE);
        container.add(pane, BorderLayout.NORTH);

        String mySpecialInfo =
            "No, seriously dude, you are about to totally bake your computer, if not your entire network, if you don't bail" +
            " right now. Think I'm kidding? Would I go to such lengths to provide such an elaborate warning message if I" +
            " were kidding? No, no, wait\u2026 you know what? Go ahead. Click OK and blow everything to kingdom come. See" +
            " if I care.";
        // Five rows by forty columns sets the text area's preferred size, which pack then uses to
        // size the frame.
        JTextArea area = new JTextArea(mySpecialInfo, 5, 40);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        // Horizontal scrolling is turned off because line wrapping keeps the text within the
        // width; extra lines scroll vertically instead.
        JScrollPane scroller = new JScrollPane(area, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        MoreInfoButton miButton = new MoreInfoButton(scroller);
        // With no constraint given, the button goes to the BorderLayout center of the content
        // pane, under the message pane.
        container.add(miButton);
        frame.pack();
        frame.setVisible(true);
    }

}
