// Stand-in for the FilePicker library's builder: collects the picker's settings and starts FilePickerActivity
// for a result (request FilePickerConst.REQUEST_CODE_DOC).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import droidninja.filepicker.models.sort.SortingTypes;

import java.util.ArrayList;

public class FilePickerBuilder {

    private final Intent intent = new Intent();
    private final ArrayList<String> extensions = new ArrayList<>();
    private final ArrayList<Integer> icons = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /** Paths already chosen; they are returned along with those picked now. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPaths) {
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, new ArrayList<>(selectedPaths));
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    /** Offers files ending in one of these extensions (e.g. ".pdf"), each row shown with the icon. */
    public FilePickerBuilder addFileSupport(String title, String[] fileExtensions, int drawable) {
        for (String extension : fileExtensions) {
            extensions.add(extension);
            icons.add(drawable);
        }
        return this;
    }

    /** The stand-in offers only the types given with addFileSupport, with or without this. */
    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    /** Adds a first row that picks every listed file (up to the maximum count). */
    public FilePickerBuilder enableSelectAll(boolean enable) {
        intent.putExtra(FilePickerActivity.EXTRA_SELECT_ALL, enable);
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        intent.putExtra(FilePickerActivity.EXTRA_SORT, type.name());
        return this;
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_* value. */
    public FilePickerBuilder withOrientation(int orientation) {
        intent.putExtra(FilePickerActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    public void pickFile(Activity context) {
        intent.setClass(context, FilePickerActivity.class);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_EXTENSIONS, extensions);
        intent.putIntegerArrayListExtra(FilePickerActivity.EXTRA_ICONS, icons);
        context.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
