package veltenix.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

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
		assertEquals(63, UtilGeneral.parseFrequencyString("63 Hz"));
		assertEquals(1000, UtilGeneral.parseFrequencyString("1 kHz"));
		assertEquals(1250, UtilGeneral.parseFrequencyString("1,25 kHz"));
		assertEquals(6300, UtilGeneral.parseFrequencyString("6,3 kHz"));
		assertEquals(20000, UtilGeneral.parseFrequencyString("20 kHz"));
		assertEquals(-1, UtilGeneral.parseFrequencyString("loud"));
	}

	// settings file

	@Test
	void arraysSurviveStoreAndLoad() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		UtilProperties written = new UtilProperties();
		written.storeDoubleArray("angles", new double[] { 0.0, 1.5, -6.25 });
		written.storeBooleanArray("active", new boolean[] { true, false });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		written.store(out, "test");

		UtilProperties read = new UtilProperties();
		read.load(new ByteArrayInputStream(out.toByteArray()));

		String[] angles = read.fetchArray("angles");
		assertArrayEquals(new String[] { "0.000000", "1.500000", "-6.250000" }, angles);
		assertEquals(-6.25, UtilGeneral.StringToDoubleResultUSLocale(angles[2]).getNumber(), 1e-12);
		assertArrayEquals(new String[] { "true", "false" }, read.fetchArray("active"));
		assertEquals(0, read.fetchArray("missing").length);
	}

	// drawing

	@Test
	void worldAndScreenMapBothWays() {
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
		assertTrue(UtilGeometry.intersectionLineSegmentWithLineSegment(
				new Line2D.Double(0, 0, 2, 2), new Line2D.Double(2, 0, 0, 2), p));
		assertEquals(1.0, p.x, 1e-12);
		assertEquals(1.0, p.y, 1e-12);
	}

	@Test
	void segmentsThatStopShortDoNotMeet() {
		Point2D.Double p = new Point2D.Double(7, 7);
		assertFalse(UtilGeometry.intersectionLineSegmentWithLineSegment(
				new Line2D.Double(0, 0, 0.5, 0.5), new Line2D.Double(2, 0, 0, 2), p));
		assertEquals(7.0, p.x);
	}
}
