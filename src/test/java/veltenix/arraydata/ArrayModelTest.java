/*
 * Exercises the array model the way DreamlineData drives it. Each test builds its own design of
 * one array type through dataOfType, so tests share no state. The tests run automatic angle
 * calculation, element chaining from the rigging point, hoist selection, normal coverage, type
 * switches, deep copies and a file round trip. Results are checked against the fixed Dreamline
 * angle table and against geometric invariants. Wherever panel positions, normals or the hoist are
 * read, updateArrayData runs first, so the geometry reflects the current rigging and angles.
 */
package veltenix.arraydata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veltenix.ArrayHoistSystem;
import veltenix.ArraySuspension;
import veltenix.DataAngle;
import veltenix.DataRigging;
import veltenix.DreamlineData;
import veltenix.arraydata.ArrayDataObjects.AngleDefineType;
import veltenix.arraydata.ArrayDataObjects.ArrayType;

/**
 * The array model as MainFrame and the System Design dialog drive it through DreamlineData.
 */
class ArrayModelTest
{
	/**
	 * Tolerance for plain double comparisons; a looser 1e-6 is used where an angle is recovered
	 * through atan2 or a moment sum is compared with zero.
	 */
	private static final double EPS = 1e-9;
	
	/**
	 * Starts from the default design and switches it to the requested type, so the test sees that
	 * type's own defaults before anything else is changed.
	 */
	private static DreamlineData dataOfType(ArrayType type)
	{
		DreamlineData data = new DreamlineData();
		data.setArrayType_sync(type);
		return data;
	}
	
	@Test
	void dreamlineAutoAnglesKeepFixedDifferencesAndStopAtDeepestRiggingHole()
	{
		DreamlineData data = dataOfType(ArrayType.DREAMLINE);
		
		// the default venue's last row lies lower than the deepest rigging hole can aim
		Line2D.Double range = data.getAudienceRange();
		DataRigging rigging = data.getRiggingData();
		// Direction in degrees from the rigging point (forwardBackward, height) to the far end of
		// the audience line; atan2 of a negative height difference gives a negative angle.
		double aim = Math.toDegrees(Math.atan2(range.y2 - rigging.getHeight(), range.x2 - rigging.getForwardBackward()));
		// Precondition for the clamping case: the ideal aim lies below the lowest angle the
		// rigging can reach.
		assertTrue(aim < data.getArrayData().getMinimumRiggingAngle());
		
		double[] angles = DataAngle.calculateRelativeAutoAnglesAllPositive_DREAMLINE(data);
		
		// Index 0 holds the rigging angle with its sign flipped; with a minimum rigging angle of
		// -16, angles[0] would be 16, the deepest hole.
		assertEquals(-data.getArrayData().getMinimumRiggingAngle(), angles[0], EPS);
		// The remaining 11 entries of the 12 Dreamline elements must match the fixed table
		// exactly; auto mode cannot change them.
		for(int i = 1; i < 12; i++)
		{
			assertEquals(ArrayDataDreamline.FIXED_SpeakerAnglesDifferences[i], angles[i], EPS);
		}
	}
	
	@Test
	void linexAutoAnglesAreAllowedAnglesCurvingTowardsNearRows()
	{
		DreamlineData data = dataOfType(ArrayType.SPARC_LINEX);
		
		double[] angles = DataAngle.calculateRelativeAutoAnglesAllPositive_SPX_LINEX(data);
		
		double[] allowed = data.getArrayData().getAllowedSpeakerAngles();
		double curvature = 0.0;
		// Index 0 is skipped because it carries the rigging angle, not an inter-element angle.
		for(int i = 1; i < data.getNumberOfSpeakers(); i++)
		{
			final double angle = angles[i];
			// Exact equality is intended, since auto angles must be taken from the allowed table
			// rather than interpolated; the lambda needs the final copy of angles[i].
			assertTrue(java.util.Arrays.stream(allowed).anyMatch(a -> a == angle), "angle " + i + ": " + angle);
			curvature += angle;
		}
		// A positive relative angle tilts the next element further down, so a positive total means
		// the array bends towards the nearer rows.
		assertTrue(curvature > 0.0);
	}
	
	@Test
	void updateArrayDataChainsDreamlineElementsFromRiggingPoint()
	{
		DreamlineData data = dataOfType(ArrayType.DREAMLINE);
		// Manual mode makes the rigging angle set next take effect instead of a computed one.
		data.setAngleDefineType_sync(AngleDefineType.MANUAL);
		data.setRiggingAngle(-5.0);
		
		ArrayData arrayData = data.getArrayData();
		arrayData.updateArrayData(data.getRiggingData(), data.getAngleDefineType());
		
		// Each element is a segment from [i][0] to [i][1], and element 0 starts at the rigging
		// point.
		Point2D.Double[][] panels = arrayData.getPanelPositions();
		assertEquals(data.getRiggingData().getForwardBackward(), panels[0][0].x, EPS);
		assertEquals(data.getRiggingData().getHeight(), panels[0][0].y, EPS);
		
		// Expected normal direction, tracked cumulatively: element 0 points at -5, and each later
		// element subtracts its table difference, so a difference of 1 would put element 1 at -6.
		double panelAngle = -5.0;
		for(int i = 0; i < 12; i++)
		{
			if(i > 0)
			{
				panelAngle -= ArrayDataDreamline.FIXED_SpeakerAnglesDifferences[i];
				// Elements are chained: each one starts exactly where the previous one ends.
				assertEquals(0.0, panels[i][0].distance(panels[i - 1][1]), EPS);
			}
			// Every element segment is 0.25 long.
			assertEquals(0.25, panels[i][0].distance(panels[i][1]), EPS);
			Point2D.Double normal = arrayData.getSpeakerNormals()[i];
			// atan2 of the normal gives its direction in degrees, compared with the running panel
			// angle.
			assertEquals(panelAngle, Math.toDegrees(Math.atan2(normal.y, normal.x)), 1e-6);
		}
	}
	
	@Test
	void dreamlineHoistUsesRiggingHoleOfItsAngle()
	{
		DreamlineData data = dataOfType(ArrayType.DREAMLINE);
		// Auto angles are computed for this height, stored as AUTO and applied by updateArrayData
		// before the hoist is chosen, so the hoist sees the current rigging angle.
		data.getRiggingData().setHeight(6.0);
		data.getArrayData().setSpeakerRelativeAngles_sync(DataAngle.calculateRelativeAutoAnglesAllPositive_DREAMLINE(data), AngleDefineType.AUTO);
		data.getArrayData().updateArrayData(data.getRiggingData(), data.getAngleDefineType());
		
		ArrayHoistSystem hoist = ArrayHoistSystem.getHoistSystem(data);
		
		assertEquals(ArrayHoistSystem.HoistOption.SINGLE_HOIST, hoist.getHoistOption());
		assertEquals(ArrayHoistSystem.FrameOption.FRAME_ONLY, hoist.getFrameOption());
		// holes 1..20 for rigging angles -16..+3 (DataAnglesAndHoles)
		assertEquals((int) Math.round(data.getRiggingAngle()) + 17, hoist.getSingleHoistHoleNumber());
		// The single suspension carries all 12 cabinets plus the single-hoist frame.
		assertEquals(12 * data.getArrayData().getCabinetWeight() + data.getArrayData().getSingleHoistFrameWeight(),
		             hoist.getArraySuspensions()[0].getWeight(), EPS);
		
		// a copy of the design, as the windows take it, keeps the computed hoist system
		data.getArrayData().setArrayHoistSystem(hoist);
		// The copy constructor must carry the stored hoist system along with the array data.
		ArrayHoistSystem copied = new DreamlineData(data).getArrayData().getArrayHoistSystem();
		assertEquals(hoist.getSingleHoistHoleIndex(), copied.getSingleHoistHoleIndex());
		assertEquals(hoist.getArraySuspensions()[0].getWeight(), copied.getArraySuspensions()[0].getWeight(), EPS);
	}
	
	@Test
	void coverageOfAnAreaNoSpeakerAimsAtStaysOnThatArea()
	{
		DreamlineData data = dataOfType(ArrayType.DREAMLINE);
		// Geometry must be current before normals are intersected with the audience segment.
		data.getArrayData().updateArrayData(data.getRiggingData(), data.getAngleDefineType());
		// high above the array: every speaker normal points away from it
		Line2D.Double above = new Line2D.Double(10.0, 40.0, 30.0, 40.0);
		
		Line2D.Double coverage = data.getArrayData().AudienceSegmentSpeakerNormalCoverage(above);
		
		// With no normal reaching the segment, the reported coverage still lies on its height of
		// 40; only y is checked.
		assertEquals(40.0, coverage.y1, EPS);
		assertEquals(40.0, coverage.y2, EPS);
	}
	
	@Test
	void linexDoubleHoistSplitsWeightAroundCentreOfGravity()
	{
		DreamlineData data = dataOfType(ArrayType.SPARC_LINEX);
		data.setAngleDefineType_sync(AngleDefineType.MANUAL);
		// A manual 0 degree rigging angle keeps the setup fixed for the double-hoist case.
		data.setRiggingAngle(0.0);
		data.getArrayData().updateArrayData(data.getRiggingData(), data.getAngleDefineType());
		
		ArrayHoistSystem hoist = ArrayHoistSystem.getHoistSystem(data);
		
		assertEquals(ArrayHoistSystem.HoistOption.DOUBLE_HOIST, hoist.getHoistOption());
		// Any frame option other than ERROR is accepted.
		assertNotEquals(ArrayHoistSystem.FrameOption.ERROR, hoist.getFrameOption());
		ArraySuspension front = hoist.getArraySuspensions()[hoist.getUsedIndices()[0]];
		ArraySuspension back  = hoist.getArraySuspensions()[hoist.getUsedIndices()[1]];
		// Only speaker weight is split between the two used points; no frame weight is added here,
		// unlike the single-hoist case.
		assertEquals(data.getArrayData().getArraySpeakersTotalWeight(), front.getWeight() + back.getWeight(), EPS);
		// The centre of gravity is made relative to the rigging x position to match the suspension
		// points. Moments about it must cancel: with points at 0 and 1 and the centre at 0.25, the
		// points carry 0.75 W and 0.25 W, and 0.75*(-0.25)+0.25*0.75=0.
		double xc = hoist.getCenterOfGravityArray().getX() - data.getRiggingData().getForwardBackward();
		assertEquals(0.0, front.getWeight() * (front.getPoint().getX() - xc) + back.getWeight() * (back.getPoint().getX() - xc), 1e-6);
	}
	
	@Test
	void typeSwitchKeepsEachTypesData()
	{
		DreamlineData data = dataOfType(ArrayType.DREAMLINE_DESIGNER);
		data.setAngleDefineType_sync(AngleDefineType.MANUAL);
		data.setRiggingAngle(-7.0);
		// The state array is edited and handed back through the setter so the change takes effect.
		boolean[] states = data.getArrayData().getSpeakerActiveStates();
		states[5] = false;
		data.getArrayData().setSpeakersActiveStates_sync(states);
		
		// Switching away, changing the Linex element count, then switching back must not disturb
		// the Designer settings.
		data.setArrayType_sync(ArrayType.SPARC_LINEX);
		data.setNumberOfSpeakers_sync(8);
		data.setArrayType_sync(ArrayType.DREAMLINE_DESIGNER);
		
		assertFalse(data.getArrayData().speakerIsActive(5));
		// 12 elements with one switched off leaves 11.
		assertEquals(11, data.getArrayData().getNumberOfActiveSpeakers());
		assertEquals(-7.0, data.getRiggingAngle(), EPS);
		data.setArrayType_sync(ArrayType.SPARC_LINEX);
		// Linex keeps the count set for it while another type was active.
		assertEquals(8, data.getNumberOfSpeakers());
	}
	
	@Test
	void copyOfDreamlineDataIsDeepAndKeepsActiveCount()
	{
		DreamlineData data = dataOfType(ArrayType.SPARC_LINEX);
		// Records the Linex default count before the type changes, for the final check.
		int linexSpeakers = data.getNumberOfSpeakers();
		data.setArrayType_sync(ArrayType.DREAMLINE_DESIGNER);
		boolean[] states = data.getArrayData().getSpeakerActiveStates();
		states[5] = false;
		data.getArrayData().setSpeakersActiveStates_sync(states);
		
		// as AuxDataChange and the System Design dialog copy it
		DreamlineData copy = new DreamlineData(data);
		assertEquals(11, copy.getArrayData().getActiveSpeakerPositions().length);
		// Every change made to the copy is checked below to leave the original untouched.
		copy.getArrayData().setAllSpeakersActiveState_sync(true);
		copy.setArrayType_sync(ArrayType.SPARC_LINEX);
		copy.setNumberOfSpeakers_sync(linexSpeakers + 1);
		
		assertFalse(data.getArrayData().speakerIsActive(5));
		data.setArrayType_sync(ArrayType.SPARC_LINEX);
		// The original's Linex count is still its default despite the copy's change.
		assertEquals(linexSpeakers, data.getNumberOfSpeakers());
	}
	
	@Test
	void dreamlineReadBackKeepsFixedAnglesAndGroups(@TempDir Path dir) throws Exception
	{
		DreamlineData data = dataOfType(ArrayType.DREAMLINE);
		data.setAngleDefineType_sync(AngleDefineType.MANUAL);
		data.setRiggingAngle(-4.0);
		boolean[] states = data.getArrayData().getSpeakerActiveStates();
		// Switching off element 11, the last one, is meant to take its whole bottom group with it.
		states[11] = false;
		data.getArrayData().setSpeakersActiveStates_sync(states);
		String file = dir.resolve("test.dreamline").toString();
		
		// Written and read back through a temp file so nothing outside the test directory changes.
		DreamlineData.writeToFile(data, file);
		DreamlineData back = DreamlineData.readFromFile(file);
		
		assertEquals(ArrayType.DREAMLINE, back.getArrayType());
		double[] manual = back.getArrayData().getSpeakerRelativeAngles(AngleDefineType.MANUAL);
		double[] auto   = back.getArrayData().getSpeakerRelativeAngles(AngleDefineType.AUTO);
		// A rigging angle of -4 comes back in index 0 as 4.
		assertEquals(4.0, manual[0], EPS);
		for(int i = 1; i < 12; i++)
		{
			assertEquals(ArrayDataDreamline.FIXED_SpeakerAnglesDifferences[i], manual[i], EPS);
			// After reading, both the manual and auto tables still hold the fixed Dreamline
			// differences.
			assertEquals(ArrayDataDreamline.FIXED_SpeakerAnglesDifferences[i], auto[i], EPS);
		}
		// the bottom group (9-11) goes off with its last element
		assertFalse(back.getArrayData().speakerIsActive(9));
		assertFalse(back.getArrayData().speakerIsActive(10));
		// Element 8 stays on, so the group boundary falls between 8 and 9.
		assertTrue(back.getArrayData().speakerIsActive(8));
	}
}
