/*
 * Toggles a supplied component in and out of the south slot of the button's own container, swaps
 * the button label between the two texts, and re-packs the window so it resizes to fit.
 */
package testing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A button that shows or hides a more-info component below it in its window
 */
public class MoreInfoButton extends JButton implements ActionListener {

    static final String MoreText = "More Info >>";
    static final String LessText = "<< Less Info";

    public MoreInfoButton(JComponent moreInfo) {
        super(MoreText);
        _moreInfo = moreInfo;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Container parent = getParent();
        // The component counts as shown when it shares the button's container, so the button needs
        // a container before its first click.
        if (_moreInfo.getParent() == parent) {
            parent.remove(_moreInfo);
            setText(MoreText);
        } else {
            parent.add(_moreInfo, BorderLayout.SOUTH);
            setText(LessText);
        }
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) window.pack();
    }

    private final JComponent _moreInfo;
}
