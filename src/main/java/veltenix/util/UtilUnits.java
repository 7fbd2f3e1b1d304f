package veltenix.util;

/**
 * The length unit used for display: SI (metres) or IMPERIAL (feet).
 * Data is always kept in SI; this converts for showing and reading values.
 */
public class UtilUnits {

	public enum UnitType {
		SI, IMPERIAL
	}

	/** metres per foot */
	private static final double MetresPerFoot = 0.3048;

	private UnitType _unit;

	/** SI units */
	public UtilUnits() {
		this(UnitType.SI);
	}

	public UtilUnits(UnitType unit) {
		_unit = unit;
	}

	public UtilUnits(UtilUnits input) {
		this(input._unit);
	}

	public UnitType getUnit() {
		return _unit;
	}

	/**
	 * @return the name of the length unit: "m" or "ft"
	 */
	public String getLengthString() {
		return _unit == UnitType.SI ? "m" : "ft";
	}

	/**
	 * @param lengthSI length in metres
	 * @return the length in the display unit
	 */
	public double getLengthSI2Unit(double lengthSI) {
		return _unit == UnitType.SI ? lengthSI : lengthSI / MetresPerFoot;
	}

	/**
	 * @param length length in the display unit
	 * @return the length in metres
	 */
	public double getLengthUnit2SI(double length) {
		return _unit == UnitType.SI ? length : length * MetresPerFoot;
	}
}
