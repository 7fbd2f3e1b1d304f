/*
 * Renders a column of project and rigging figures as a Swing panel, both on screen and on one
 * printed page. These are project details, weights, array size and angles, hang-point and hoist
 * loads, recommended controller preset and amplifier count, and maximum and minimum SPL.
 * Constructors first build a default data set, then pass data to updateData, which recomputes the
 * array geometry, the hoist system and the SPL-line data. paintComponent and print both end in
 * drawProjectInformation, which reads only those fields. Drawing is one top-down pass in which a
 * vertical cursor moves down by one row height per line, so rows never overlap. main builds a
 * single-hoist sample and shows the panel in a frame.
 */
package veltenix;

import veltenix.arraydata.ArrayData;
import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.UtilDraw;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGraphics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelPrintProjectInfo extends JPanel  implements Printable {
    
    /**
     * Working data read by every drawing call; updateData replaces it, and after construction it
     * is never null.
     */
    private DreamlineData _dreamlineData = null;
    
    /**
     * Builds a SPARC_SPX array with default rigging and AUTO angle definition so both fields are
     * usable before updateData runs. Rigging must be set before updateArrayData, and the hoist
     * system is derived from the updated array, so the steps cannot be reordered.
     */
    private void SetDefaultData() {
        _dreamlineData = new DreamlineData();
        _dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_SPX);
        DataRigging riggingData = new DataRigging();
        _dreamlineData.setRiggingData_sync(riggingData);
        _dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(),ArrayDataObjects.AngleDefineType.AUTO);
        _dreamlineData.getArrayData().setArrayHoistSystem( ArrayHoistSystem.getHoistSystem(_dreamlineData ) );  
        _splLineData = new DataSplLine( _dreamlineData, new UtilDraw());
    }
    
    /**
     * Creates new PanelPrintProjectInfo
     * @param dreamlineData data to display
     */
    public PanelPrintProjectInfo( DreamlineData dreamlineData) {
        // Defaults go in first, then updateData replaces them with the given data.
        initComponents();
        SetDefaultData();
        updateData( dreamlineData );
        repaint();
    }
    
    // used by main
    public PanelPrintProjectInfo( ) {
        initComponents();
        SetDefaultData();
        updateData( _dreamlineData );
        repaint();
    }
    
    /**
     * Derived from _dreamlineData and rebuilt each time it changes; drawProjectInformation reads
     * its SPL extremes directly.
     */
    private DataSplLine  _splLineData =null; 
    public void updateData( DreamlineData dreamlineData) {
        // Works on a new DreamlineData built from the argument, not on the argument itself. It
        // then recomputes array geometry with that data's own angle definition, derives the hoist
        // system from the new geometry, and builds the SPL data last because it needs both.
        _dreamlineData = new DreamlineData(dreamlineData);
         _dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(), _dreamlineData.getAngleDefineType() );
        _dreamlineData.getArrayData().setArrayHoistSystem(
                ArrayHoistSystem.getHoistSystem(_dreamlineData)
        );
        _splLineData = new DataSplLine( _dreamlineData, new UtilDraw());
        repaint();
    }
    
    @Override
    public void paintComponent(Graphics g) {
    	// Clears the background before the text is drawn over it.
    	super.paintComponent(g);  
    	Graphics2D g2D= (Graphics2D) g;  
    	int width= getWidth();
    	int height= getHeight();
    	drawProjectInformation(g2D);
    } 
    
    /**
     *  @param pg Graphics object
     *  @param pf PageFormat object
     *  @param pageIndex index of the requested page
     *  @throws PrinterException
     *  @return int
     */
    public int print(Graphics pg, PageFormat pf, int pageIndex) throws PrinterException {
        // Everything fits on one page, so only index 0 is printed and any later index stops the
        // print job.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) pg;
        // Landscape is set before the imageable origin is read, so the translation below uses
        // landscape values.
        pf.setOrientation(PageFormat.LANDSCAPE);
        // Moves the origin into the printable area so the layout, which starts near x=5, y=2,
        // stays inside the margins.
        g2d.translate( pf.getImageableX(), pf.getImageableY() );
        // Writes the page geometry to standard output; PageFormat values are in 1/72 inch units.
        System.out.println( String.format("getImageableX: %f, getImageableY: %f", 
            pf.getImageableX(),pf.getImageableY()
        ));
        System.out.println( String.format("getWidth: %f, getHeight: %f", 
            pf.getWidth(),pf.getHeight()
        ));

        // The printing flag forces black text whatever the panel background is.
        drawProjectInformation(g2d, true);
        return PAGE_EXISTS;
    }

    private void drawProjectInformation(Graphics2D g2D) {
        drawProjectInformation(g2D, false);
    }
    public void drawProjectInformation(Graphics2D g2D,  boolean isPrinting) {
    	int width= getWidth();
    	int height= getHeight();
    	Color newForeColor;
    	// Text colour is the RGB inverse of the background; for example, background (238,238,238)
    	// gives (17,17,17).
    	newForeColor = getBackground();
	   	int bgRed=newForeColor.getRed();
	  	int bgGreen=newForeColor.getGreen();
	  	int bgBlue=newForeColor.getBlue();
	  	newForeColor =new Color(255-bgRed,255-bgGreen,255-bgBlue);
	  	int brightness = bgRed+bgGreen+bgBlue;
	  	// Very dark backgrounds, whose channel sum is below 255, always get white text; for
	  	// example, (40,40,40) sums to 120.
	  	if(brightness<255){
	   		newForeColor =new Color(255,255,255);
	  	}
        if (isPrinting == true) {
            newForeColor = new Color(0,0,0);
        }
        g2D.setColor(newForeColor);
        Font font= g2D.getFont();
        // A fixed 14-point font, so the metrics below give a stable row height and column offset.
        g2D.setFont(new Font("Arial", Font.PLAIN, 14));
        FontMetrics fm = g2D.getFontMetrics();
        int ascent=fm.getMaxAscent();
        int descent = fm.getMaxDescent();
        // The width of a long sample label plus trailing spaces sets where the value column
        // starts. deltaH adds a 30-pixel indent, so values are drawn at positionH+deltaH.
        int typicalMessageWidth = fm.stringWidth("Recommended controller setting      ");
        int positionH=5;
        int positionV=2;
        // Row height is maximum ascent plus maximum descent plus a 3-pixel gap; for example,
        // 15+4+3 gives 22.
        int deltaV = ascent+descent+3;
        int indentH = 30;
        int deltaH= typicalMessageWidth +indentH;
        // drawRect(int x, int y, int width, int height)
        int drawHbegin=positionH-3;
        int drawVbegin=positionV;
        // The first row is drawn one row below the frame top.
        positionV += deltaV; 
        // The first frame is 310 pixels wide and 4.5 rows tall, enclosing the title and the three
        // project rows; with deltaV 22 it is 99 pixels high.
        g2D.drawRect(drawHbegin, drawVbegin, Math.abs(310) , Math.abs((int)(deltaV*4.5)) );
        ArrayData arrayData = _dreamlineData.getArrayData();
        ArrayHoistSystem hoist= arrayData.getArrayHoistSystem();
        String valueStr="";
        String sval="";
        UtilGraphics.drawNameLargeBold( g2D, positionV, positionH,  "Project Information" );
        positionV += deltaV; 
        sval= _dreamlineData.getProjectInformation().getProjectName();
        UtilGraphics.drawNameValuePair( g2D, positionV, positionH, (positionH+deltaH), "Name", sval ); 
        positionV += deltaV; 

        sval= _dreamlineData.getProjectInformation().getLocation();
        UtilGraphics.drawNameValuePair( g2D, positionV, positionH, (positionH+deltaH), "Location", sval ); 
        positionV += deltaV; 

        sval= UtilGeneral.getSimpleDateString( _dreamlineData.getProjectInformation().getDate());
        UtilGraphics.drawNameValuePair( g2D, positionV, positionH, (positionH+deltaH), "Date", sval );  
        positionV += deltaV; 
        
        // A second advance leaves a blank row between the project block and the system block.
        positionV +=  deltaV; 
        
         // The shaded band starts three quarters of a row above the next row; with deltaV 22 that
         // is 16 pixels above, because 66/4 is truncated to 16.
         drawVbegin=positionV -(3*deltaV/4); // position the top
         {
             // The colour is saved and restored around the band, so the gray fill and black text
             // do not leak into the rows that follow.
             Color oldColor = g2D.getColor();
             {
                g2D.setColor(new Color(198, 198, 198));
                g2D.setColor( java.awt.Color.LIGHT_GRAY );
                g2D.fillRect(drawHbegin, drawVbegin, Math.abs(310) , Math.abs((int)(deltaV*1.0)));
                g2D.setColor(java.awt.Color.BLACK);
                valueStr=_dreamlineData.getArrayData().getArrayName();
                {
                    String unitString="";
                    UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "System type", valueStr, unitString );
                    positionV += deltaV; 
                }
            }
            g2D.setColor( oldColor );
         }
        
        // Weights are shown in kilograms with no decimals.
        valueStr=UtilGraphics.displayDoubleValue(arrayData.getArrayPlusFrameTotalWeight(), 0);
        {
            String unitString="[kg]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Total weight", valueStr, unitString );
            positionV += deltaV; 
        }
        valueStr=UtilGraphics.displayDoubleValue( arrayData.getFrameTotalWeight(), 0);
        {
            String unitString="[kg]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Fly-Frame", valueStr, unitString );
            positionV += deltaV; 
        }
        valueStr=UtilGraphics.displayDoubleValue( arrayData.getArrayBoundingRectangle().getHeight(), 1);
        {
            String unitString="[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Overall array height", valueStr, unitString, true );
            positionV += deltaV; 
        }
        // Array depth is the width of the same bounding rectangle whose height gives the overall
        // height.
        valueStr=UtilGraphics.displayDoubleValue( arrayData.getArrayBoundingRectangle().getWidth(), 1);
        {
            String unitString="[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Overall array depth", valueStr, unitString, true );
            positionV += deltaV; 
        }
        valueStr=UtilGraphics.displayDoubleValue( _dreamlineData.getRiggingAngle(), 1);
        {
            String unitString="[\u00B0]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Vertical Fly-Frame angle", valueStr, unitString );
            positionV += deltaV; 
        }
        valueStr=UtilGraphics.displayDoubleValue( _dreamlineData.getRiggingData().getHeight(), 1);
        {
            String unitString="[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Height of Fly-Frame", valueStr, unitString );
            positionV += deltaV; 
        }
        
        valueStr=UtilGraphics.displayDoubleValue( arrayData.getLowestCabinetAngle( _dreamlineData.getAngleDefineType() ), 1); 
        {
            String unitString="[\u00B0]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Lowest cabinet bottom angle", valueStr, unitString );
            positionV += deltaV; 
        }
        // get the height of the lowest-cabinet bottom corner
        valueStr=UtilGraphics.displayDoubleValue( _dreamlineData.getArrayData().getArrayBoundingRectangle().getMinY() , 1);
        {
            String unitString="[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Lowest cabinet height", valueStr, unitString );
            positionV += deltaV; 
        }
        // hang-point values exist for the double hoist only
        if( hoist.getHoistOption()==ArrayHoistSystem.HoistOption.DOUBLE_HOIST ){
            // The two used suspension indices select the hang points. The difference in their Y
            // values, times 100, is shown in centimetres; for example, 1.234 and 1.000 give 23.4,
            // shown as 23.
            Point2D point0 = hoist.getArraySuspensions()[hoist.getUsedIndices()[0]].getPoint();
            Point2D point1 = hoist.getArraySuspensions()[hoist.getUsedIndices()[1]].getPoint();
            double dist= point0.getY()-point1.getY();
            valueStr=UtilGraphics.displayDoubleValue(Math.abs(dist)*100.0D, 0);
            {
                String unitString="[cm]";
                UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Hang-point length difference", valueStr, unitString );
                positionV += deltaV; 
            }
            valueStr=UtilGraphics.displayDoubleValue(Math.abs((point0.getX()-point1.getX())*100.0D),0);
            {
                String unitString="[cm]";
                UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Hang-point horizontal separation", valueStr, unitString );
                positionV += deltaV; 
            }
        }else{
            String unitString;
            unitString="";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Hang-point length difference", "n.a.", unitString );
            positionV += deltaV; 
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Hang-point horizontal separation", "n.a.", unitString );
            positionV += deltaV; 
        }    
        UtilGraphics.drawNameBold( g2D, positionV, positionH,   "Fly-Frame");
        positionV += deltaV;
        // With a double hoist, the lifting load comes from the first used suspension. The tilting
        // load comes from the second, unless the frame uses the extension bar, in which case that
        // row shows n.a.
        if( hoist.getHoistOption()==ArrayHoistSystem.HoistOption.DOUBLE_HOIST ){
            double load = hoist.getArraySuspensions()[hoist.getUsedIndices()[0]].getWeight();
            valueStr=UtilGraphics.displayDoubleValue(load,0);
            String unitString="[kg]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Lifting-point load", valueStr, unitString, true );
            positionV += deltaV; 
            Boolean showAsterix = true;
            if( hoist.getFrameOption()==ArrayHoistSystem.FrameOption.FRAME_EXTENSION_BAR ){
                 showAsterix = false;
                 valueStr="n.a.";
                 unitString= "";
            }else{
                 load = hoist.getArraySuspensions()[hoist.getUsedIndices()[1]].getWeight();
                 valueStr=UtilGraphics.displayDoubleValue(load,0);
            }
            {
                UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Tilting-point load", valueStr, unitString, showAsterix );
                positionV += deltaV; 
            }
        }else{
            String unitString;
            unitString="";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Lifting-point load", "n.a.", unitString );
            positionV += deltaV; 
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Tilting-point load", "n.a.", unitString );
            positionV += deltaV; 
        }
        
        UtilGraphics.drawNameBold( g2D, positionV, positionH,   "Extension-Bar");
        positionV += deltaV;
        String unitString="[kg]";
        
        boolean showAsterix=true;
        // With the extension-bar frame option, the second used suspension's load is shown here
        // instead of in the Fly-Frame section; otherwise the row shows n.a. with no unit.
        if( hoist.getFrameOption()==ArrayHoistSystem.FrameOption.FRAME_EXTENSION_BAR ){
            double load = hoist.getArraySuspensions()[hoist.getUsedIndices()[1]].getWeight();
            valueStr=UtilGraphics.displayDoubleValue(load,0);
        }
        else{
            valueStr="n.a.";
            unitString="";
            showAsterix=false;
        }
        {
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Extended Tilting-point load", valueStr, unitString, showAsterix);
            positionV += deltaV; 
        }
        
        UtilGraphics.drawNameBold( g2D, positionV, positionH,   "Single Hoist Rigging");
        positionV += deltaV;
        
        // With a single hoist, the load comes from the first used suspension, and the hole number
        // is formatted as a whole number.
        if( hoist.getHoistOption()==ArrayHoistSystem.HoistOption.SINGLE_HOIST ){
            int number= hoist.getUsedIndices()[0];
            double load = hoist.getArraySuspensions()[number].getWeight();
            valueStr=UtilGraphics.displayDoubleValue(load,0);
            unitString="[kg]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Single Hoist load", valueStr, unitString, true );
            positionV += deltaV; 
            int holeNumber = hoist.getSingleHoistHoleNumber();
            valueStr=UtilGraphics.displayDoubleValue(holeNumber,0);
            unitString="";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Hole Number", valueStr, unitString );
            positionV += deltaV; 
        }else{
            // Other hoist options still use two rows of n.a. so the layout keeps its height.
            unitString="";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Single Hoist load", "n.a.", unitString );
            positionV += deltaV; 
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Hole Number", "n.a.", unitString );
            positionV += deltaV; 
        }
        {
            String recommendedStr;
            double[] angles;
            int number; 
            // The second frame starts seven eighths of a row above the cursor. At 6.2 rows tall it
            // encloses six rows: controller setting, amplifier count, the System output header,
            // maximum, minimum and difference.
            drawVbegin = positionV - 7*deltaV/8; // position the top
            
            g2D.drawRect(drawHbegin, drawVbegin, Math.abs(310) , Math.abs((int)(deltaV*6.2))); 
            // n.a. is the default and the same string is reused for the amplifier row, so array
            // types other than SPX or LINEX show n.a. on both rows.
            recommendedStr= "n.a.";
            if( _dreamlineData.isArrayType_SPX_OR_LINEX() ){
                angles = arrayData.getSpeakerRelativeAngles(_dreamlineData.getAngleDefineType());
                // The preset number is looked up from the speaker count and the angles between
                // speakers.
                number = RecommendedPresets.getPresetValue( arrayData.getNumberOfSpeakers(), angles  );
                recommendedStr = String.format("%d", number ); 
            }
            unitString="";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Recommended controller setting",  recommendedStr, unitString ); 
            positionV += deltaV;  
            // get the number of amplifiers 
            if( _dreamlineData.isArrayType_SPX_OR_LINEX() ){
                number = arrayData.getNumberOfSpeakers();
                number = RecommendedNumberOfAmplifiers.getNumberOfAmplifiers(number);
                recommendedStr = String.format("%d", number ); 
            } 
            {
                unitString="";
                UtilGraphics.drawNameValuePair(g2D, positionV, positionH, (positionH+deltaH), "Recommended number of amps",  recommendedStr, unitString );
                positionV += deltaV;  
            }
        }   
        // These extremes were fixed when _splLineData was built in updateData, so they match the
        // data on display.
        double maxSPL = _splLineData._maxSPL;
        double maxSPLDist = _splLineData._maxSPLDist;

        double minSPL = _splLineData._minSPL;
        double minSPLDist = _splLineData._minSPLDist;
        valueStr=UtilGraphics.displayDoubleValue( maxSPL  ,1);
        UtilGraphics.drawNameBold( g2D, positionV, positionH,   "System output");
        positionV += deltaV;  
        {
            unitString="[dB]";
            String complexNameString = String.format( "Maximum SPL %c  (at  %s [m])", '\u0023', UtilGeneral.DoubleToString(maxSPLDist, 0));
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), 
               complexNameString,  
               valueStr, unitString );
            positionV += deltaV;  
        }
        valueStr=UtilGraphics.displayDoubleValue(minSPL,1);
        {    
            String complexNameString = String.format("Minimum SPL %c  (at  %s [m])",  '\u0023', UtilGeneral.DoubleToString(minSPLDist, 0) );

            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH),  
                    complexNameString, valueStr, unitString );
            positionV += deltaV;  
        }
        // Spread between the extremes; for example, 110.4 minus 98.1 gives 12.3 dB.
        valueStr=UtilGraphics.displayDoubleValue(maxSPL-minSPL,1);
        {    
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH+indentH, (positionH+deltaH), "Difference",  valueStr, unitString );
            positionV += deltaV;    
        }
        // From here on, drawString is called directly, with the cursor as the text baseline, for a
        // rule line and two footnotes.
        g2D.drawString("_______________________________________", positionH, positionV); 
        positionV += deltaV;  
        g2D.drawString("*", positionH, positionV);  
        g2D.drawString("Exclusive of Fly-Frame and/or Extension-Bar", positionH+15, positionV);  
        positionV += deltaV;  
        g2D.drawString("\u0023", positionH, positionV); 
        g2D.drawString(String.format("For definition of \"rated SPL\" see Help... "),positionH+15,positionV);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        // The etched border outlines the panel on screen.
        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // The layout has only gaps and no child components. It gives the panel a preferred size of
        // 370 by 651 pixels that can stretch to Short.MAX_VALUE; all content is painted.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 370, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 651, Short.MAX_VALUE)
        );
    }
    
    
    /**
     * Demo entry point using a single-hoist array.
     */
    static public void main(String[] args) {
        DreamlineData dreamlineData = new DreamlineData();
        dreamlineData.setArrayType_sync( ArrayDataObjects.ArrayType.SPARC_SPX  );
        DataRigging riggingData = new DataRigging();
        dreamlineData.setRiggingData_sync(riggingData);
        
        // The hoist option is set before updateArrayData, and the hoist system is then replaced
        // with a single-hoist one built from the updated data.
        dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.SINGLE_HOIST);
        dreamlineData.getArrayData().updateArrayData(
        dreamlineData.getRiggingData(), ArrayDataObjects.AngleDefineType.AUTO );
        
        dreamlineData.getArrayData().setArrayHoistSystem(
            ArrayHoistSystem.getSingleHoistArrayHoistSystem(dreamlineData));
        
        PanelPrintProjectInfo panel;
        // The panel starts from its defaults; updateData then replaces them with the sample data.
        panel = new PanelPrintProjectInfo();
        panel.updateData( dreamlineData);
        JFrame frame = new JFrame(); 
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
        frame.setLocation(400, 300); 
        frame.getContentPane().add(panel, BorderLayout.CENTER); 
        // The text field sits below the panel so the frame has a component that can take keyboard
        // focus.
        frame.getContentPane().add(new JTextField("to take focus"), BorderLayout.SOUTH); 
        frame.pack(); 
        frame.setVisible(true); 
    }
    
}
