// Stand-in for the FilePicker library's document picker screen: lists the files of the external-storage
// documents folder whose names end in an offered extension; a tap on a file (or on the select-all row)
// returns the chosen paths, with those chosen before, as FilePickerConst.KEY_SELECTED_DOCS with RESULT_OK.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only the top level of the public Documents folder is listed and one tap ends the pick, whereas
 * the library scans the device's media store, lets several files be ticked and returns them on its
 * done action.
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_SELECTED = "droidninja.filepicker.SELECTED";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";
    static final String EXTRA_TITLE = "droidninja.filepicker.TITLE";
    static final String EXTRA_SELECT_ALL = "droidninja.filepicker.SELECT_ALL";
    static final String EXTRA_SORT = "droidninja.filepicker.SORT";
    static final String EXTRA_ORIENTATION = "droidninja.filepicker.ORIENTATION";
    static final String EXTRA_EXTENSIONS = "droidninja.filepicker.EXTENSIONS";
    static final String EXTRA_ICONS = "droidninja.filepicker.ICONS";

    private final List<File> files = new ArrayList<>();
    private final List<Integer> fileIcons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (intent.getStringExtra(EXTRA_TITLE) != null) {
            setTitle(intent.getStringExtra(EXTRA_TITLE));
        }
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        listFiles(intent);

        final ListView listView = new ListView(this);
        if (intent.getBooleanExtra(EXTRA_SELECT_ALL, false) && !files.isEmpty()) {
            TextView selectAll = new TextView(this);
            selectAll.setText("全选");
            selectAll.setPadding(32, 32, 32, 32);
            listView.addHeaderView(selectAll, null, true);
        }
        listView.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(files.get(position).getName());
                row.setCompoundDrawablesWithIntrinsicBounds(fileIcons.get(position), 0, 0, 0);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                finishWith(index < 0 ? files : Collections.singletonList(files.get(index)));
            }
        });
        setContentView(listView);
    }

    private void listFiles(Intent intent) {
        List<String> extensions = intent.getStringArrayListExtra(EXTRA_EXTENSIONS);
        List<Integer> icons = intent.getIntegerArrayListExtra(EXTRA_ICONS);
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).listFiles();
        if (found == null || extensions == null) {
            return;
        }
        List<File> candidates = new ArrayList<>();
        Collections.addAll(candidates, found);
        if ("name".equals(intent.getStringExtra(EXTRA_SORT))) {
            Collections.sort(candidates, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
        }
        for (File file : candidates) {
            for (int i = 0; i < extensions.size(); i++) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(extensions.get(i).toLowerCase())) {
                    files.add(file);
                    fileIcons.add(icons.get(i));
                    break;
                }
            }
        }
    }

    /** The paths chosen before, then the new ones not yet among them, up to the maximum count. */
    private void finishWith(List<File> chosen) {
        ArrayList<String> paths = new ArrayList<>();
        List<String> before = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (before != null) {
            paths.addAll(before);
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
        for (File file : chosen) {
            if (paths.size() < max && !paths.contains(file.getAbsolutePath())) {
                paths.add(file.getAbsolutePath());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, paths));
        finish();
    }
}
