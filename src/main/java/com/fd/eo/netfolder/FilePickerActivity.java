/*
 * Lets the user browse external storage and pick one file, then returns that file's absolute path.
 * showDir() fills the shared mFiles list with the visible entries of a directory, sorted folders
 * first and then by name ignoring case. It then notifies FileListAdapter, which renders straight
 * from that list. Tapping a folder opens it; tapping a file sets RESULT_CODE_SELECT_DIRECT with a
 * "filePath" extra and closes the screen. Back climbs one level and leaves the screen only at the
 * root.
 */
package com.fd.eo.netfolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.netfolder.model.DialogProperties;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择本地文件，返回文件路径 filePath
 */
public class FilePickerActivity extends BaseActivity {

    /**
     * Only its root field is used here. It is set to the external storage directory and marks
     * where back navigation stops.
     */
    private DialogProperties properties;
    /**
     * Directory now on screen. onBackPressed reads it to choose between going up one level and
     * leaving.
     */
    private File currentDir;
    /**
     * One list shared by showDir, the item click handler and the adapter, so a row position is
     * also an index into this list.
     */
    private List<File> mFiles;
    private FileListAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_picker);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("选择文件").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        properties = new DialogProperties();
        properties.root = Environment.getExternalStorageDirectory();
        mFiles = new ArrayList<>();
        mAdapter = new FileListAdapter();
        ListView fileLV = (ListView) findViewById(R.id.file_lv);
        fileLV.setAdapter(mAdapter);
        fileLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    setResult(Constants.RESULT_CODE_SELECT_DIRECT, new Intent().putExtra("filePath", file.getAbsolutePath()));
                    finishActivity();
                }
            }
        });
        showDir(properties.root);
    }

    /**
     * 显示文件夹内容，文件夹在前
     */
    private void showDir(File dir) {
        currentDir = dir;
        mFiles.clear();
        // listFiles returns null when the directory cannot be read. In that case the list stays
        // empty instead of failing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Hidden entries are skipped, so they can neither be listed nor picked.
                if (!file.isHidden()) {
                    mFiles.add(file);
                }
            }
        }
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Example: a folder "b" and a file "A" give "b" first because folders always lead.
                // Two folders "Docs" and "apps" give "apps" first because case is ignored.
                if (f1.isDirectory() != f2.isDirectory()) {
                    return f1.isDirectory() ? -1 : 1;
                }
                return f1.getName().compareToIgnoreCase(f2.getName());
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen at the storage root or when there is no parent; otherwise it shows the
        // parent directory. The title bar's back arrow calls this method too, so it steps up the
        // same way.
        if (currentDir.equals(properties.root) || currentDir.getParentFile() == null) {
            super.onBackPressed();
        } else {
            showDir(currentDir.getParentFile());
        }
    }

    class FileListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public File getItem(int position) {
            return mFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered. The name, the icon and
                // the arrow are all set again below, so a recycled row never keeps stale content.
                convertView = getLayoutInflater().inflate(R.layout.item_cloud_disk, parent, false);
            }
            File file = getItem(position);
            ((TextView) convertView.findViewById(R.id.name_tv)).setText(file.getName());
            ((ImageView) convertView.findViewById(R.id.icon_iv)).setImageResource(file.isDirectory() ? R.mipmap.ic_type_folder : R.mipmap.ic_type_file);
            // The arrow shows only for folders, since only folders open further.
            convertView.findViewById(R.id.next_icon).setVisibility(file.isDirectory() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
