/*
 * Drives the acoustic model without the main window: a colour plot rendered into a panel that
 * keeps its pixels, SPL values along the audience, directivity per frequency, the auto-angle
 * search, a preset lookup, the rainbow colour table and a settings write/read round trip. Most
 * tests start from design(), which stores auto angles and updates the array before use. The
 * settings test redirects the static DreamlineSettingsFile into a temporary folder and restores it
 * in finally, so tests run later keep the old path.
 */
package veltenix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.UtilDraw;
import veltenix.util.UtilUnits;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The acoustic model as MainFrame drives it through DreamlineData: colour plot, SPL along the
 * audience, directivity, colour scale and the settings file.
 */
class AcousticModelTest {

	/** the default design with its auto angles and positions, as MainFrame updates it */
	private static DreamlineData design() {
		DreamlineData data = new DreamlineData();
		// The auto angles are stored as AUTO first; updateArrayData then runs with the rigging
		// data and the current angle define type.
		data.getArrayData().setSpeakerRelativeAngles_sync(
				DataAngle.calculateRelativeAutoAnglesAllPositive_DREAMLINE(data), ArrayDataObjects.AngleDefineType.AUTO);
		data.getArrayData().updateArrayData(data.getRiggingData(), data.getAngleDefineType());
		return data;
	}

	/** PanelPlotMain that keeps the pixel values GenerateColorPlot hands back */
	private static class PixelPanel extends PanelPlotMain {
		/**
		 * The last array handed to pixelsUpdateDone; null until GenerateColorPlot delivers one.
		 */
		int[][] _pixels;

		PixelPanel(DreamlineData data) {
			super(data);
		}

		@Override
		public void pixelsUpdateDone(int[][] pixelvalues) {
			_pixels = pixelvalues;
		}
	}

	@Test
	void colourPlotIsBrighterNearTheArrayThanFarAway() {
		DreamlineData data = design();
		PixelPanel panel = new PixelPanel(data);
		// world 0..60 m x 0..15 m, one pixel per metre; v = 0 is the top (15 m)
		UtilDraw drawUtil = new UtilDraw(0.0, 60.0, 0.0, 15.0, 0, 60, 0, 15);

		// Calling doInBackground directly runs the computation on the test thread, so _pixels is
		// set when it returns.
		new GenerateColorPlot(panel, data, drawUtil, 1).doInBackground();

		// Rows by columns: 15 rows for the 15 m height and 60 columns for the 60 m width at one
		// pixel per metre.
		assertEquals(15, panel._pixels.length);
		assertEquals(60, panel._pixels[0].length);
		for (int[] row : panel._pixels) {
			for (int value : row) {
				// Every value must be an index between 0 and 255, the range the colour table maps
				// to colours (index 256 gives black in the rainbow test below).
				assertTrue(value >= 0 && value <= 255);
			}
		}
		int near = panel._pixels[5][3]; // x 3 m, y 10 m: just in front of the array
		int far = panel._pixels[14][59]; // x 59 m, y 1 m
		// The message shows both values if the check fails.
		assertTrue(near > far, near + " <= " + far);
	}

	@Test
	void splLineIsLouderNearThanFarAndBandwidthChangesIt() {
		DreamlineData data = design();
		// One frequency means a narrow band; the same design is recomputed below with 11.
		data.getBandwidthData().set_numberOfFrequencies(1);
		DataSplLine narrow = new DataSplLine(data, new UtilDraw());

		// floor audience 4..17 m, balcony 17..25 m (third audience inactive)
		assertEquals(4.0, narrow._minX_AudiencePosition.x, 1e-9);
		assertEquals(25.0, narrow._maxX_AudiencePosition.x, 1e-9);
		// The inactive third audience gets no positions at all.
		assertEquals(0, narrow._positionsAudiences[2].length);
		double[][] floor = narrow._splValuesAudiences[0];
		// The first index is the position along the audience and the second the frequency, so
		// [i][0] is the lowest frequency at position i.
		double[][] balcony = narrow._splValuesAudiences[1];
		// the array aims at the far end; at the lowest line frequency the balcony lies in its beam
		// and the level falls with the distance: first row (17 m) louder than last row (25 m)
		assertTrue(balcony[0][0] > balcony[balcony.length - 1][0]);
		// A spread between maximum and minimum SPL must exist, and the goodness score is checked
		// as a percentage from 0 to 100.
		assertTrue(narrow._maxSPL > narrow._minSPL);
		double goodness = narrow.calculateGoodness();
		assertTrue(goodness >= 0.0 && goodness <= 100.0);

		data.getBandwidthData().set_numberOfFrequencies(11);
		DataSplLine wide = new DataSplLine(data, new UtilDraw());
		// The middle floor row is compared between the narrow and the wide band.
		assertFalse(Arrays.equals(floor[floor.length / 2], wide._splValuesAudiences[0][floor.length / 2]));
	}

	@Test
	void splLineWithoutAudienceHasNoCoverage() {
		DreamlineData data = design();
		// Every audience area is switched off, so calculateGoodness must give exactly 0.0.
		for (DataAudience audience : data.getAudienceData()) {
			audience.setActive(false);
		}
		assertEquals(0.0, new DataSplLine(data, new UtilDraw()).calculateGoodness());
	}

	@Test
	void directivityNarrowsAsFrequencyRises() {
		DataDirectivity directivity = new DataDirectivity();
		int[] frequencies = { 125, 1000, 8000 };
		// One interpolation per frequency, in the order 125, 1000 and 8000 Hz.
		DataDirectivityInterpolation[] interpolations = directivity.GetDirectivityInterpolationArray(frequencies);
		// Starting at Double.MAX_VALUE lets the first frequency pass the decreasing check.
		double previous = Double.MAX_VALUE;
		for (DataDirectivityInterpolation interpolation : interpolations) {
			assertEquals(1.0, interpolation.Interpolate(0.0), 1e-9); // 0 dB on axis
			double offAxis = interpolation.Interpolate(20.0);
			// The level at 20 degrees off axis must fall strictly from each frequency to the next.
			assertTrue(offAxis < previous);
			previous = offAxis;
		}
		double[] normalizations = directivity.getReferenceFactors(frequencies);
		// The reference factors must rise strictly with frequency.
		assertTrue(normalizations[0] < normalizations[1] && normalizations[1] < normalizations[2]);
	}

	@Test
	void autoAngleSearchReturnsTheAnglesOfTheErrorItReports() {
		// Runs with 3 and 6 SPARC_SPX speakers; 3 lies below the five speakers named in the
		// comment further down.
		for (int speakers : new int[] { 3, 6 }) {
			DreamlineData data = new DreamlineData();
			data.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_SPX);
			data.setNumberOfSpeakers_sync(speakers);
			data.getArrayData().updateArrayData(data.getRiggingData(), data.getAngleDefineType());
			// System.out is swapped to capture the search's printout and restored in finally even
			// if the search throws, so later output reaches the console.
			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed));
			try {
				new DataAngle(speakers).calculateAutoAnglesRecursively(data);
			} finally {
				System.setOut(out);
			}
			// the search prints the minimum error it found, then the error of the angles it returns
			Matcher stored = Pattern.compile("error: (\\d+) stored").matcher(printed.toString());
			// Both patterns take the whole-number run of digits after "error: "; the two are
			// compared as text.
			Matcher calculated = Pattern.compile("error: (\\d+) calculated").matcher(printed.toString());
			assertTrue(stored.find() && calculated.find());
			assertEquals(stored.group(1), calculated.group(1), speakers + " speakers");
			// fewer than five speakers get a real error too, not the penalty of 1e8
			assertTrue(Double.parseDouble(stored.group(1)) < 1.0e8, speakers + " speakers");
		}
	}

	@Test
	void recommendedPresetAveragesTheAnglesBelowTheFirstCabinet() {
		// 3 Linex/SPX cabinets at 0.6 degrees apart: average 0.6, in the range 0.5..1.5
		assertEquals(9, RecommendedPresets.getPresetValue(3, new double[] { 5.0, 0.6, 0.6 }));
	}

	@Test
	void rainbowRunsFromBlueToRedAndIsBlackOutside() {
		// The factory picks the table by this key.
		LutValues lut = LutValuesFactory.getLutValues("RAINBOW_LUT");
		Color low = lut.getColor(0);
		Color high = lut.getColor(255);
		// At index 0 blue outweighs red; index 255 must be pure red, and 256, past the table,
		// gives black.
		assertTrue(low.getBlue() > low.getRed());
		assertEquals(new Color(255, 0, 0), high);
		assertEquals(Color.BLACK, lut.getColor(256));
	}

	@Test
	void settingsFileGivesBackTheDesign(@TempDir Path dir) {
		// The static path is saved here and put back in finally.
		String oldFile = DreamlineData.DreamlineSettingsFile;
		// @TempDir gives a fresh folder that JUnit deletes after the test.
		DreamlineData.DreamlineSettingsFile = new File(dir.toFile(), "DreamlineSettings.dreamline").getPath();
		try {
			DreamlineData data = design();
			boolean[] states = new boolean[24];
			Arrays.fill(states, true);
			states[11] = false; // the bottom element off: the two above it go off with it
			// The active states are set while DREAMLINE is the array type and checked after read
			// switches back to DREAMLINE, so they must survive both the switch to SPARC_SPX and
			// the file.
			data.setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE);
			data.getArrayData().setSpeakersActiveStates_sync(states);
			data.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_SPX);
			data.setNumberOfSpeakers_sync(8);
			data.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.MANUAL);
			// Only the first 8 of the 24 slots count for 8 speakers, which is why the check below
			// compares copies of length 8.
			double[] angles = new double[24];
			angles[0] = 4.0;
			angles[1] = 2.5;
			angles[7] = 7.0;
			data.getArrayData().setSpeakerRelativeAngles_sync(angles, ArrayDataObjects.AngleDefineType.MANUAL);
			data.getRiggingData().setHeight(9.5);
			data.getAudienceData()[2].setActive(true);
			data.getAudienceData()[2].setDistanceLastRowHorizontal(33.0);
			data.getStageData().setHeight(1.4);
			data.getStageData().setDepth(8.0);
			data.getStageData().setActive(false);
			data.getBandwidthData().set_centerFrequency(2000);
			data.getBandwidthData().set_numberOfFrequencies(1);
			data.setUnits(new UtilUnits(UtilUnits.UnitType.IMPERIAL));
			// The arguments are the maximum, range and reference levels, in the order checked at
			// the end.
			data.set_plotDBLevelsData(new DataPlotDBLevels(140.0, 30.0, 130.0));

			// Writing must report success; reading then uses the same redirected path.
			assertTrue(DreamlineData.WriteSettingsOnExit(data));
			DreamlineData read = DreamlineData.ReadSettingsStartup();

			assertEquals(ArrayDataObjects.ArrayType.SPARC_SPX, read.getArrayType());
			assertEquals(8, read.getNumberOfSpeakers());
			assertEquals(ArrayDataObjects.AngleDefineType.MANUAL, read.getAngleDefineType());
			// A 1e-6 tolerance covers numbers kept as "%f" text, as
			// UtilProperties.storeDoubleArray writes them with six decimals: 2.5 becomes
			// "2.500000".
			assertArrayEquals(Arrays.copyOf(angles, 8),
					Arrays.copyOf(read.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL), 8), 1e-6);
			assertEquals(9.5, read.getRiggingData().getHeight(), 1e-6);
			assertTrue(read.getAudienceData()[2].isActive());
			assertEquals(33.0, read.getAudienceData()[2].getDistanceLastRowHorizontal(), 1e-6);
			assertEquals(1.4, read.getStageData().getHeight(), 1e-6);
			assertEquals(8.0, read.getStageData().getDepth(), 1e-6);
			assertFalse(read.getStageData().isActive());
			assertEquals(2000, read.getBandwidthData().get_centerFrequency());
			read.setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE);
			boolean[] readStates = read.getArrayData().getSpeakerActiveStates();
			// Element 8, the first above the three switched off, must stay active.
			assertTrue(readStates[8]);
			assertFalse(readStates[9] || readStates[10] || readStates[11]);
			assertEquals(1, read.getBandwidthData().get_numberOfFrequencies());
			assertEquals(UtilUnits.UnitType.IMPERIAL, read.getUnits().getUnit());
			assertEquals(140.0, read.get_plotDBLevelsData().get_maxDB(), 1e-6);
			assertEquals(30.0, read.get_plotDBLevelsData().get_rangeDB(), 1e-6);
			assertEquals(130.0, read.get_plotDBLevelsData().get_referenceDB(), 1e-6);
		} finally {
			DreamlineData.DreamlineSettingsFile = oldFile;
		}
	}
}
