package veltenix.arraydata;

/**
 * Dreamline Designer array: the Dreamline's 12 elements, cabinets, fixed angles and
 * single hoist frame (no other figures are given for it), but each element
 * can be switched on and off on its own (DreamlineData applies the Dreamline's
 * group rules only to the DREAMLINE type).
 */
public class ArrayDataDreamlineDesigner extends ArrayDataDreamline
{
    static final String ClassArrayNameDesigner = "Dreamline Designer";
    static final ArrayDataObjects.ArrayType ClassArrayTypeDesigner = ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER;

    public ArrayDataDreamlineDesigner() {
        // super() sets the DREAMLINE type and name and the default angles; the type and name are
        // overwritten afterwards, so the Designer's own stand.
        super();
        _arrayType = ClassArrayTypeDesigner;
        _arrayName = ClassArrayNameDesigner;
    }

    public ArrayDataDreamlineDesigner(ArrayDataDreamlineDesigner data) {
        // The type is reset after the copy, because the Dreamline copy constructor sets DREAMLINE.
        super(data);
        _arrayType = ClassArrayTypeDesigner;
        _arrayName = ClassArrayNameDesigner;
    }
}
