/*
 * Draws a table of relative speaker angles from the panel's own DreamlineData, both on screen and
 * as a single printed page. The constructors load a default SPARC_SPX array and then call
 * updateData, which rebuilds the stored data from the given object, recomputes its array data and
 * repaints. paintComponent and print both end in drawAngleInformation, and only the printing path
 * adds a project information box and forces black text. Every angle row gets a randomly tinted
 * block with text in the inverted block color, and arrays above 16 speakers wrap into a second
 * column. main builds a 12-speaker sample and shows the panel in a frame.
 */
package veltenix;

import veltenix.arraydata.ArrayData;
import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;

public class PanelPrintAngleInformation extends javax.swing.JPanel implements Printable {

    /**
     * Null until SetDefaultData runs in a constructor, and replaced with a new object on every
     * updateData call.
     */
    private DreamlineData _dreamlineData = null;

    // fills _dreamlineData with a default SPARC_SPX array
    private void SetDefaultData() {
	_dreamlineData = new DreamlineData();

	// replace default data for arrayData
	_dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_SPX);

	DataRigging riggingData = new DataRigging();
	_dreamlineData.setRiggingData_sync(riggingData);
	// Runs only after the rigging data has been set, because the array update reads it through
	// getRiggingData.
	_dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(), ArrayDataObjects.AngleDefineType.AUTO);
	_dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(_dreamlineData));
    }

    public PanelPrintAngleInformation(DreamlineData dreamlineData) {
	initComponents();
	SetDefaultData();
	// The default data is set first, so _dreamlineData is never null while updateData runs.
	updateData(dreamlineData);
    }

    public PanelPrintAngleInformation() {
	initComponents();
	SetDefaultData();
	// Passes the panel's own default data, so updateData builds a new object from it.
	updateData(_dreamlineData);
    }

    /**
     * call when something in DreamlineData changes
     *
     * @param dreamlineData
     */
    public void updateData(DreamlineData dreamlineData) {
	// Builds a new DreamlineData from the argument instead of keeping the caller's reference, then
	// recomputes it with its stored angle define type rather than AUTO.
	_dreamlineData = new DreamlineData(dreamlineData);
	_dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(), _dreamlineData.getAngleDefineType());
	repaint();
    }

    /**
     * This is where the paint method puts the text
     *
     * @param g Graphics
     */
    @Override
    public void paintComponent(Graphics g) {
	super.paintComponent(g);			// really do the paint stuff, erases any old text
	Graphics2D g2D = (Graphics2D) g;		// Graphics2D is with lines and shapes
	int width = getWidth();
	int height = getHeight();

	drawAngleInformation(g2D);
    }
    private void drawAngleInformation(Graphics2D g2D) {
	drawAngleInformation(g2D, false);
    }
    /**
     * Fills, when randomColor is set, a box from ascent+descent above posTop to descent below it,
     * reaching 5 pixels left of posLeft and 15 right of posRight, then outlines it. The fill color
     * is returned, or white when nothing is filled, so a caller inverting it gets black.
     */
    private Color DrawColorBlock(Graphics2D g2D, int posLeft, int posTop, int posRight, boolean randomColor) {
	final FontMetrics fm = g2D.getFontMetrics();
	final int ascent = fm.getMaxAscent();
	final int descent = fm.getMaxDescent();
	final Color oldColor = g2D.getColor();
	Color returnColor = new Color(255, 255, 255);
	final double f1 = 180;
	final double f2 = 255;
	if (randomColor) {
	    // Math.random is in [0,1), so each channel falls between 180 and 254 and stays pale.
	    int randomR = (int)(f1 + (Math.random() *  (f2-f1)));
	    int randomG = (int)(f1 + (Math.random() *  (f2-f1)));
	    int randomB = (int)(f1 + (Math.random() *  (f2-f1)));
	    returnColor = new Color(randomR, randomG, randomB);
	    g2D.setColor(returnColor);
	    g2D.fillRect(posLeft - 5, posTop - ascent - descent,
		    posRight + 20 - posLeft, ascent + descent + descent);

	}
	// Restores the caller's color so the 3D outline and later drawing are not tinted.
	g2D.setColor(oldColor);
	g2D.draw3DRect(posLeft - 5, posTop - ascent - descent,
		posRight + 20 - posLeft, ascent + descent + descent, true);
	return returnColor;
    }

    private void drawAngleInformation(Graphics2D g2D, boolean isPrinting) {
	drawAngleInformation(g2D, 0, isPrinting);
    }

    public void drawAngleInformation(Graphics2D g2D, int xOffset, boolean isPrinting) {
	// figure out the colors
	// the font is the inverted color of the panel, white on dark panels
	// and black when printing
	// the header text is drawn twice, the second time in the inverted
	// color of its block to insure there is some contrast
	Color backgroundColor = getBackground();
	// Example: a background of (200,200,200) gives (55,55,55). Very dark backgrounds with a
	// channel sum under 255, such as (50,50,50), switch to white instead, and printing overrides
	// both with black.
	Color newForeColor = new Color(255 - backgroundColor.getRed(), 255 -backgroundColor.getGreen(), 255 -backgroundColor.getBlue());
	final int total = backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue();
	if (total < 255) {
	    newForeColor = new Color(255, 255, 255);
	}
	if (isPrinting) {
	    newForeColor = new Color(0, 0, 0);
	}

	g2D.setColor(newForeColor);

	Font theFont = g2D.getFont();
	Font newFont = new Font("Arial", Font.PLAIN, 14);
	g2D.setFont(newFont);
	FontMetrics fm = g2D.getFontMetrics();
	final int ascent = fm.getMaxAscent();
	final int descent = fm.getMaxDescent();
	// Width of "Angle  " plus indentH sets the gap between the number column and the angle column.
	final int msg_width = fm.stringWidth("Angle  ");

	int positionH = xOffset + 20;
	int positionV = 2;
	final int deltaV = (ascent + descent + 5);				// interline spacing
	final int indentH = 30;
	final int deltaH = msg_width + indentH;						// horizontal angle spacing
	positionV += deltaV;
	// project information is only drawn when printing
	if (isPrinting) {
	    int drawHbegin = positionH-3;
	    int drawVbegin	= positionV;
	    // Box is 310 pixels wide and 4.5 lines tall, framing the heading and the three name/value
	    // lines below.
	    g2D.drawRect(drawHbegin, drawVbegin, Math.abs(310),	Math.abs((int)(deltaV*4.5)));

	    positionV += deltaV;
	    UtilGraphics.drawNameLargeBold(g2D, positionV, positionH, "Project Information");
	    positionV += deltaV;
	    // The value column starts past the width of that long label string, so all values line up.
	    int right_offset = indentH + fm.stringWidth("Recommended controller setting      ");
	    String valueStr = _dreamlineData.getProjectInformation().getProjectName();
	    UtilGraphics.drawNameValuePair(g2D, positionV, positionH, positionH + right_offset, "Name", valueStr);
	    positionV += deltaV;
	    valueStr = _dreamlineData.getProjectInformation().getLocation();
	    UtilGraphics.drawNameValuePair(g2D, positionV, positionH, positionH + right_offset, "Location", valueStr);
	    positionV += deltaV;
	    valueStr = UtilGeneral.getSimpleDateString(_dreamlineData.getProjectInformation().getDate());
	    UtilGraphics.drawNameValuePair(g2D, positionV, positionH, positionH + right_offset, "Date", valueStr);
	    positionV += deltaV;
	    // Two steps leave an empty line before the next heading.
	    positionV += deltaV;
	}

	UtilGraphics.drawNameLargeBold(g2D, positionV, positionH, "Relative Angles");
	positionV += deltaV;
	positionV += deltaV;
	ArrayData array = _dreamlineData.getArrayData();
	final int secondColumnOffset = 160;

	// check colors
	UtilGraphics.drawNameBold(g2D, positionV, positionH, "Number");
	// The returned position is used as the right edge of the header color block.
	int leftSide = UtilGraphics.drawNameBold(g2D, positionV, positionH+deltaH, "Angle");
	// The block fill covers the header just drawn in the panel color, which is why it is drawn
	// again at once in the inverted block color.
	Color bgColor = DrawColorBlock(g2D, positionH, positionV, leftSide, true);
	Color newColor = new Color(255 - bgColor.getRed(), 255 - bgColor.getGreen(), 255 - bgColor.getBlue());
	// With a second column, newColor is taken from the second block, so both header pairs use that
	// color.
	if (array.getNumberOfSpeakers() > 16) {
	    bgColor =  DrawColorBlock(g2D, positionH + secondColumnOffset, positionV,leftSide + secondColumnOffset, true);
	    newColor = new Color(255 - bgColor.getRed(), 255 - bgColor.getGreen(), 255 - bgColor.getBlue());
	}

	g2D.setColor(newColor);
	UtilGraphics.drawNameBold(g2D, positionV, positionH, "Number");
	UtilGraphics.drawNameBold(g2D, positionV, positionH + deltaH, "Angle");
	if (array.getNumberOfSpeakers() > 16) {
	    UtilGraphics.drawNameBold(g2D, positionV, secondColumnOffset + positionH, "Number");
	    UtilGraphics.drawNameBold(g2D, positionV, secondColumnOffset + positionH + deltaH, "Angle");
	}

	// Put values to Number columns and angle columns
	ArrayDataObjects.AngleDefineType angleDefineType = _dreamlineData.getAngleDefineType();

	int hPos;
	int vPos;
	final int firstAngleRowVpos = positionV;
	// Example with 20 speakers: the value is 12, indexes 0 to 12 fill the first column in rows 1
	// to 13, and index 13 moves to row 1 of the second column.
	final int indexStartColumnTwo = 2 + (array.getNumberOfSpeakers() / 2);
	int rightPosBlock;
	for (int i = 0; i < array.getNumberOfSpeakers(); i++) {
	    hPos = positionH;
	    // Row i sits i+1 lines below the header, so index 0 is directly under it.
	    vPos = firstAngleRowVpos + (deltaV * (i + 1));
	    rightPosBlock = leftSide;

	    if (array.getNumberOfSpeakers() > 16 && i > indexStartColumnTwo) {
		hPos = positionH + secondColumnOffset;
		// Subtracting indexStartColumnTwo lines up the second column's first entry with the first
		// column's first row.
		vPos = firstAngleRowVpos + ((i - indexStartColumnTwo) * deltaV);
		rightPosBlock = leftSide + secondColumnOffset;
	    }
	    
	    bgColor =  DrawColorBlock(g2D, hPos, vPos, rightPosBlock, true);
	    newColor = new Color(255 - bgColor.getRed(), 255 - bgColor.getGreen(), 255 - bgColor.getBlue());
	    g2D.setColor(newColor);

	    String numberStr = null;
	    // The first entry is labelled "Frame"; the others are numbered from 2, right aligned in
	    // five characters.
	    if (i == 0) {
		numberStr = "Frame";
	    } else {
		numberStr = String.format("%5d", i + 1);
	    }
	    // The angle array must hold at least getNumberOfSpeakers entries, since it is indexed by
	    // i.
	    double angle = array.getSpeakerRelativeAngles(angleDefineType)[i];
	    String angleStr = UtilGraphics.displayDoubleValue(angle, 1);
	    String unitString = "[\u00b0]";
	    UtilGraphics.drawNameValuePair(g2D, vPos, hPos, hPos + deltaH, numberStr, angleStr, unitString);
	}			// end of Number columns

   }

    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
	// Only page 0 exists; any higher index tells the print system the job is finished.
	if (page > 0) {
	    return Printable.NO_SUCH_PAGE;
	}
	Graphics2D g2d = (Graphics2D) g;
	pf.setOrientation(PageFormat.LANDSCAPE);
	// Moves the origin into the printable area so drawing from (0,0) stays inside the page
	// margins.
	g2d.translate(pf.getImageableX(), pf.getImageableY());
	System.out.println(String.format("PRINT AngleInformation getImageableX: %f, getImageableY: %f", pf.getImageableX(), pf.getImageableY()));
	System.out.println(String.format("PRINT AngleInformation getWidth:      %f, getHeight:     %f", pf.getWidth(), pf.getHeight()));
	// Printing mode adds the project box and draws in black.
	drawAngleInformation(g2d, true);
	return Printable.PAGE_EXISTS;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	// The gaps set a preferred size of 326 by 549, which frame.pack uses in main.
	layout.setHorizontalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGap(0, 326, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGap(0, 549, Short.MAX_VALUE)
	);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

	// replace default data for arrayData
	DreamlineData dreamlineData = new DreamlineData();
	dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_SPX);

	DataRigging riggingData = new DataRigging();
	dreamlineData.setRiggingData_sync(riggingData);
	// Chooses a single hoist before the array update and before the single-hoist system is
	// attached.
	dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.SINGLE_HOIST);

	dreamlineData.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.AUTO);
	dreamlineData.getArrayData().updateArrayData(dreamlineData.getRiggingData(), ArrayDataObjects.AngleDefineType.AUTO);
	dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getSingleHoistArrayHoistSystem(dreamlineData));

	// Twelve is at most 16, so the sample draws one column only.
	dreamlineData.getArrayData().setNumberOfSpeakers(12);

	final PanelPrintAngleInformation panel = new PanelPrintAngleInformation();
	// The constructor first shows the default array; this call replaces it with the sample data.
	panel.updateData(dreamlineData);


	final javax.swing.JFrame frame = new javax.swing.JFrame();
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.setLocation(400, 300);
	frame.getContentPane().add(panel, java.awt.BorderLayout.CENTER);
	// since the panel has no buttons it will not get the keystrokes which talk to it
	frame.getContentPane().add(new javax.swing.JTextField("to take focus"), java.awt.BorderLayout.SOUTH);

	// pack sizes the frame from the panel's preferred size and the text field.
	frame.pack();
	frame.setVisible(true);
    }
}
