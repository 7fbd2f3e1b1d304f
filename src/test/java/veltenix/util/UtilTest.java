/*
 * Checks the util helpers: number parsing that follows the default locale, US-only parsing for
 * settings files, frequency labels and integers. It also checks arrays read back from a written
 * settings file, UtilDraw world/screen mapping and segment intersection. Several tests change the
 * JVM default locale. The before and after hooks save and restore it, so each test starts under
 * the original locale.
 */
package veltenix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import veltenix.DreamlineData;
import veltenix.arraydata.ArrayDataObjects;

class UtilTest {

	private Locale _savedLocale;

	@BeforeEach
	void saveLocale() {
		_savedLocale = Locale.getDefault();
	}

	@AfterEach
	void restoreLocale() {
		Locale.setDefault(_savedLocale);
	}

	// number parsing

	@Test
	void userLocaleParsingFollowsTheDefaultLocale() {
		// Dutch uses a comma as its decimal separator: " 2,5 " parses once trimmed, while "2.5"
		// and empty text fail.
		Locale.setDefault(Locale.forLanguageTag("nl-NL"));
		ResultDouble ok = UtilGeneral.StringToDoubleResult(" 2,5 ");
		assertTrue(ok.isState());
		assertEquals(2.5, ok.getNumber(), 1e-12);
		assertFalse(UtilGeneral.StringToDoubleResult("2.5").isState());
		assertFalse(UtilGeneral.StringToDoubleResult("").isState());
		assertEquals("2,5", UtilGeneral.DoubleToString(2.5));
	}

	@Test
	void settingsFileParsingIsUSWhateverTheLocale() {
		// German default locale, yet the US parser accepts only the dot form; null yields a failed
		// result rather than an exception.
		Locale.setDefault(Locale.GERMANY);
		ResultDouble ok = UtilGeneral.StringToDoubleResultUSLocale("-12.500000");
		assertTrue(ok.isState());
		assertEquals(-12.5, ok.getNumber(), 1e-12);
		assertFalse(UtilGeneral.StringToDoubleResultUSLocale("12,5").isState());
		assertFalse(UtilGeneral.StringToDoubleResultUSLocale(null).isState());
	}

	@Test
	void integerParsingRejectsBadText() {
		assertEquals(24, UtilGeneral.StringToIntegerResult("24").getNumber());
		assertFalse(UtilGeneral.StringToIntegerResult("2.4").isState());
	}

	@Test
	void frequencyComboItemsAreReadInHz() {
		// Labels use a comma decimal and "kHz" scales by 1000, so "1,25 kHz" gives 1250; text that
		// cannot be parsed gives -1.
		assertEquals(63, UtilGeneral.parseFrequencyString("63 Hz"));
		assertEquals(1000, UtilGeneral.parseFrequencyString("1 kHz"));
		assertEquals(1250, UtilGeneral.parseFrequencyString("1,25 kHz"));
		assertEquals(6300, UtilGeneral.parseFrequencyString("6,3 kHz"));
		assertEquals(20000, UtilGeneral.parseFrequencyString("20 kHz"));
		assertEquals(-1, UtilGeneral.parseFrequencyString("loud"));
	}

	// settings file

	@Test
	void arraysWrittenByTheSettingsFileAreReadBack() throws Exception {
		// A comma locale during writing shows the file is still written in US format, which is why
		// the values are read back with the US parser.
		Locale.setDefault(Locale.GERMANY);
		DreamlineData design = new DreamlineData();
		File file = File.createTempFile("design", ".dreamline");
		file.deleteOnExit();
		DreamlineData.writeToFile(design, file.getAbsolutePath());

		UtilProperties read = new UtilProperties();
		try (FileInputStream in = new FileInputStream(file)) {
			read.load(in);
		}
		// Each stored angle must come back in order and match within 1e-6.
		String[] angles = read.fetchArray("arraySpeakerRelativeAngles");
		double[] written = design.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.AUTO);
		assertEquals(written.length, angles.length);
		for (int i = 0; i < angles.length; i++) {
			assertEquals(written[i], UtilGeneral.StringToDoubleResultUSLocale(angles[i]).getNumber(), 1e-6);
		}
		String[] active = read.fetchArray("arraySpeakerActiveStatesDreamline");
		assertEquals("true", active[0]);
		// A key that is not in the file yields an empty array, not null.
		assertEquals(0, read.fetchArray("missing").length);
	}

	// drawing

	@Test
	void worldAndScreenMapBothWays() {
		// The arguments are consistent with world x 0..100 and y 0..50 mapped onto screen x
		// 100..400 and y 50..250. For example, x 50 maps to 100+50/100*300=250, and screen y 200
		// maps to (250-200)/200*50=12.5.
		UtilDraw draw = new UtilDraw(0.0, 100.0, 0.0, 50.0, 100, 400, 50, 250);
		assertEquals(250, draw.fromX2H(50.0));
		assertEquals(50, draw.fromY2V(50.0)); // world y max at the top of the screen
		assertEquals(250, draw.fromY2V(0.0));
		assertEquals(50.0, draw.fromH2X(250), 1e-12);
		assertEquals(12.5, draw.fromV2Y(200), 1e-12);
		assertEquals(25.0, draw.fromDV2DY(100), 1e-12);
	}

	@Test
	void segmentsThatCrossMeet() {
		Point2D.Double p = new Point2D.Double();
		// The two diagonals cross at (1,1), which is written into p.
		assertTrue(UtilGeometry.intersectionLineSegmentWithLineSegment(
				new Line2D.Double(0, 0, 2, 2), new Line2D.Double(2, 0, 0, 2), p));
		assertEquals(1.0, p.x, 1e-12);
		assertEquals(1.0, p.y, 1e-12);
	}

	@Test
	void segmentsThatStopShortDoNotMeet() {
		Point2D.Double p = new Point2D.Double(7, 7);
		// The first segment ends at (0.5,0.5), short of the crossing, so the call returns false
		// and leaves p at 7.
		assertFalse(UtilGeometry.intersectionLineSegmentWithLineSegment(
				new Line2D.Double(0, 0, 0.5, 0.5), new Line2D.Double(2, 0, 0, 2), p));
		assertEquals(7.0, p.x);
	}
}
