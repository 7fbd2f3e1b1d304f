/*
 * A "press me" button carries a 14-pixel triangle panel that toggles a popup window holding a
 * scroll pane. Clicking the triangle or calling showBottom sets the panel's open flag. setOpen
 * then calls resetBottomVisibility, which disposes any earlier popup, wraps the stored pane in a
 * new undecorated always-on-top frame, and shows it only while the flag is set. When the button is
 * on screen, the popup is placed against its right edge.
 */
package veltenix.store;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InfoButton extends JButton {
	
	/**
	 * Stays null until initComponent assigns it, which lets resetBottomVisibility skip the call
	 * made from the SpinWidget constructor.
	 */
	protected SpinWidget spinWidget;
	
	public static final int SPIN_WIDGET_HEIGHT = 14;
	
	/**
	 * The current popup. Each refresh disposes the old one and builds a new one.
	 */
	JFrame _frame = null;
	JScrollPane _pane = null;
	

	public InfoButton() {
		
		// The text area is five rows by 40 columns and wraps at word boundaries. The vertical bar
		// is always shown and the horizontal bar never, so long text scrolls downward.
		JTextArea textArea =
			new JTextArea(
				"No, seriously dude, you are about to totally bake your computer, if not your entire network, if you don't bail right now. Think I'm kidding? Would I go to such lengths to provide such an elaborate warning message if I were kidding? No, no, wait… you know what? Go ahead. Click OK and blow everything to kingdom come. See if I care.",
				5,
				40);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scrollPane =
			new JScrollPane(
			textArea,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
		initComponent(scrollPane);
	} // ctor

	public InfoButton(String text) {
		
		JTextArea textArea =
			new JTextArea(
				text,
				5,
				40);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scrollPane =
			new JScrollPane(
			textArea,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
		initComponent(scrollPane);
	} // ctor

	public InfoButton(JScrollPane pane) {
		
		initComponent(pane);
	} // ctor
	

	private void initComponent(JScrollPane pane) {
		_pane = pane;

		setText("press me");
		// SpinWidget's constructor calls setOpen(false) before this assignment finishes, so that
		// refresh returns at once; doMyLayout builds the first popup.
		spinWidget = new InfoButton.SpinWidget();

		doMyLayout();
	} // initComponent


	private void initPopupFrame(JScrollPane pane) {
		if (_frame != null) {
			_frame.setVisible(false);
			_frame.dispose();
		} // if
		_frame = new JFrame();
		_frame.setAlwaysOnTop(true);
		_frame.setUndecorated(true);
		
		_frame.getContentPane().add(pane);
		_frame.pack();

		// getLocationOnScreen throws unless the component is showing. Example: a button 80 wide at
		// screen (100, 50) puts the popup at (180, 50).
		if (this.isShowing()) {
			Dimension size = this.getSize();
			Point pt = this.getLocationOnScreen();
			_frame.setLocation(
				pt.x + size.width,
				pt.y);
		} // if
	} // initPopupFrame
		

	
	protected void doMyLayout() {
		// Lays children left to right, so the fixed-size spin panel sits at the button's leading
		// edge.
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		
		add(spinWidget);
		
		resetBottomVisibility();
		
	} // doMyLayout
	
	
	protected void resetBottomVisibility() {
		if (spinWidget == null) {return;}
		
		initPopupFrame(_pane);
		// Every refresh builds a new frame, even when closing, and shows it only if the panel is
		// open.
		_frame.setVisible(spinWidget.isOpen());

		revalidate();

		// Packing the top-level window lets it take the revalidated size.
		if (this.isShowing()) {
			Container ancestor = this.getTopLevelAncestor();
			if ( (ancestor != null) && (ancestor instanceof Window) ) {
				((Window)ancestor).pack();
			}
			repaint();
		} // if
	}
	
	
	/**
	 * setOpen already rebuilds the popup. Opening then rebuilds and shows it once more, while
	 * closing hides and disposes it.
	 */
	public void showBottom(boolean b) {
		spinWidget.setOpen(b);
		
		if (b) {
			initPopupFrame(_pane);
			_frame.setVisible(true);
		} else {
			if (_frame != null) {
				_frame.setVisible(false);
				_frame.dispose();
			}
		}
	}
	
	
	public boolean isBottomShowing() {
		return spinWidget.isOpen();
	}
	
	
	class SpinWidget extends JPanel {
		
		boolean open;
		
		Dimension mySize = new Dimension(InfoButton.SPIN_WIDGET_HEIGHT, InfoButton.SPIN_WIDGET_HEIGHT);
		
		final int HALF_HEIGHT = InfoButton.SPIN_WIDGET_HEIGHT / 2;
		
		/**
		 * With HALF_HEIGHT 7, the open triangle is (1,7), (7,13), (13,7) and points down; the
		 * closed one, (1,1), (1,13), (7,7), points right.
		 */
		int[] openXPoints = {1,                        HALF_HEIGHT,      mySize.width - 1};
		int[] openYPoints = {HALF_HEIGHT,      mySize.height - 1,            HALF_HEIGHT    };
		
		int[] closedXPoints = {1,                  1,      HALF_HEIGHT};
		int[] closedYPoints = {1,      mySize.height - 1,            HALF_HEIGHT};
		
		Polygon openTriangle   = new Polygon(openXPoints,   openYPoints,   3);
		Polygon closedTriangle = new Polygon(closedXPoints, closedYPoints, 3);
		
		
		public SpinWidget() {
			setOpen(false);
			
			addMouseListener(
				new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						Point pt = e.getPoint();

						// Only clicks inside the 14x14 square from the top-left corner toggle the
						// panel.
						if (   (pt.x < InfoButton.SPIN_WIDGET_HEIGHT)
						    && (pt.y < InfoButton.SPIN_WIDGET_HEIGHT) ) {
							handleClick();
						} // if
					}
				} // anonymous class
			);
		} // ctor
		
		
		public void handleClick() {
			setOpen(!isOpen());
		} // handleClick
		

		public boolean isOpen() {
			return open;
		}


		public void setOpen(boolean o) {
			open = o;
			InfoButton.this.resetBottomVisibility();
		}
		
		
		public Dimension getMinimumSize() {
			return mySize;
		}

		
		public Dimension getMaximumSize() {
			return mySize;
		}

		
		public Dimension getPreferredSize() {
			return mySize;
		}


		/**
		 * Fills the panel yellow and draws the red triangle for the current state, then restores
		 * the caller's colour for later painting.
		 */
		public void paint(Graphics g) {
			Color oldColor = g.getColor();
			Dimension size = getSize();
			
			g.setColor(new Color(255, 255, 0));
			g.fillRect(0, 0, size.width, size.height);

			g.setColor(new Color(255, 0, 0));
			if (isOpen()) {
				g.fillPolygon(openTriangle);
			} else {
				g.fillPolygon(closedTriangle);
			}
			
			g.setColor(oldColor);
		}
		
	} // SpinWidget



	
	/**
	 * Demo frame with a warning option pane at the top and a default InfoButton in the centre.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		Container container = frame.getContentPane();
		
		JOptionPane pane = new JOptionPane(
			"The action you have chosen to perform\n"
				+ " is not recommended.",
			JOptionPane.WARNING_MESSAGE);
			
		container.add(pane, BorderLayout.NORTH);
		
		String text =
		"No, seriously dude, you are about to totally bake your computer, if not your entire network, if you don't bail right now. Think I'm kidding? Would I go to such lengths to provide such an elaborate warning message if I were kidding? No, no, wait… you know what? Go ahead. Click OK and blow everything to kingdom come. See if I care.";
		
		JTextArea area = new JTextArea(
			text,
			5,
			40);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		
		JScrollPane scrollPane = new JScrollPane(
			area,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
		
		InfoButton miButton = new InfoButton();
		container.add(miButton);
		frame.pack();
		frame.setVisible(true);
	} // main
	
} // InfoButton
