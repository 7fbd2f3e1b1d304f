/*
 * Works out how a speaker array hangs from its rigging frame and how much weight each hoist
 * carries. getHoistSystem picks one of three builders. The first uses an angle table to choose a
 * single-hoist rigging hole. The second picks the single-hoist hole nearest the shifted centre of
 * gravity. The third splits the speaker weight between two suspension points by the lever rule.
 * Each builder fills a new instance, or returns null, with the hoist and frame options, the
 * weighted suspension points, the used indices and, for single hoists, the rigging holes and
 * chosen hole.
 */
package veltenix;

import veltenix.arraydata.ArrayDataObjects;

import java.awt.geom.Point2D;

/**
 * Getters return the internal arrays and points, so a caller that edits them changes this object;
 * use the copy constructor for a separate state.
 */
public class ArrayHoistSystem {

    /**
     * ERROR marks a centre of gravity outside the frame, an angle too far from the table, or a
     * state not yet computed; FRAME_EXTENSION_BAR is set only by the double-hoist builder.
     */
    public enum FrameOption {ERROR, FRAME_ONLY, FRAME_EXTENSION_BAR}

    public enum HoistOption {ERROR, SINGLE_HOIST, DOUBLE_HOIST}

    /**
     * Both options stay ERROR until a builder sets them.
     */
    FrameOption _frameOption = FrameOption.ERROR;
    HoistOption _hoistOption = HoistOption.ERROR;
    /**
     * Starts as three null slots; setSuspensionPoints and setArraySuspensions replace the whole
     * array, so its length follows the last points given.
     */
    ArraySuspension[] _arraySuspensions = new ArraySuspension[3];
    /**
     * Rotated single-hoist holes; null until a single-hoist builder sets them.
     */
    Point2D[] _singleHoistRiggingHoles = null;
    public Point2D[] getSingleHoistRiggingHoles() {return _singleHoistRiggingHoles;    }
    public void setSingleHoistRiggingHoles(Point2D[] singleHoistRiggingHoles) {_singleHoistRiggingHoles = singleHoistRiggingHoles;    }

    Point2D _centerOfGravityArray = new Point2D.Double(0, 0);
    /**
     * Positions in _arraySuspensions of the hoists in use; the builders put 0 in slot 0, and the
     * double-hoist builder puts 1 or 2 in slot 1.
     */
    int[] _usedIndices = new int[2];
    int _singleHoistHoleNumber = -1; //hole number, indexing starts at 1
    public int getSingleHoistHoleNumber() {return _singleHoistHoleNumber;    }
    public void setSingleHoistHoleNumber(int singleHoistHoleNumber) {_singleHoistHoleNumber = singleHoistHoleNumber;    }
    /**
     * Zero-based index into the rigging holes, one less than _singleHoistHoleNumber; -1 until a
     * single-hoist builder sets it.
     */
    int _singleHoistHoleIndex = -1;
    public int getSingleHoistHoleIndex() {return _singleHoistHoleIndex;    }
    public void setSingleHoistHoleIndex(int singleHoistHoleIndex) {_singleHoistHoleIndex = singleHoistHoleIndex;    }

    public ArrayHoistSystem() {
    }

    ;

    /**
     * The centre of gravity, used indices and suspension array are rebuilt, but the rigging-hole
     * array is shared with the input.
     */
    public ArrayHoistSystem(ArrayHoistSystem input) {
        this();
        this._frameOption = input._frameOption;
        this._hoistOption = input._hoistOption;
        this._centerOfGravityArray = new Point2D.Double(input.getCenterOfGravityArray().getX(), input.getCenterOfGravityArray().getY());
        for (int i = 0; i < input.getUsedIndices().length; i++) {
            this._usedIndices[i] = input.getUsedIndices()[i];
        }
        this._singleHoistHoleNumber = input.getSingleHoistHoleNumber();
        this._singleHoistHoleIndex = input.getSingleHoistHoleIndex();
        this._singleHoistRiggingHoles = input.getSingleHoistRiggingHoles();
        this._arraySuspensions = new ArraySuspension[input.getArraySuspensions().length];
        for (int i = 0; i < _arraySuspensions.length; i++) {
            if (input.getArraySuspensions()[i] != null)
                this._arraySuspensions[i] = new ArraySuspension(input.getArraySuspensions()[i].getPoint(), input.getArraySuspensions()[i].getWeight());
        }
    }


    public FrameOption getFrameOption() {
        return _frameOption;
    }

    public void setFrameOption(FrameOption frameOption) {
        this._frameOption = frameOption;
    }

    public HoistOption getHoistOption() {return _hoistOption;    }

    public void setHoistOption(HoistOption hoistOption) {this._hoistOption = hoistOption; }

    public ArraySuspension[] getArraySuspensions() {        return _arraySuspensions;    }

    public void setArraySuspensions(ArraySuspension[] arraySuspensions) {        this._arraySuspensions = arraySuspensions;    }

    public Point2D getCenterOfGravityArray() {return _centerOfGravityArray;    }

    public void setCenterOfGravityArray(Point2D centerOfGravityArray) {_centerOfGravityArray = centerOfGravityArray;    }

    public int[] getUsedIndices() {return _usedIndices;    }

    /**
     * Copies into the fixed two-element array: a longer input throws
     * ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining entries unchanged.
     */
    public void setUsedIndices(int[] usedIndices) {
        for (int i = 0; i < usedIndices.length; i++) {
            this._usedIndices[i] = usedIndices[i];
        }
    }

    /**
     * Every new suspension starts with weight 0; the double-hoist builder sets the loaded ones
     * afterwards.
     */
    public void setSuspensionPoints(Point2D[] suspensionPoints) {
        _arraySuspensions = new ArraySuspension[suspensionPoints.length];
        ;
        for (int i = 0; i < suspensionPoints.length; i++)
            _arraySuspensions[i] = new ArraySuspension(suspensionPoints[i]);
    }

    /**
     * The double-hoist branch reads the hoist option already stored on the array data, so it must
     * be set beforehand; any other value leads to the single-hoist search.
     */
    public static ArrayHoistSystem getHoistSystem(DreamlineData dreamlineData) {
        ArrayHoistSystem arrayHoistSystem = null;
        if (!dreamlineData.isArrayType_SPX_OR_LINEX()) { //for VelteNix Single Hoist
            arrayHoistSystem = getDreamlineArrayHoistSystem(dreamlineData);
        } else {
            if (dreamlineData.getArrayData().getArrayHoistSystem().getHoistOption() == HoistOption.DOUBLE_HOIST)
                arrayHoistSystem = getDoubleHoistArrayHoistSystem(dreamlineData);
            else
                arrayHoistSystem = getSingleHoistArrayHoistSystem(dreamlineData);
        }
        return arrayHoistSystem;
    }

    public static ArrayHoistSystem getDoubleHoistArrayHoistSystem(DreamlineData dreamlineData) {
        ArrayHoistSystem arrayHoistSystem = new ArrayHoistSystem();
        // Returns an instance with both options ERROR and no weights, not null.
        if (dreamlineData.getArrayData().getArraySuspensionPoints() == null)
            return arrayHoistSystem;
        arrayHoistSystem.setHoistOption(HoistOption.DOUBLE_HOIST);
        // The range tests below need at least three points whose x falls from index 0 to index 2.
        Point2D[] rotatedDoubleHoistFrameSuspensionPoints = dreamlineData.getArrayData().getRotatedArraySuspensionPoints(dreamlineData.getRiggingAngle());
        arrayHoistSystem.setSuspensionPoints(rotatedDoubleHoistFrameSuspensionPoints);

        //calculate array center of gravity without mass and/or position of rigging
        Point2D centerOfGravityArrayA = dreamlineData.getArrayData().calculateArrayCentreOfGravity();
        arrayHoistSystem.setCenterOfGravityArray(centerOfGravityArrayA);
        //translate center of gravity, given the position of rigging
        double x = centerOfGravityArrayA.getX() - dreamlineData.getRiggingData().getForwardBackward();
        double y = centerOfGravityArrayA.getY() - dreamlineData.getRiggingData().getHeight();
        Point2D shiftedCenterGravity = new Point2D.Double(x, y);

        int[] indices = {0, 0};//we will find a and b
        if (shiftedCenterGravity != null) {
            if ((shiftedCenterGravity.getX() > rotatedDoubleHoistFrameSuspensionPoints[0].getX()) ||
                    (shiftedCenterGravity.getX() < rotatedDoubleHoistFrameSuspensionPoints[2].getX())) {
                // Outside the frame the weights stay 0 and the used indices are not updated.
                arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.ERROR);
                return arrayHoistSystem;
            } else if ((shiftedCenterGravity.getX() <= rotatedDoubleHoistFrameSuspensionPoints[0].getX()) &&
                    (shiftedCenterGravity.getX() >= rotatedDoubleHoistFrameSuspensionPoints[1].getX())) {
                arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.FRAME_ONLY);
                indices[1] = 1;
            } else {
                arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.FRAME_EXTENSION_BAR);
                indices[1] = 2;
            }
        }
        arrayHoistSystem.setUsedIndices(indices);
        if (indices != null) {
            //let's calculate how the weight is distributed between A and B hoists
            double a, b, F_a, F_b, F_tot;
            // Taking moments about hoist A gives F_b·b = F_tot·a. With x0 = 100, x1 = 60, xc = 90
            // and F_tot = 200, a = 10 and b = 40, so F_b = 50 and F_a = 150. If the two points
            // share an x, b is 0 and the division yields infinity or NaN.
            a = Math.abs(rotatedDoubleHoistFrameSuspensionPoints[indices[0]].getX() - shiftedCenterGravity.getX());//|a| =|-x_1 + x_c| = | x_c - x_1|
            b = Math.abs(rotatedDoubleHoistFrameSuspensionPoints[indices[0]].getX() - rotatedDoubleHoistFrameSuspensionPoints[indices[1]].getX());//|b| =|-x_1 + x_2| = | x_2 - x_1| (-1 cancels -x_1)
            // Speaker weight only; the single-hoist builders use array plus frame weight instead.
            F_tot = dreamlineData.getArrayData().getArraySpeakersTotalWeight();//counter voltage (tipping) is not taken in account!!!
            F_b = F_tot * a / b;
            F_a = F_tot - F_b;
            double[] masses = {F_a, F_b};
            for (int i = 0; i < 2; i++) { //two hoists ONLY ARRAY
                int index = indices[i];
                // Point 0 gets F_a and point indices[1] gets F_b; the third point keeps weight 0.
                arrayHoistSystem.getArraySuspensions()[index].setWeight(masses[i]);
            }
        }
        return arrayHoistSystem;
    }

    public static ArrayHoistSystem getSingleHoistArrayHoistSystem(DreamlineData dreamlineData) {
        ArrayHoistSystem arrayHoistSystem = new ArrayHoistSystem();
        // Returns null here, unlike the double-hoist builder.
        if (dreamlineData.getArrayData().getSingleHoistFrame() == null) return null;
        arrayHoistSystem.setHoistOption(HoistOption.SINGLE_HOIST);
        Point2D[] vertices = dreamlineData.getArrayData().getRotatedSingleHoistSuspensionPoints(dreamlineData.getRiggingAngle());
        arrayHoistSystem.setSingleHoistRiggingHoles(vertices);

        //calculate array center of gravity without mass and/or position of rigging
        Point2D centerOfGravityArrayA = dreamlineData.getArrayData().calculateArrayCentreOfGravity();
        arrayHoistSystem.setCenterOfGravityArray(centerOfGravityArrayA);
        //translate center of gravity, given the position of rigging
        double x = centerOfGravityArrayA.getX() - dreamlineData.getRiggingData().getForwardBackward();
        double y = centerOfGravityArrayA.getY() - dreamlineData.getRiggingData().getHeight();
        Point2D shiftedCenterGravity = new Point2D.Double(x, y);

        int index = -1;
        // If every hole is 1000 or more away in x, index stays -1 and vertices[index] below
        // throws.
        double distance = 1000;
        // Allows 0.01 of slack at each end and assumes hole x values fall from first to last; the
        // option only flags the case, and a hole is still chosen.
        if ((shiftedCenterGravity.getX() > vertices[0].getX() + 0.01) ||
                (shiftedCenterGravity.getX() < vertices[vertices.length - 1].getX() - 0.01)) {
            arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.ERROR);
        } else {
            arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.FRAME_ONLY);
        }
        //let's find the hole where MMP is
        //minimum distance gives the hole MMP belongs to
        for (int i = 0; i < vertices.length; i++) {
            // The strict < keeps the earlier hole on a tie. With holes at x = 10, 0 and -10 and a
            // centre at 3, the distances are 7, 3 and 13, giving index 1 and hole number 2.
            if (Math.abs(shiftedCenterGravity.getX() - vertices[i].getX()) < distance) {
                distance = Math.abs(shiftedCenterGravity.getX() - vertices[i].getX());
                index = i;
            }
        }
        int[] indices = new int[2];
        indices[0] = 0;
        arrayHoistSystem.setUsedIndices(indices);
        arrayHoistSystem.setSingleHoistHoleIndex(index);
        arrayHoistSystem.setSingleHoistHoleNumber(index + 1);
        double weight = dreamlineData.getArrayData().getArrayPlusFrameTotalWeight();
        Point2D point = vertices[index];//there is only one hoist, the first (0)
        // Replaces the suspension array with a single entry at the chosen hole.
        arrayHoistSystem.setArraySuspensions(new ArraySuspension[]{new ArraySuspension(point, weight)});
        return arrayHoistSystem;
    }

    /**
     * Chooses the hole from the rigging angle alone, through the table in DataAnglesAndHoles,
     * without using the centre of gravity.
     */
    public static ArrayHoistSystem getDreamlineArrayHoistSystem(DreamlineData dreamlineData) {
        ArrayHoistSystem arrayHoistSystem = new ArrayHoistSystem();
        if (dreamlineData.isArrayType_SPX_OR_LINEX()) return null;
        if (dreamlineData.getArrayData().getSingleHoistFrame() == null) return null;
        arrayHoistSystem.setHoistOption(HoistOption.SINGLE_HOIST);
        Point2D[] vertices = dreamlineData.getArrayData().getRotatedSingleHoistSuspensionPoints(dreamlineData.getRiggingAngle());
        arrayHoistSystem.setSingleHoistRiggingHoles(vertices);

        double possibleAngle = DataAnglesAndHoles.getNearestAngle(dreamlineData.getRiggingAngle());
        // An angle more than 1 away from the nearest table angle gives ERROR, but a hole is still
        // assigned.
        if(Math.abs(possibleAngle - dreamlineData.getRiggingAngle()) > 1){
            arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.ERROR);
        }else{
            arrayHoistSystem.setFrameOption(ArrayHoistSystem.FrameOption.FRAME_ONLY);
        }
        int holeNumber = DataAnglesAndHoles.getNearestRiggingHole(dreamlineData.getRiggingAngle());
        int[] indices = new int[2];
        indices[0] = 0;
        arrayHoistSystem.setUsedIndices(indices);
        // The table's hole number starts at 1; a number of 0 or beyond the hole count makes
        // vertices[holeNumber - 1] throw.
        arrayHoistSystem.setSingleHoistHoleIndex(holeNumber - 1);
        arrayHoistSystem.setSingleHoistHoleNumber(holeNumber);
        double weight = dreamlineData.getArrayData().getArrayPlusFrameTotalWeight();
        Point2D point = vertices[holeNumber - 1];//there is only one hoist, the first (0)
        arrayHoistSystem.setArraySuspensions(new ArraySuspension[]{new ArraySuspension(point, weight)});
        return arrayHoistSystem;
    }

    /**
     * Returns, for each single-hoist hole at rigging angle 0, the direction in degrees from the
     * hole to the array's centre of gravity, or null without a frame.
     */
    public static double[] getSingleHoistSuspensionPointsAngles(DreamlineData dreamlineDataInput){
        double[] riggingAngles = null;//at MMP between this point and suspension point
        if (dreamlineDataInput.getArrayData().getSingleHoistFrame() == null) return null;
        //We need to create a local DreamlineData to put the hanging pieces between 0 and -angle, as usual
        DreamlineData localDreamlineData = new DreamlineData();
        // The rigging object taken from the input is set to zero offset and height 100, then
        // handed to the local data.
        DataRigging localRiggingData = dreamlineDataInput.getRiggingData();
        localDreamlineData.setRiggingAngle(0.0);
        localRiggingData.setForwardBackward(0.0);
        localRiggingData.setHeight(100);
        localDreamlineData.setRiggingData_sync(localRiggingData);
        ArrayDataObjects.AngleDefineType angleDefine =  dreamlineDataInput.getAngleDefineType();
        localDreamlineData.setAngleDefineType_sync(angleDefine);
        double[] angles = dreamlineDataInput.getArrayData().getSpeakerRelativeAngles(angleDefine);//input angles
        localDreamlineData.getArrayData().setSpeakerRelativeAngles_sync(angles,angleDefine);
        localDreamlineData.getArrayData().updateArrayData(localRiggingData, angleDefine);
        // Holes and centre of gravity are read from the input's array data, with the holes
        // unrotated.
        Point2D[] vertices = dreamlineDataInput.getArrayData().getRotatedSingleHoistSuspensionPoints(0.0);
        Point2D centerOfGravityArrayA = dreamlineDataInput.getArrayData().calculateArrayCentreOfGravity();
        riggingAngles = new double[vertices.length];
        for(int i=0; i<vertices.length;i++){
            double dx = centerOfGravityArrayA.getX() - vertices[i].getX();
            double dy = centerOfGravityArrayA.getY() - vertices[i].getY();
            // Flips y before atan2. For a centre at (0, -50) and a hole at (0, 0), dy becomes 50,
            // so atan2 gives 90 and the printed value is 0.
            dy *= -1;
            // The stored value runs from -180 to 180; only the printed line subtracts 90.
            riggingAngles[i] = Math.toDegrees(Math.atan2(dy, dx)) ;//compass orientation (0 deg is west) 90 ° rotation needed
            System.out.println(String.format("        MMP   (%.2f, %.2f) vertex (%.2f, %.2f)", centerOfGravityArrayA.getX(), centerOfGravityArrayA.getY(), vertices[i].getX(), vertices[i].getY() ));
            System.out.println(String.format("i: %d (dx,dy) (%.2f, %.2f) angle: %f",i, dx, dy, riggingAngles[i]-90 ));

        }
        return riggingAngles;
    }

    /**
     * Reports only the hoist option; ERROR or null gives "Error Hoist".
     */
    @Override
    public String toString(){
        String output = "";
        if(this.getHoistOption() == HoistOption.DOUBLE_HOIST)
            output += "Double Hoist";
        else if(this.getHoistOption() == HoistOption.SINGLE_HOIST)
            output += "Single Hoist";
        else
            output += "Error Hoist";

        return output;
    }
}
