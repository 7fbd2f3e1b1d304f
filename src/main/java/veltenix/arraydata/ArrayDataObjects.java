package veltenix.arraydata;

/**
 * Holds one ArrayData per array type, so that switching the type and back
 * keeps the speakers, angles and active states of each type.
 */
public class ArrayDataObjects
{
	public enum ArrayType {DREAMLINE, DREAMLINE_DESIGNER, SPARC_LINEX, SPARC_SPX}
	
	public enum AngleDefineType {AUTO, MANUAL}
	
	/** the array types in the order of the System Design dialog's combo box */
	public static final ArrayType[] ArrayTypes = { ArrayType.DREAMLINE, ArrayType.DREAMLINE_DESIGNER, ArrayType.SPARC_LINEX, ArrayType.SPARC_SPX };
	
	/** the names shown in the System Design dialog's combo box, same order as ArrayTypes */
	public static final String[] ArrayTypeNamesShort = { "Dreamline", "Dreamline DS", "Linex", "SPX" };
	
	private ArrayData[] _arrayDataOfTypes = new ArrayData[ArrayTypes.length];
	
	public ArrayDataObjects()
	{
		for(int i = 0; i < ArrayTypes.length; i++)
		{
			_arrayDataOfTypes[i] = ArrayData.getArrayDataOfType(ArrayTypes[i]);
		}
	}
	
	/** deep copy: each type's array data is copied */
	public ArrayDataObjects(ArrayDataObjects input)
	{
		for(int i = 0; i < ArrayTypes.length; i++)
		{
			_arrayDataOfTypes[i] = ArrayData.getArrayDataOfType(ArrayTypes[i], input._arrayDataOfTypes[i]);
		}
	}
	
	/** the kept array data of the given type */
	public ArrayData getArrayDataOfType(ArrayType arrayType)
	{
		for(int i = 0; i < ArrayTypes.length; i++)
		{
			if(ArrayTypes[i] == arrayType) return _arrayDataOfTypes[i];
		}
		
		return null;
	}
}
