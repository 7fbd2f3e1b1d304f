/*
 * Button carrying a small triangle toggle: opening the toggle builds an undecorated, always-on-top
 * dialog directly above the button, and closing it hides and disposes that dialog. A toggle change
 * goes from SpinWidget.setOpen to resetBottomVisibility, which rebuilds the dialog through
 * initPopupFrame every time and shows it only while the toggle is open. The dialog holds either an
 * HTML view of _infoText or, when _infoText is null, the scroll pane given at construction.
 */
package veltenix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A button with a spin widget. When the widget is opened, a JDialog holding
 * the information text (or the given scroll pane) is shown above the button.
 * If the dialog would pass the right border of the window, it is shifted to the left.
 */
public class InfoButtonDialog extends JButton
{
	// Fields
	protected SpinWidget spinWidget;
	JDialog _dialog = null;
	JScrollPane _pane = null;
	/**
	 * Must stay declared before _infoText, because fields initialize in declaration order and the
	 * _infoText initializer reads it.
	 */
	String eol = System.getProperty("line.separator");
	
	String _infoText = "No, seriously dude, you are about to totally " + eol  + 
			"bake your computer, if not your entire " + "\n" + 
			"network, if you don't bail right now. Think " + "\n" + 
			"I'm kidding? Would I go to such lengths to "  + "\n" + 
			"provide such an elaborate warning message if "  + "\n" + 
			"I were kidding? No, no, wait\u2026 you know " + "\n" + 
			"what? Go ahead. Click OK and blow everything " + "\n" + 
			"to kingdom come. See if I care."; 	
	
	public InfoButtonDialog()
	{
		// _infoText stays non-null here, so the popup shows the HTML view of that text and this
		// scroll pane is only kept as _pane.
		JTextArea textArea = new JTextArea(_infoText, 5, 40);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane( textArea,
				   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);		
		initComponent(scrollPane);
	}
	
	public InfoButtonDialog( String text)
	{
		JTextArea textArea = new JTextArea(text, 5, 40);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane( textArea,
				   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);		
		_infoText = null;	// the popup shows the pane
		initComponent(scrollPane);
	}
	
	public InfoButtonDialog(JScrollPane pane)
	{
		_infoText = null;	// the popup shows the pane
		initComponent(pane);
	}
	
	private void initComponent(JScrollPane pane)
	{
		// Set before the toggle exists, since every later rebuild of the popup reads _pane.
		_pane = pane;
		setText("press me");
		// SpinWidget's constructor calls setOpen(false) while spinWidget is still null, so
		// resetBottomVisibility returns early; the first real popup build happens in doMyLayout.
		spinWidget = new SpinWidget();
		doMyLayout();
	}	
	
	/**
	 * Create the popup dialog and place it above the button.
	 * @param pane
	 */
	private void initPopupFrame(JScrollPane pane)
	{
		// Each call replaces the previous dialog, so the old one is hidden and released first.
		if (_dialog!=null)
		{
			_dialog.setVisible(false);
			_dialog.dispose();
		}
		
		_dialog = new JDialog();
        _dialog.setAlwaysOnTop(true);
        _dialog.setUndecorated(true);
        
        if (_infoText!=null)
        {
        	JEditorPane jEditorPane = new JEditorPane();
        	jEditorPane.setContentType("text/html");
        	jEditorPane.setText(_infoText);

        	JScrollPane scrollPane = new JScrollPane( jEditorPane,
        			   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
        			   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	
			_dialog.add(scrollPane);
        }
        else
        {
        	// Adding the same pane to a new dialog moves it out of the previous one, because a
        	// Swing component has a single parent.
        	_dialog.add(pane);		
        }
        
        _dialog.pack();
        
        // Location is set only while the button is on screen, because getLocationOnScreen throws
        // otherwise; a hidden button leaves the dialog at its default place.
        if (isShowing())
        {
            Dimension size = this.getSize();
        
            Point pt = getLocationOnScreen();
			int xPos = pt.x;
						
			Container ancestor = getTopLevelAncestor();
	        if (ancestor != null && ancestor instanceof Window) {
				//get the window bound just in case the frame is docked onto the right side 
				// of the screen and there is not enough space to show the entire dialog on the 
				// right
				Rectangle rect = ((Window)ancestor).getBounds();
				// Example: button at x 500 and 100 wide, dialog 300 wide, window right edge at
				// 700; 500 + 300 = 800 > 700, so xPos = 500 + 100 - 300 = 300 and the dialog's
				// right edge lines up with the button's.
				if (pt.x + _dialog.getWidth() > rect.x + rect.width)
					xPos = pt.x + size.width - _dialog.getWidth();	//shift dialog window to the left of the button
	        }
	        
	        // Y is the button's top minus the dialog height, so the dialog's bottom edge meets the
	        // button's top.
	        _dialog.setLocation(
	        		xPos,
	                pt.y - _dialog.getHeight());
        }	
	}
	
	
	public void setInformationText( String text)
	{
		// Takes effect at the next popup rebuild; a non-null text also makes the popup show HTML
		// instead of the pane.
		_infoText = new String(text);
	}

	protected void doMyLayout()
	{
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		add(spinWidget);
		resetBottomVisibility();
	}

	protected void resetBottomVisibility()
	{
		// Also reached from SpinWidget's constructor before the outer field is assigned, which
		// this check covers.
		if (spinWidget == null)
			return;
	
		initPopupFrame(_pane);	
		_dialog.setVisible(spinWidget.isOpen());
	
		revalidate();
		if (isShowing())
		{
			
			repaint();
		}
	}

	/**
	 * 
	 * @param b
	 */
	public void showBottom( boolean b)
	{
		// setOpen already rebuilds the popup through resetBottomVisibility; the branches below
		// then show or dispose it directly.
		spinWidget.setOpen(b);		
		
		if (b==true)
		{
			initPopupFrame(_pane);	
			_dialog.setVisible(true);
		}
		else
		{
			if (_dialog!=null)
			{
				_dialog.setVisible(false);
				_dialog.dispose();
			}
		}

	}

	/**
	 * 
	 * @return
	 */
	public boolean isBottomShowing()
	{
		return spinWidget.isOpen();
	}

	// Subclasses
	class SpinWidget extends JPanel
	{
		boolean open;
		/**
		 * Returned as minimum, maximum and preferred size, and the click test uses the same 14 by
		 * 14 bounds.
		 */
		Dimension mySize = new Dimension(14, 14);
		final int HALF_HEIGHT = 7;
		/**
		 * The open triangle points down and the closed one points right, both inside the 14 by 14
		 * box.
		 */
		int[] openXPoints = { 1, 7, 13 };
		int[] openYPoints = { 7, 13, 7 };
		int[] closedXPoints = { 1, 1, 7 };
		int[] closedYPoints = { 1, 13, 7 };
		Polygon openTriangle = new Polygon(openXPoints, openYPoints, 3);
		Polygon closedTriangle = new Polygon(closedXPoints, closedYPoints, 3);

		public SpinWidget()
		{
			setOpen(false);
			MouseAdapter clicky = new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					java.awt.Point p = e.getPoint();
					// Only clicks inside the triangle's 14 by 14 area flip the state.
					if (p.x < 14 && p.y < 14)
						handleClick();
				}
			};
			addMouseListener(clicky);
		}

		public void handleClick()
		{
			setOpen(!isOpen());
		}

		public boolean isOpen()
		{
			return open;
		}

		public void setOpen(boolean o)
		{
			open = o;
			resetBottomVisibility();
		}

		public Dimension getMinimumSize()
		{
			return mySize;
		}

		public Dimension getMaximumSize()
		{
			return mySize;
		}

		public Dimension getPreferredSize()
		{
			return mySize;
		}

		public void paint(Graphics g)
		{
			Color oldColor = g.getColor();
			g.setColor(new Color(255, 255, 255));
			if (isOpen())
				g.fillPolygon(openTriangle);
			else
				g.fillPolygon(closedTriangle);
			// Restores the caller's color so later painting with g is not white.
			g.setColor(oldColor);
		}
	}

	//test function
	public static void main(String [] args)
	{
		// Manual check: a frame with a warning pane and a button whose popup holds a wrapped text
		// area.
		JFrame frame = new JFrame();
		Container container = frame.getContentPane();
		JOptionPane pane = new JOptionPane("The action you have chosen to perform\n is not recommended.", JOptionPane.WARNING_MESSAGE);
		container.add(pane, BorderLayout.NORTH);
		
		JTextArea area = new JTextArea("No, seriously dude, you are about to totally bake your computer, if not your entire network, if you don't bail right now. Think I'm kidding? Would I go to such lengths to provide such an elaborate warning message if I were kidding? No, no, wait\u2026 you know what? Go ahead. Click OK and blow everything to kingdom come. See if I care.", 5, 40);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		JScrollPane scroller = new JScrollPane( area,
				   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	
		
		InfoButtonDialog miButton = new InfoButtonDialog( scroller);
		container.add(miButton);
		
		frame.pack();
		frame.setVisible(true);
	}
}
