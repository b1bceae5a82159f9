// Stand-in for the FilePicker library's document sort orders.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name,
    none
}
