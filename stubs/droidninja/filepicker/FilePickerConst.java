// Stand-in for the FilePicker library's constants: the request code of a document pick and the result extra
// holding the chosen paths.
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
}
