/*
 * Holds the complete editable state of a speaker-array layout: project information, audience
 * zones, stage, rigging, the current array description with a pool of per-type array descriptions,
 * plot dB and bandwidth settings, SPL range points and units. The geometry methods derive room
 * extents and audience heights from the active audience zones, the stage and the rigging.
 * readFromFile starts from a default instance and overrides a field only when its property parses,
 * in an order where later steps depend on earlier ones, then recomputes the auto angles.
 * writeToFile writes the same keys back. The type switch and the copy constructor take _arrayData
 * out of _arrayDataObjects rather than building a new one.
 */
package veltenix;

import veltenix.arraydata.ArrayData;
import veltenix.arraydata.ArrayDataDreamline;
import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.ResultDouble;
import veltenix.util.ResultInteger;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilProperties;
import veltenix.util.UtilUnits;

import java.awt.geom.Line2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Serializable marker only; the settings file itself is a key/value properties file written and
 * parsed field by field below.
 */
public class DreamlineData implements Serializable {

    /**
     * Relative name, so java.io.File resolves it against the process working directory. The field
     * is not final, so it can be reassigned before ReadSettingsStartup or WriteSettingsOnExit run.
     */
    public static String DreamlineSettingsFile="DreamlineSettings.dreamline";
    
    /**
     * Lower bound for getAuditoriumHeight before the other floors apply.
     */
    public static final double ArrayHeight=3.0;
    /**
     * Added to the rigging height as a floor in getAuditoriumHeight, and used on its own as a
     * floor in getAuditoriumLength.
     */
    public static final double ArrayDepth=1.0;
    /**
     * Minimum returned by getAuditoriumLength; also added to the rigging forward/backward offset
     * for a further floor.
     */
    static final double AuditoriumMinLength=5.0;
    static final double AuditoriumMinHeight=5.0;
    
    /**
     * Horizontal start of the auditorium when the stage is inactive; getAuditoriumBegin replaces
     * it with the negated stage depth otherwise.
     */
    static final double AuditoriumLengthBegin=-4.0;
    static final double AuditoriumHeightBegin=0.0;
    
    public static final int FrequencySpeakersOnOffThreshold=1000;
    
    /**
     * Fallback height returned by getAudienceHeightFromDistance when no active zone covers the
     * requested distance.
     */
    static final double FixedAudienceReferenceHeight=1.0;
    
    /**
     * Chooses which stored angle set getRiggingAngle reads, and whether setRiggingAngle writes
     * anything (MANUAL only).
     */
    private ArrayDataObjects.AngleDefineType _angleDefineType=ArrayDataObjects.AngleDefineType.AUTO;
    
    /**
     * This initial array is replaced in the constructor by DataAudience.generateAudienceData, so
     * its length is whatever that factory returns.
     */
    private DataAudience[] _audienceData=new DataAudience[3];
    
    private DataStage _stageData;
    private DataRigging _riggingData;
    
    private ArrayData _arrayData;
    private ArrayDataObjects _arrayDataObjects;
    
    private DataBandwidth _bandwidthData;
    
    private DataPlotDBLevels _plotDBLevelsData;

    /**
     * Default reference distance, persisted under "referenceDistance".
     */
    private double _referenceDistance=15.0;
    
    /**
     * Defaults for the dB bounds, persisted as "minDB" and "maxDB".
     */
    private double _minDB=108.0, _maxDB=150.0;
    
    /**
     * Two-point SPL range: index 0 of the distances pairs with index 0 of the values (10 with 120,
     * 20 with 126 by default). These are not among the keys writeToFile writes, so a loaded
     * instance keeps the constructor values.
     */
    private double[] _splRangeDistances=new double[2];
    private double[] _splRangeValues=new double[2];
    
    private DataProjectInformation _projectInformation;
        
    private UtilUnits _units;
    
    /**
     * Builds a default instance: a project dated now, parts from their generate factories,
     * DREAMLINE array data, default SPL range points and AUTO angle mode. readFromFile and the
     * copy constructor both start from this state.
     */
    public DreamlineData() {
        
        Date date=new Date();
        _projectInformation=new DataProjectInformation("name", "location",date);
        _audienceData=DataAudience.generateAudienceData();
        _stageData=DataStage.generateStageData();
        _riggingData=DataRigging.generateRiggingData();
        // This standalone ArrayDataDreamline is separate from the pool built a few lines later;
        // setArrayType later replaces it with a pool entry.
        _arrayData=new ArrayDataDreamline();
        _plotDBLevelsData = new DataPlotDBLevels();
        
        _bandwidthData=new DataBandwidth();
        
        _splRangeDistances[0]=10.0;
        _splRangeDistances[1]=20.0;
        _splRangeValues[0]=120.0;
        _splRangeValues[1]=126.0;
        
        _arrayDataObjects=new ArrayDataObjects();
        
        _angleDefineType=ArrayDataObjects.AngleDefineType.AUTO;
        
        _units=new UtilUnits();
        
    }
    
    /**
     * Deep copy. this() first builds every default part, and each part is then replaced by a copy
     * of the input's. The audience loop runs over this instance's array length, so the input needs
     * at least that many zones.
     */
    public DreamlineData(DreamlineData input) {
        this();
        
        this._projectInformation=new DataProjectInformation(input.getProjectInformation());
        
        for (int i=0;i<_audienceData.length;i++) {
            _audienceData[i]=new DataAudience(input.getAudienceData()[i]);
        }
        
        this._stageData=new DataStage(input.getStageData());
        this._riggingData=new DataRigging(input.getRiggingData());
        this._plotDBLevelsData=new DataPlotDBLevels(input.get_plotDBLevelsData());
        this._bandwidthData=new DataBandwidth(input.getBandwidthData());
        // Elements are copied one by one so the two instances do not share the SPL arrays.
        this._splRangeDistances[0]=input._splRangeDistances[0];
        this._splRangeDistances[1]=input._splRangeDistances[1];
        this._splRangeValues[0]=input._splRangeValues[0];
        this._splRangeValues[1]=input._splRangeValues[1];
        
        this._minDB=input._minDB;
        this._maxDB=input._maxDB;
        
        // The pool is copied first and the current array is then looked up in the copy by type.
        // The new instance's _arrayData therefore belongs to its own pool, not to the input's.
        this._arrayDataObjects=new ArrayDataObjects(input._arrayDataObjects);
        this._arrayData=this._arrayDataObjects.getArrayDataOfType(input._arrayData.getArrayType());
        this._angleDefineType=input.getAngleDefineType();
        
        this._referenceDistance=input._referenceDistance;
        this._units=new UtilUnits(input._units);
    }
    
    /**
     * True only for the two SPARC types (LINEX and SPX).
     */
    public boolean isArrayType_SPX_OR_LINEX() {
        if (getArrayType()==ArrayDataObjects.ArrayType.SPARC_LINEX || getArrayType()==ArrayDataObjects.ArrayType.SPARC_SPX) {
            return true;
        } else {
            return false;
        }
    }
    
    public UtilUnits getUnits() {
        return _units;
    }
    
    /**
     * Stores a new UtilUnits built from the argument, unlike most setters here, which keep the
     * caller's reference.
     */
    public void setUnits(UtilUnits units) {
        _units=new UtilUnits(units);
    }
    
    public DataProjectInformation getProjectInformation() {
        return _projectInformation;
    }
    
    /**
     * Keeps the given reference; no copy is made.
     */
    public void setProjectInformation(DataProjectInformation _projectInformation) {
        this._projectInformation = _projectInformation;
    }
    
    /**
     * The _sync setters lock on this instance. The matching getters are not synchronized.
     */
    public synchronized void setAngleDefineType_sync(ArrayDataObjects.AngleDefineType type) {
        _angleDefineType=type;
    }
    
    public ArrayDataObjects.AngleDefineType getAngleDefineType() {
        return _angleDefineType;
    }
    
    public boolean isAngleDefineType_Manual() {
        if (_angleDefineType==ArrayDataObjects.AngleDefineType.MANUAL) {
            return true;
        } else {
            return false;
        }
    }
    
    public int getNumberOfSpeakers() {
        return _arrayData.getNumberOfSpeakers();
    }
    
    /**
     * Changes the speaker count of the current array type only; other pool entries keep their own
     * counts.
     */
    public synchronized void setNumberOfSpeakers_sync(int number) {
        _arrayData.setNumberOfSpeakers(number);
    }
    
    public ArrayData get_arrayData() {
        return _arrayData;
    }
    
    public void set_arrayData(ArrayData _arrayData) {
        this._arrayData = _arrayData;
    }
    
    public DataAudience[] get_audienceData() {
        return _audienceData;
    }
    
    public void set_audienceData(DataAudience[] _audienceData) {
        this._audienceData = _audienceData;
    }
    
    public double get_maxDB() {
        return _maxDB;
    }
    
    public void set_maxDB(double _maxDB) {
        this._maxDB = _maxDB;
    }
    
    public double get_minDB() {
        return _minDB;
    }
    
    public void set_minDB(double _minDB) {
        this._minDB = _minDB;
    }
    
    /**
     * Returns the internal array, so writes through it change this object.
     */
    public double[] get_splRangeDistances() {
        return _splRangeDistances;
    }
    
    /**
     * Replaces the array reference outright, whereas setSPLRangeDistances copies two elements into
     * the existing array.
     */
    public void set_splRangeDistances(double[] _splRangeDistances) {
        this._splRangeDistances = _splRangeDistances;
    }
    
    public double[] get_splRangeValues() {
        return _splRangeValues;
    }
    
    public void set_splRangeValues(double[] _splRangeValues) {
        this._splRangeValues = _splRangeValues;
    }
    
    public DataStage get_stageData() {
        return _stageData;
    }
    
    public void set_stageData(DataStage _stageData) {
        this._stageData = _stageData;
    }
    
    public double getReferenceDistance() {
        return _referenceDistance;
    }
    
    public void setReferenceDistance(double _referenceDistance) {
        this._referenceDistance = _referenceDistance;
    }
    
    
    public DataBandwidth get_bandwidthData() {
        return _bandwidthData;
    }
    
    public void set_bandwidthData(DataBandwidth _bandwidthData) {
        this._bandwidthData = _bandwidthData;
    }
    
    public DataPlotDBLevels get_plotDBLevelsData() {
        return _plotDBLevelsData;
    }
    
    public void set_plotDBLevelsData(DataPlotDBLevels _plotDBLevelsData) {
        this._plotDBLevelsData = _plotDBLevelsData;
    }
    
    /**
     * Only in MANUAL mode; in AUTO this does nothing. The rigging angle is stored negated as the
     * first relative speaker angle. For example, 5.0 writes -5.0 into manualAngles[0], and
     * getRiggingAngle then returns 5.0.
     */
    public void setRiggingAngle(double riggingAngle) {
        if (_angleDefineType==ArrayDataObjects.AngleDefineType.MANUAL) {
            double[] manualAngles=_arrayData.getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
            manualAngles[0]=-1.0*riggingAngle;
            _arrayData.setSpeakerRelativeAngles_sync(manualAngles,ArrayDataObjects.AngleDefineType.MANUAL);
            
        }
    }
    
    /**
     * Reads index 0 of the angle set for the current mode and flips its sign, mirroring
     * setRiggingAngle.
     */
    public double getRiggingAngle() {
        return -1.0*_arrayData.getSpeakerRelativeAngles(_angleDefineType)[0];
    }
    
    /**
     * Same lookup as setArrayType, but holds the instance lock. readFromFile uses this variant
     * through getArrayTypeFromProperties.
     */
    public synchronized void setArrayType_sync(ArrayDataObjects.ArrayType arrayType) {
        _arrayData=_arrayDataObjects.getArrayDataOfType(arrayType);
    }
    
    public void setArrayType(ArrayDataObjects.ArrayType arrayType) {
        _arrayData=_arrayDataObjects.getArrayDataOfType(arrayType);
    }
    
    public ArrayDataObjects.ArrayType getArrayType() {
        return getArrayData().getArrayType();
    }
    
    public DataBandwidth getBandwidthData() {
        return _bandwidthData;
    }
    
    /**
     * No bounds check; an index outside the audience array throws ArrayIndexOutOfBoundsException.
     */
    public DataAudience getAudienceDataElement(int index) {
        return _audienceData[index];
    }
    
    /**
     * Iterates over the argument's length, so a longer argument than the stored array throws
     * partway, after the earlier zones have been replaced. Each element is stored as a copy.
     */
    public synchronized void setAudienceDataArray_sync(DataAudience[] audienceDataArray) {
        for (int i=0;i<audienceDataArray.length;i++) {
            setAudienceDataElement(i,audienceDataArray[i]);
        }
    }
    
    /**
     * Reads distance element 0 for the console message before copying, so a null argument fails
     * here. The stored zone is a new DataAudience built from the argument.
     */
    public void setAudienceDataElement(int index,DataAudience audienceData) {
        System.out.println(String.format("setAudienceDataElement input: %f",audienceData.getDistanceElement(0)));
        _audienceData[index]=new DataAudience(audienceData);
    }
    
    public DataAudience[] getAudienceData() {
        return _audienceData;
    }
    
    public synchronized void setStageData_sync(DataStage stageData) {
        _stageData=stageData;
    }
    
    public double[] getSPLRangeValues() {
        return _splRangeValues;
    }
    
    /**
     * Copies only the first two values into the existing array; extra elements are ignored and
     * fewer than two throw.
     */
    public void setSPLRangeValues(double[] values) {
        _splRangeValues[0]=values[0];
        _splRangeValues[1]=values[1];
    }
    
    public double[] getSPLRangeDistances() {
        return _splRangeDistances;
    }
    
    /**
     * Same two-element copy as setSPLRangeValues, for the distances.
     */
    public void setSPLRangeDistances(double[] values) {
        _splRangeDistances[0]=values[0];
        _splRangeDistances[1]=values[1];
    }
    
    public DataStage getStageData() {
        return _stageData;
    }
    
    public synchronized void setRiggingData_sync(DataRigging riggingData) {
        _riggingData=riggingData;
    }
    
    public DataRigging getRiggingData() {
        return _riggingData;
    }
    
    public void setArrayData(ArrayData arrayData) {
        _arrayData=arrayData;
    }
    
    public ArrayData getArrayData() {
        return _arrayData;
    }
    
    
    public double getMinDB() {
        return _minDB;
    }
    
    public double getMaxDB() {
        return _maxDB;
    }
    
    public void setMinDB(double value) {
        _minDB=value;
    }
    
    public void setMaxDB(double value) {
        _maxDB=value;
    }
    
    /**
     * Bounding line of all active audience zones. The start point takes the smallest first-row
     * distance and height, and the end point takes the largest last-row distance and height.
     * Example: zone A with first row (5, 1) and last row (20, 3), and zone B with first row (22,
     * 3) and last row (40, 8), give the line (5, 1)-(40, 8).
     */
    public Line2D.Double getAudienceRange() {
        
        boolean audienceIsThere=false;
        double y;
        double x;
        Line2D.Double line=new Line2D.Double();
        // Starting bounds 1000 and 0 cap the result: a minimum above 1000 reports 1000, and a
        // maximum below 0 reports 0.
        double minX=1000.0;
        double maxX=0.0;
        double minY=1000.0;
        double maxY=0.0;
        
        DataAudience[] audienceData=getAudienceData();
        for (int i=0;i<audienceData.length;i++) {
            if (audienceData[i].isActive()) {
                audienceIsThere=true;
                y=audienceData[i].getDistanceLastRowVerticalWithOffset();
                if (y>maxY) {maxY=y;}
                y=audienceData[i].getDistanceFirstRowVerticalWithOffset();
                if (y<minY) {minY=y;}
                x=audienceData[i].getDistanceLastRowHorizontal();
                if (x>maxX) {maxX=x;}
                x=audienceData[i].getDistanceFirstRowHorizontal();
                if (x<minX) {minX=x;}
            }
        }
        
        if (audienceIsThere) {
            
            line.x1=minX;
            line.y1=minY;
            
            line.x2=maxX;
            line.y2=maxY;
            
        } else {
            
            // With no active zone the line collapses to the origin, so callers get a zero-length
            // line rather than the 1000/0 starting bounds.
            line.y2=line.x2=line.y1=line.x1=0.0;
        }
        
        return line;
        
    }

    
    /**
     * Linear interpolation of audience height between the first and last row of the first active
     * zone whose horizontal span contains xValue. withOffset selects the vertical values that
     * include the zone offset. Example: first row at x=10, height 1, and last row at x=30, height
     * 5; x=20 gives xFrac 0.5 and a height of 3.0.
     */
    public double getAudienceHeightFromDistance(double xValue,boolean withOffset) {
        
        double returnValue=FixedAudienceReferenceHeight;
        double xFrac;
        
        Boolean found=false;
        
        DataAudience[] audienceData=getAudienceData();
        // The loop stops at the first match, so where zones overlap the lowest index wins.
        for (int i=0;i<audienceData.length && !found;i++) {
            if (audienceData[i].isActive() && 
                    xValue>=audienceData[i].getDistanceFirstRowHorizontal() &&
                        xValue<=audienceData[i].getDistanceLastRowHorizontal()) {
                        
                // A zone whose first and last horizontal distances are equal gives 0/0 here, which
                // yields NaN in double arithmetic.
                xFrac=(xValue-audienceData[i].getDistanceFirstRowHorizontal())/(audienceData[i].getDistanceLastRowHorizontal()-audienceData[i].getDistanceFirstRowHorizontal());
                if (withOffset) {
                    returnValue=audienceData[i].getDistanceFirstRowVerticalWithOffset()+xFrac*(audienceData[i].getDistanceLastRowVerticalWithOffset()-audienceData[i].getDistanceFirstRowVerticalWithOffset());
                } else {
                    returnValue=audienceData[i].getDistanceFirstRowVertical()+xFrac*(audienceData[i].getDistanceLastRowVertical()-audienceData[i].getDistanceFirstRowVertical());
                }
                found=true;
            }
        }
        
        // Returns FixedAudienceReferenceHeight (1.0) when no active zone spans xValue.
        return returnValue;
        
    }
 
    
    /**
     * Highest first-row or last-row height (with offset) among active zones, then raised to at
     * least ArrayHeight, the rigging height plus ArrayDepth, and AuditoriumMinHeight, in that
     * order. Example: highest row 4.0 and rigging height 7.0 give 8.0; with no active zone and
     * rigging height 2.0 the result is 5.0.
     */
    public double getAuditoriumHeight() {
        
        double maxHeight=0.0;
        double heightRow=0.0;
        
        DataAudience[] audienceData=getAudienceData();
        for (int i=0;i<audienceData.length;i++) {
            if (audienceData[i].isActive()) {
                heightRow=audienceData[i].getDistanceFirstRowVerticalWithOffset();
                if (maxHeight<heightRow) {maxHeight=heightRow;}
                heightRow=audienceData[i].getDistanceLastRowVerticalWithOffset();
                if (maxHeight<heightRow) {maxHeight=heightRow;}
            }
        }
        
        if (maxHeight<ArrayHeight) {maxHeight=ArrayHeight;}
        if (maxHeight<getRiggingData().getHeight()+ArrayDepth) {maxHeight=getRiggingData().getHeight()+ArrayDepth;}
        if (maxHeight<AuditoriumMinHeight) {maxHeight=AuditoriumMinHeight;}
        
        return maxHeight;
        
    }
    

    /**
     * The auditorium starts behind the array origin: at minus the stage depth when the stage is
     * active (depth 6 gives -6), otherwise at -4.
     */
    public double getAuditoriumBegin() {
        
        double auditoriumBegin=AuditoriumLengthBegin;
        if (getStageData().isActive()) {
            auditoriumBegin=-1.0*getStageData().getDepth();
        }
        
        return auditoriumBegin;
        
    }
    
    /**
     * Farthest first-row or last-row horizontal distance among active zones, raised to at least
     * ArrayDepth, AuditoriumMinLength and the rigging forward/backward offset plus
     * AuditoriumMinLength. Example: last row at 30 with offset 2 gives 30; no active zone with
     * offset 3 gives 8.
     */
    public double getAuditoriumLength() {
        
        double maxLength=0.0;
        double lengthRow=0.0;
        
        DataAudience[] audienceData=getAudienceData();
        for (int i=0;i<audienceData.length;i++) {
            if (audienceData[i].isActive()) {
                lengthRow=audienceData[i].getDistanceFirstRowHorizontal();
                if (lengthRow>maxLength) maxLength=lengthRow;
                lengthRow=audienceData[i].getDistanceLastRowHorizontal();
                if (lengthRow>maxLength) maxLength=lengthRow;
            }
        }
        
        if (maxLength<ArrayDepth) {maxLength=ArrayDepth;}
        if (maxLength<AuditoriumMinLength) {maxLength=AuditoriumMinLength;}
        if (maxLength<getRiggingData().getForwardBackward()+AuditoriumMinLength) {maxLength=getRiggingData().getForwardBackward()+AuditoriumMinLength;}
        
        return maxLength;
        
    }


    /**
     * Returns a default instance unless the settings file exists in the working directory and
     * reads without error. readFromFile's result is assigned only when it returns, so any
     * exception leaves the defaults in place after the stack trace is printed.
     */
    public static DreamlineData ReadSettingsStartup() {
       
        DreamlineData dreamlineData;
        int loaded;
                
        dreamlineData=new DreamlineData();
        loaded=0; // not loaded
        
        try{
            
            File fFile = new File(DreamlineSettingsFile);

            if(fFile.exists()) {
                System.out.println("Read startup settingsfile: "+fFile.getAbsolutePath());
                dreamlineData=DreamlineData.readFromFile(fFile.getAbsolutePath());
                loaded=2; // loaded from a file
            }

        } catch (Exception ex) {
            System.out.println("ReadSettingsStartup error");
            ex.printStackTrace();
        }
       
        return dreamlineData;
        
    }
    
    
    /**
     * Speaker count for one SPARC type, written into that type's pool entry and not necessarily
     * the current array. A value that does not parse, or falls outside 1 to 24, becomes 12; for
     * example "30" gives 12.
     */
    private void getArrayNumberOfSpeakersFromProperties(ArrayDataObjects.ArrayType arrayType,UtilProperties properties) {
        int number=0;
        ResultInteger intResult=null;
                
        if (arrayType==ArrayDataObjects.ArrayType.SPARC_LINEX) {
            intResult=UtilGeneral.StringToIntegerResult(properties.getProperty("numberOfSpeakersLinex"));
        } else if (arrayType==ArrayDataObjects.ArrayType.SPARC_SPX) {
            intResult=UtilGeneral.StringToIntegerResult(properties.getProperty("numberOfSpeakersSPX"));
        }
        
        if (intResult.isState()) {
            number=intResult.getNumber();
        }
        if (number<=0 || number>24) {
            number=12;
        }

        _arrayDataObjects.getArrayDataOfType(arrayType).setNumberOfSpeakers(number);
        
    }
    
    /**
     * Exact, case-sensitive match against four names. A missing property or any other text selects
     * DREAMLINE. This sets _arrayData, which getAnglesFromProperties relies on next.
     */
    private void getArrayTypeFromProperties(UtilProperties properties) {
        
        boolean typeSet=false;
        String tmpStr=null;
        
        tmpStr=properties.getProperty("arrayType");
        if (tmpStr!=null) {
            
            if (tmpStr.compareTo("Dreamline")==0) {
                setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE);
                typeSet=true;
            } else if (tmpStr.compareTo("Dreamline Designer")==0) {
                setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER);
                typeSet=true;
            } else if (tmpStr.compareTo("Linex")==0) {
                setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_LINEX);
                typeSet=true;
            } else if (tmpStr.compareTo("SPX")==0) {
                setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_SPX);
                typeSet=true;
            }
        }
        
        if (!typeSet) {
            setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE);
        }

    }
    
    /**
     * Fills 24 AUTO angles for the current array. Entries that fail to parse, and positions past
     * the end of the stored list, fall back to that array's default angle at the same index. The
     * stored list may hold at most 24 entries.
     */
    private void getAnglesFromProperties(UtilProperties properties) {
        String[] strings=properties.fetchArray("arraySpeakerRelativeAngles");
        double[] angles=new double[24];
        ResultDouble dblResult;
        for (int i=0;i<strings.length;i++) {
            dblResult=UtilGeneral.StringToDoubleResultUSLocale(strings[i]);
            if (dblResult.isState()) {
                angles[i]=dblResult.getNumber();
            } else {
                angles[i]=getArrayData().getDefaultAngles()[i];
            }
        }
        for (int i=strings.length;i<24;i++) {
            angles[i]=getArrayData().getDefaultAngles()[i];
        }
        getArrayData().setSpeakerRelativeAngles_sync(angles,ArrayDataObjects.AngleDefineType.AUTO);
        
    }
    
    /**
     * Reads the MANUAL angles of one type into that type's pool entry. SPARC types read 24 values.
     * Dreamline types read 12, taking only index 0 from the file and filling 1 to 11 from the
     * fixed differences, so indices 12 to 23 stay 0.
     */
    private boolean getManualAnglesFromProperties(ArrayDataObjects.ArrayType arrayType,UtilProperties properties) {
        boolean status=true;
        String[] strings=null;
        ResultDouble dblResult;
        double[] angles=new double[24];
        
        if (arrayType==ArrayDataObjects.ArrayType.SPARC_LINEX) {
            strings=properties.fetchArray("arrayAnglesManualLinex");
        } else if (arrayType==ArrayDataObjects.ArrayType.SPARC_SPX) {
            strings=properties.fetchArray("arrayAnglesManualSPX");
        } else if (arrayType==ArrayDataObjects.ArrayType.DREAMLINE) {
            strings=properties.fetchArray("arrayAnglesManualDreamline");
        } else if (arrayType==ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER) {
            strings=properties.fetchArray("arrayAnglesManualDreamlineDesigner");
        } else {
            status=false;
        }
        
        // status is false for an unknown type or after any parse failure. In that case nothing is
        // stored and the pool entry keeps its previous manual angles.
        if (status) {
            
            int number=24;
            if (arrayType==ArrayDataObjects.ArrayType.DREAMLINE || arrayType==ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER) {
                number=12;
            }
            
            for (int i=0;i<number;i++) {

                // for Dreamline arrays only the first angle is read, the others are fixed
                if (i>=1 && (arrayType==ArrayDataObjects.ArrayType.DREAMLINE || arrayType==ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER)) {
                    angles[i]=ArrayDataDreamline.FIXED_SpeakerAnglesDifferences[i];
                } else {
                    dblResult=UtilGeneral.StringToDoubleResultUSLocale(strings[i]);
                    if (dblResult.isState()) {
                        angles[i]=dblResult.getNumber();
                    } else {
                        status=false;
                    }
                }
            }
        }
        
        if (status) {
            _arrayDataObjects.getArrayDataOfType(arrayType).setSpeakerRelativeAngles_sync(angles,ArrayDataObjects.AngleDefineType.MANUAL);
        }
        
        return status;
        
    }
    
    /**
     * Only the exact text "manual" selects MANUAL; a missing or different value gives AUTO.
     */
    private void getAngleDefineFromProperties(UtilProperties properties) {
        
        String tmpStr=properties.getProperty("angleDefineType");
        if (tmpStr!=null && tmpStr.compareTo("manual")==0) {
            setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.MANUAL);
        } else {
            setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.AUTO);
        }
        
    }
    
    /**
     * Active flags for the two Dreamline types, read from a stored list of at least 24 entries.
     * Boolean.parseBoolean returns true only for "true" in any case, so other text gives false.
     */
    private void getSpeakersActiveStateFromProperties(ArrayDataObjects.ArrayType arrayType,UtilProperties properties) {
        boolean[] states=new boolean[24];
        String[] strings=null;
        
        if (arrayType==ArrayDataObjects.ArrayType.DREAMLINE) {
            strings=properties.fetchArray("arraySpeakerActiveStatesDreamline");
        } else if (arrayType==ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER) {
            strings=properties.fetchArray("arraySpeakerActiveStatesDreamlineDesigner");
        }
        
        for (int i=0;i<24;i++) {
            states[i]=true;
            states[i]=Boolean.parseBoolean(strings[i]);
        }
        
        // DREAMLINE couples neighbours: speaker 0 off also turns off 1 and 2, speaker 11 off turns
        // off 9 and 10, and 3 to 8 are always on. Example: "false;true;true;..." leaves 0, 1 and 2
        // off. DREAMLINE_DESIGNER keeps the flags as read.
        if (arrayType==ArrayDataObjects.ArrayType.DREAMLINE) {
            if (!states[0]) {
                states[2]=false;
                states[1]=false;
            }
            if (!states[11]) {
                states[9]=false;
                states[10]=false;
            }
            for (int i=3;i<9;i++) {
                states[i]=true;
            }

        }
        
        _arrayDataObjects.getArrayDataOfType(arrayType).setSpeakersActiveStates_sync(states);
        
    }
    
    /**
     * Loads the properties into a fresh default instance; any key that is missing or does not
     * parse keeps the default value. Call order matters: speaker counts, then array type, then the
     * AUTO angles for that type, then per-type states and manual angles, then the angle mode, and
     * finally an AUTO recompute from the finished instance.
     */
    public static DreamlineData readFromFile(String filename) throws IOException, FileNotFoundException, ClassNotFoundException {        
        
        String tmpStr;
        UtilProperties defaultProps = new UtilProperties();
        try (FileInputStream in = new FileInputStream(filename)) {
            defaultProps.load(in);
        }
        
        DreamlineData dreamlineData=new DreamlineData();
        
        dreamlineData.setProjectInformation(DataProjectInformation.getFromProperties(defaultProps));
        
        tmpStr=defaultProps.getProperty("unit");
        // Only the exact text "IMPERIAL" selects imperial units; anything else, including a
        // missing key, gives SI.
        UtilUnits units=new UtilUnits("IMPERIAL".equals(tmpStr) ? UtilUnits.UnitType.IMPERIAL : UtilUnits.UnitType.SI);
        dreamlineData.setUnits(units);
        
        ResultDouble dblResult;
        ResultInteger intResult;
        
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("referenceDistance"));
        if (dblResult.isState()) {
            dreamlineData.setReferenceDistance(dblResult.getNumber());
        }
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("minDB"));
        if (dblResult.isState()) {
            // Assigns the fields directly, with no check that minDB stays below maxDB.
            dreamlineData._minDB=dblResult.getNumber();
        }
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("maxDB"));
        if (dblResult.isState()) {
            dreamlineData._maxDB=dblResult.getNumber();
        }

        // The rigging object is edited in place and then set back, so the final setter stores the
        // same reference.
        DataRigging riggingData=dreamlineData.getRiggingData();
       
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("riggingAngle"));
        if (dblResult.isState()) {
            riggingData.setAngleVertical(dblResult.getNumber());
        }
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("riggingAngleHorizontal"));
        if (dblResult.isState()) {
            riggingData.setAngleHorizontal(dblResult.getNumber());
        }
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("riggingHeight"));
        if (dblResult.isState()) {
            riggingData.setHeight(dblResult.getNumber());
        }
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("riggingForwardBackward"));
        if (dblResult.isState()) {
            riggingData.setForwardBackward(dblResult.getNumber());
        }
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("riggingLeftRight"));
        if (dblResult.isState()) {
            riggingData.setLeftRight(dblResult.getNumber());
        }
        dreamlineData.setRiggingData_sync(riggingData);
        
        dreamlineData.getArrayNumberOfSpeakersFromProperties(ArrayDataObjects.ArrayType.SPARC_LINEX,defaultProps);
        dreamlineData.getArrayNumberOfSpeakersFromProperties(ArrayDataObjects.ArrayType.SPARC_SPX,defaultProps);
        dreamlineData.getArrayTypeFromProperties(defaultProps);
        dreamlineData.getAnglesFromProperties(defaultProps);
        dreamlineData.getSpeakersActiveStateFromProperties(ArrayDataObjects.ArrayType.DREAMLINE,defaultProps);
        dreamlineData.getSpeakersActiveStateFromProperties(ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER,defaultProps);
        dreamlineData.getManualAnglesFromProperties(ArrayDataObjects.ArrayType.SPARC_LINEX , defaultProps);
        dreamlineData.getManualAnglesFromProperties(ArrayDataObjects.ArrayType.SPARC_SPX , defaultProps);
        dreamlineData.getManualAnglesFromProperties(ArrayDataObjects.ArrayType.DREAMLINE , defaultProps);
        dreamlineData.getManualAnglesFromProperties(ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER , defaultProps);
        dreamlineData.getAngleDefineFromProperties(defaultProps);
        
        intResult=UtilGeneral.StringToIntegerResult(defaultProps.getProperty("audienceNumber"));
        int numberAudience=-1;
        if (intResult.isState()) {numberAudience=intResult.getNumber();}

        // Audience lists are applied by index into the existing zones. A list longer than the
        // audience array throws, and a shorter one leaves the remaining zones at their defaults.
        String[] strings=defaultProps.fetchArray("audiencePositionArray");
        for (int i=0;i<strings.length;i++) {
            intResult=UtilGeneral.StringToIntegerResult(strings[i]);
            if (intResult.isState()) {
                dreamlineData.getAudienceData()[i].setAudiencePosition(intResult.getNumber());
            }
        }

        strings=defaultProps.fetchArray("audienceDistanceFirstRowHorizontalArray");
        for (int i=0;i<strings.length;i++) {
            dblResult=UtilGeneral.StringToDoubleResultUSLocale(strings[i]);
            if (dblResult.isState()) {
                dreamlineData.getAudienceData()[i].setDistanceFirstRowHorizontal(dblResult.getNumber());
            }
        }

        strings=defaultProps.fetchArray("audienceDistanceFirstRowVerticalArray");
        for (int i=0;i<strings.length;i++) {
            dblResult=UtilGeneral.StringToDoubleResultUSLocale(strings[i]);
            if (dblResult.isState()) {
                dreamlineData.getAudienceData()[i].setDistanceFirstRowVertical(dblResult.getNumber());
            }
        }

        strings=defaultProps.fetchArray("audienceDistanceLastRowHorizontalArray");
        for (int i=0;i<strings.length;i++) {
            dblResult=UtilGeneral.StringToDoubleResultUSLocale(strings[i]);
            if (dblResult.isState()) {
                dreamlineData.getAudienceData()[i].setDistanceLastRowHorizontal(dblResult.getNumber());
            }
        }

        strings=defaultProps.fetchArray("audienceDistanceLastRowVerticalArray");
        for (int i=0;i<strings.length;i++) {
            dblResult=UtilGeneral.StringToDoubleResultUSLocale(strings[i]);
            if (dblResult.isState()) {
                dreamlineData.getAudienceData()[i].setDistanceLastRowVertical(dblResult.getNumber());
            }
        }

        strings=defaultProps.fetchArray("audienceActiveArray");
        for (int i=0;i<strings.length;i++) {
            // Exact, case-sensitive comparison with "true", which matches the text writeToFile
            // produces by concatenating a boolean.
            dreamlineData.getAudienceData()[i].setActive(strings[i].compareTo("true")==0);
        }
        
        dreamlineData.getStageData().setActive(defaultProps.getBooleanProperty("stageActive"));
        
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("stageHeight"));
        if (dblResult.isState()) {dreamlineData.getStageData().setHeight(dblResult.getNumber());}
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("stageDepth"));
        if (dblResult.isState()) {dreamlineData.getStageData().setDepth(dblResult.getNumber());}

        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("plotMaximumLevelDB"));
        if (dblResult.isState()) {dreamlineData.get_plotDBLevelsData().set_maxDB(dblResult.getNumber());}
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("plotRangeDB"));
        if (dblResult.isState()) {dreamlineData.get_plotDBLevelsData().set_rangeDB(dblResult.getNumber());}
        dblResult=UtilGeneral.StringToDoubleResultUSLocale(defaultProps.getProperty("plotUnitReferenceDB"));
        if (dblResult.isState()) {dreamlineData.get_plotDBLevelsData().set_referenceDB(dblResult.getNumber());}

        intResult=UtilGeneral.StringToIntegerResult(defaultProps.getProperty("plotCenterFrequency"));
        // An unparsable or invalid frequency falls back to the DataBandwidth default rather than
        // keeping the current value.
        if (intResult.isState() && DataBandwidth.numberIsValidFrequency(intResult.getNumber())) {
            dreamlineData.getBandwidthData().set_centerFrequency(intResult.getNumber());
        } else {
            dreamlineData.getBandwidthData().set_centerFrequency(DataBandwidth.getDefaultCenterFrequency());
        }
            
        intResult=UtilGeneral.StringToIntegerResult(defaultProps.getProperty("plotBandwidthNumberOfFrequencies"));
        // Same validate-or-default rule for the number of frequencies.
        if (intResult.isState() && DataBandwidth.numberIsValidBandwidthNumberOfFrequencies(intResult.getNumber())) {
            dreamlineData.getBandwidthData().set_numberOfFrequencies(intResult.getNumber());
        } else {
            dreamlineData.getBandwidthData().set_numberOfFrequencies(DataBandwidth.getDefaultBandwidthNumberOfFrequencies());
        }
        
       
        // recalculate the auto angles
        dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(DataAngle.calculateRelativeAutoAnglesAllPositive_SPX_LINEX(dreamlineData),ArrayDataObjects.AngleDefineType.AUTO);
 
        return dreamlineData;
        
    }
    
    /**
     * Writes to the working-directory settings file and reports success as a boolean. Exceptions
     * are swallowed without being printed, so a failure shows only as false.
     */
    public static boolean WriteSettingsOnExit(DreamlineData dreamlineData) {
        
        try{
            
            
            // the settings file
            File fFile = new File(DreamlineSettingsFile);
            System.out.println("OnExit settingsfile: "+fFile.getAbsolutePath());

            // write to settings file
            DreamlineData.writeToFile(dreamlineData,fFile.getAbsolutePath());
            return true;

        } catch (Exception ex) {
            return false;
        }
       
    }
    
    /**
     * Serializes the instance as properties with the keys readFromFile reads. Numbers use
     * Locale.US "%f", which gives a '.' separator and six decimals (15.0 is written as
     * "15.000000"), so the US-locale parser on the read side accepts them.
     */
    public static void writeToFile(DreamlineData dreamlineData,String filename) throws IOException, FileNotFoundException {
        
        String valueString;
        UtilProperties defaultProps = new UtilProperties();

        // setProperties returns the properties object used from here on, replacing the empty one
        // made above.
        defaultProps = DataProjectInformation.setProperties(defaultProps , dreamlineData.getProjectInformation());
        
        defaultProps.setProperty("referenceDistance", String.format(Locale.US, "%f", dreamlineData.getReferenceDistance()));
        
        if (dreamlineData.getUnits().getUnit()==UtilUnits.UnitType.SI) {
            defaultProps.setProperty("unit","SI");
        } else {
            defaultProps.setProperty("unit","IMPERIAL");
        }
        
        defaultProps.setProperty("minDB",String.format(Locale.US, "%f",dreamlineData._minDB));
        defaultProps.setProperty("maxDB",String.format(Locale.US, "%f",dreamlineData._maxDB));

        defaultProps.setProperty("riggingAngle",String.format(Locale.US, "%f",dreamlineData._riggingData.getAngleVertical()));
        defaultProps.setProperty("riggingAngleHorizontal",String.format(Locale.US, "%f",dreamlineData._riggingData.getAngleHorizontal()));
        defaultProps.setProperty("riggingForwardBackward",String.format(Locale.US, "%f",dreamlineData._riggingData.getForwardBackward()));
        defaultProps.setProperty("riggingHeight",String.format(Locale.US, "%f",dreamlineData._riggingData.getHeight()));
        defaultProps.setProperty("riggingLeftRight",String.format(Locale.US, "%f",dreamlineData._riggingData.getLeftRight()));
    
        valueString="";
        // The array type is written as the array's own name; readFromFile maps it back only when
        // it equals one of its four exact names.
        valueString=dreamlineData.getArrayData().getArrayName();
        defaultProps.setProperty("arrayType", String.format("%s",valueString));

        valueString="auto";
        if (ArrayDataObjects.AngleDefineType.MANUAL==dreamlineData.getAngleDefineType()) {
            valueString="manual";
        }
        defaultProps.setProperty("angleDefineType", String.format("%s",valueString));
        
        valueString=String.format("%d",dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.SPARC_LINEX).getNumberOfSpeakers());
        defaultProps.setProperty("numberOfSpeakersLinex", String.format("%s",valueString));

        valueString=String.format("%d",dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.SPARC_SPX).getNumberOfSpeakers());
        defaultProps.setProperty("numberOfSpeakersSPX", String.format("%s",valueString));

        // Only the current array's AUTO angles are written, under one shared key, while MANUAL
        // angles are written for each of the four types.
        defaultProps.storeDoubleArray("arraySpeakerRelativeAngles", dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.AUTO));

        defaultProps.storeDoubleArray("arrayAnglesManualLinex", dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.SPARC_LINEX).getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL));
        defaultProps.storeDoubleArray("arrayAnglesManualSPX", dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.SPARC_SPX).getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL));
        defaultProps.storeDoubleArray("arrayAnglesManualDreamline", dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.DREAMLINE).getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL));
        defaultProps.storeDoubleArray("arrayAnglesManualDreamlineDesigner", dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER).getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL));
        
        // Active states are written only for the two Dreamline types, matching the two reads in
        // readFromFile.
        defaultProps.storeBooleanArray("arraySpeakerActiveStatesDreamline", dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.DREAMLINE).getSpeakerActiveStates());
        defaultProps.storeBooleanArray("arraySpeakerActiveStatesDreamlineDesigner", dreamlineData._arrayDataObjects.getArrayDataOfType(ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER).getSpeakerActiveStates());
        
        // Written from the array length; readFromFile parses this value but sizes nothing from it.
        defaultProps.setProperty("audienceNumber", String.format("%d", dreamlineData.getAudienceData().length));
        
        valueString="";
        // Each per-zone field becomes one semicolon-joined string in zone order. With three zones
        // at 10, 20 and 30 this gives "10.000000;20.000000;30.000000".
        for (int i=0;i<dreamlineData.getAudienceData().length;i++) {
            valueString+=String.format(Locale.US,"%f", dreamlineData.getAudienceData()[i].getDistanceFirstRowHorizontal());
            if (i<dreamlineData.getAudienceData().length-1) {valueString+=";";}
        }
        defaultProps.setProperty("audienceDistanceFirstRowHorizontalArray", String.format("%s", valueString));
        
        valueString="";
        for (int i=0;i<dreamlineData.getAudienceData().length;i++) {
            valueString+=String.format(Locale.US,"%f", dreamlineData.getAudienceData()[i].getDistanceFirstRowVertical());
            if (i<dreamlineData.getAudienceData().length-1) {valueString+=";";}
        }
        defaultProps.setProperty("audienceDistanceFirstRowVerticalArray", String.format("%s", valueString));

        valueString="";
        for (int i=0;i<dreamlineData.getAudienceData().length;i++) {
            valueString+=String.format(Locale.US,"%f", dreamlineData.getAudienceData()[i].getDistanceLastRowHorizontal());
            if (i<dreamlineData.getAudienceData().length-1) {valueString+=";";}
        }
        defaultProps.setProperty("audienceDistanceLastRowHorizontalArray", String.format("%s", valueString));
        
        valueString="";
        for (int i=0;i<dreamlineData.getAudienceData().length;i++) {
            valueString+=String.format(Locale.US,"%f", dreamlineData.getAudienceData()[i].getDistanceLastRowVertical());
            if (i<dreamlineData.getAudienceData().length-1) {valueString+=";";}
        }
        defaultProps.setProperty("audienceDistanceLastRowVerticalArray", String.format("%s", valueString));

        valueString="";
        for (int i=0;i<dreamlineData.getAudienceData().length;i++) {
            valueString+=String.format(Locale.US,"%d", dreamlineData.getAudienceData()[i].getAudiencePosition());
            if (i<dreamlineData.getAudienceData().length-1) {valueString+=";";}
        }
        defaultProps.setProperty("audiencePositionArray", String.format("%s", valueString));

        valueString="";
        for (int i=0;i<dreamlineData.getAudienceData().length;i++) {
            // String concatenation turns the boolean into "true" or "false".
            valueString+=dreamlineData.getAudienceData()[i].isActive();
            if (i<dreamlineData.getAudienceData().length-1) {valueString+=";";}
        }
        defaultProps.setProperty("audienceActiveArray", String.format("%s", valueString));
        
        defaultProps.setProperty("stageHeight",String.format(Locale.US, "%f", dreamlineData.getStageData().getHeight()));
        defaultProps.setProperty("stageDepth",String.format(Locale.US, "%f", dreamlineData.getStageData().getDepth()));
        defaultProps.setBooleanProperty("stageActive", dreamlineData.getStageData().isActive());
     
        defaultProps.setProperty("plotMaximumLevelDB",String.format(Locale.US, "%f", dreamlineData.get_plotDBLevelsData().get_maxDB()));
        defaultProps.setProperty("plotRangeDB",String.format(Locale.US, "%f", dreamlineData.get_plotDBLevelsData().get_rangeDB()));
        defaultProps.setProperty("plotUnitReferenceDB",String.format(Locale.US, "%f", dreamlineData.get_plotDBLevelsData().get_referenceDB()));

        defaultProps.setProperty("plotCenterFrequency",String.format(Locale.US, "%d", dreamlineData.getBandwidthData().get_centerFrequency()));
        defaultProps.setProperty("plotBandwidthNumberOfFrequencies",String.format(Locale.US, "%d", dreamlineData.getBandwidthData().get_numberOfFrequencies()));
        
        // try-with-resources closes the stream even if store throws. The file is overwritten, and
        // the header text is written as a comment line.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            defaultProps.store(out, "Testing, just testing");
        }
    
    }
    
    
}
