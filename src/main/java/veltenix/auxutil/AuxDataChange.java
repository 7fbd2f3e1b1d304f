/*
 * Carries one edit to project data as a value object. Each constructor sets a ChangeType and fills
 * only the fields that kind of change needs, leaving the rest null, zero or false. Receivers read
 * getChangeType first and then the matching getter; any other getter returns an unset value. The
 * constructors take snapshots through copy constructors or fresh arrays, except the
 * project-information one, which stores the reference. The getters return the stored objects and
 * arrays themselves. AuxDataChangeEvent carries an instance to AuxDataChangeListener.
 */
package veltenix.auxutil;

import veltenix.ArrayHoistSystem;
import veltenix.DataAudience;
import veltenix.DataPlotDBLevels;
import veltenix.DataProjectInformation;
import veltenix.DataRigging;
import veltenix.DataStage;
import veltenix.DreamlineData;
import veltenix.arraydata.ArrayDataObjects;

public class AuxDataChange
{

   /**
    * AuxDataChange constructor for complete DreamlineData change
    */
   public AuxDataChange( DreamlineData data)
   {
      _changeType = ChangeType.ALL_DATA;
      _dreamlineData = new DreamlineData( data);
   }

   /**
    * AuxDataChange constructor for venue data change
    */
   public AuxDataChange( DataAudience[] audienceData, DataStage stage)
   {
      _changeType = ChangeType.VENUE_DATA;

      // Each audience element is copied on its own; a null audienceData throws
      // NullPointerException at its length.
      _audienceData = new DataAudience[ audienceData.length];
      for( int i = 0; i < audienceData.length; i++)
      {
         _audienceData[i] = new DataAudience( audienceData[i]);
      }
      _stageData = new DataStage( stage);
   }

   /**
    * AuxDataChange constructor for SPL data change
    */
   public AuxDataChange( DataPlotDBLevels splData)
   {
      _changeType = ChangeType.SPL_DATA;
      _plotDBLevelsData = new DataPlotDBLevels( splData);
   }

   /**
    * AuxDataChange constructor for project information change
    */
   public AuxDataChange( DataProjectInformation projectInfo)
   {
      _changeType = ChangeType.PROJECT_INFO;
      // Stored as given rather than copied, so later changes to projectInfo show through this
      // change.
      _projectInformation = projectInfo;
   }

   /**
    * AuxDataChange constructor for rigging data change
    */
   public AuxDataChange( DataRigging riggingData)
   {
      _changeType = ChangeType.RIGGING_DATA;
      _riggingData = new DataRigging( riggingData);
   }

   /**
    * AuxDataChange constructor for rigging data and manual angles change
    */
   public AuxDataChange( DataRigging riggingData, double[] manualAngles)
   {
      _changeType = ChangeType.RIGGING_DATA_MANUAL_ANGLES;
      _riggingData = new DataRigging( riggingData);
      setSpeakersAnglesManual( manualAngles);
   }

   /**
    * AuxDataChange constructor for manual angles and active speakers change
    */
   public AuxDataChange( double[] manualAngles, boolean[] active)
   {
      _changeType = ChangeType.MANUAL_ANGLES_AND_ACTIVE;
      // Both arrays are padded to 24 entries by the setters below.
      setSpeakersAnglesManual( manualAngles);
      setSpeakersActive( active);
   }

   /**
    * AuxDataChange constructor for reference distance change
    */
   public AuxDataChange( double referenceDistance)
   {
      _changeType = ChangeType.REFERENCE_DISTANCE;
      _referenceDistance = referenceDistance;
   }

   /**
    * AuxDataChange constructor for number of speaker change
    */
   public AuxDataChange( int numberOfSpeakers)
   {
      _changeType = ChangeType.NUMBER_OF_SPEAKERS;
      _numberOfSpeakers = numberOfSpeakers;
   }

   /**
    * AuxDataChange constructor for type of change
    */
   public AuxDataChange( ChangeType changeType)
   {
      // Only the type is set here; every getter except getChangeType returns its default.
      _changeType = changeType;
   }

   /**
    * AuxDataChange constructor for angle define type change
    */
   public AuxDataChange( ArrayDataObjects.AngleDefineType type)
   {
      _changeType = ChangeType.ANGLE_DEFINE_TYPE;
      _angleDefineType = type;
   }

   /**
    * AuxDataChange constructor for arrayType change
    */
   public AuxDataChange( ArrayDataObjects.ArrayType type)
   {
      _changeType = ChangeType.ARRAY_TYPE;
      _arrayType = type;
   }

   /**
    * AuxDataChange constructor for hoist type change
    */
   public AuxDataChange( ArrayHoistSystem.HoistOption hType)
   {
      _changeType = ChangeType.HOIST_TYPE;
      _hoistOption = hType;
   }

   /**
    * setSpeakersActive
    */
   private void setSpeakersActive( boolean[] active)
   {
      // Always allocates 24 flags and copies active into the front. Shorter input leaves the rest
      // false; for example, 10 flags give 10 copied and 14 false. More than 24 throws
      // ArrayIndexOutOfBoundsException at index 24.
      _speakersActive = new boolean[24];
      for( int i = 0; i < active.length; i++)
      {
         _speakersActive[i] = active[i];
      }
   }

   /**
    * setSpeakersAnglesManual
    */
   private void setSpeakersAnglesManual( double[] manualAngles)
   {
      // Same 24-slot padding as setSpeakersActive, with any missing angles left at 0.0.
      _speakersAnglesManual = new double[24];
      for( int i = 0; i < manualAngles.length; i++)
      {
         _speakersAnglesManual[i] = manualAngles[i];
      }
   }

   /**
    * getHoistOption
    */
   public ArrayHoistSystem.HoistOption getHoistOption()
   {
      return _hoistOption;
   }

   /**
    * getProjectInformation
    */
   public DataProjectInformation getProjectInformation()
   {
      return _projectInformation;
   }

   /**
    * getChangeType
    */
   public ChangeType getChangeType()
   {
      return _changeType;
   }

   /**
    * getAngleDefineType
    */
   public ArrayDataObjects.AngleDefineType getAngleDefineType()
   {
      return _angleDefineType;
   }

   /**
    * getArrayType
    */
   public ArrayDataObjects.ArrayType getArrayType()
   {
      return _arrayType;
   }

   /**
    * getDreamlineData
    */
   public DreamlineData getDreamlineData()
   {
      return _dreamlineData;
   }

   /**
    * getNumberOfSpeakers
    */
   public int getNumberOfSpeakers()
   {
      return _numberOfSpeakers;
   }

   /**
    * getReferenceDistance
    */
   public double getReferenceDistance()
   {
      return _referenceDistance;
   }

   /**
    * getRiggingData
    */
   public DataRigging getRiggingData()
   {
      return _riggingData;
   }

   /**
    * getSpeakersActive
    */
   public boolean[] getSpeakersActive()
   {
      // Returns the internal array, so a caller's writes change this change object.
      return _speakersActive;
   }

   /**
    * getSpeakersAnglesManual
    */
   public double[] getSpeakersAnglesManual()
   {
      return _speakersAnglesManual;
   }

   /**
    * getAudienceData
    */
   public DataAudience[] getAudienceData()
   {
      return _audienceData;
   }

   /**
    * getStageData
    */
   public DataStage getStageData()
   {
      return _stageData;
   }

   /**
    * getPlotDBLevelsData
    */
   public DataPlotDBLevels getPlotDBLevelsData()
   {
      return _plotDBLevelsData;
   }

   /**
    * Only the fields that match _changeType hold data; for example, _hoistOption is set only by
    * the HoistOption constructor, and _numberOfSpeakers reads 0 for other types.
    */
   private ArrayHoistSystem.HoistOption _hoistOption = null;
   private ArrayDataObjects.ArrayType _arrayType;
   private int _numberOfSpeakers;
   private double _referenceDistance;
   private DataRigging _riggingData;
   private boolean[] _speakersActive;
   private double[] _speakersAnglesManual;
   private DataAudience[] _audienceData = null;
   private DataStage _stageData = null;
   private DataPlotDBLevels _plotDBLevelsData;
   private DataProjectInformation _projectInformation = null;
   private DreamlineData _dreamlineData;
   private ArrayDataObjects.AngleDefineType _angleDefineType;
   private ChangeType _changeType;

   /**
    * One value per kind of change. Each data constructor picks its own, and the ChangeType
    * constructor can pick any of them without filling that type's data.
    */
   public enum ChangeType
   {
      ALL_DATA, MANUAL_ANGLES_AND_ACTIVE, RIGGING_DATA_MANUAL_ANGLES, ARRAY_TYPE, NUMBER_OF_SPEAKERS,
      HOIST_TYPE, ANGLE_DEFINE_TYPE, VENUE_DATA, SPL_DATA, REFERENCE_DISTANCE, PROJECT_INFO, RIGGING_DATA
   };
}
