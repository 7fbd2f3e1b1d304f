package veltenix.util;

/**
 * A parsed double and whether the parsing succeeded.
 */
public class ResultDouble {

	private final double _number;
	private final boolean _state;

	/**
	 * @param number the parsed number (meaningless when state is false)
	 * @param state true if the text could be parsed
	 */
	public ResultDouble(double number, boolean state) {
		_number = number;
		_state = state;
	}

	public double getNumber() {
		return _number;
	}

	/**
	 * @return true if the text was a valid number
	 */
	public boolean isState() {
		return _state;
	}
}
