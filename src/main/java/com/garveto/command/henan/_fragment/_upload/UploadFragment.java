/*
 * Shows a task's uploaded files in a four-column grid and opens a preview for a tapped file.
 * newInstance stores the TaskDetail as an argument. initView reads it, builds the grid and
 * MediaAdapter once, then calls showFiles, which either shows placeholder text or hands the
 * detail's file list to the adapter. Taps on a cell image reach onItemChildClick, which takes the
 * file at that position from the current detail and routes it by type to an image previewer,
 * DocumentActivity or VideoActivity.
 */
package com.garveto.command.henan._fragment._upload;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.base.BaseFragment;
import com.wrq.library.helper.picture.PictureHelper;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import com.garveto.command.henan._activity._upload.UploadFile;
import com.garveto.command.henan._activity._upload._preview.DocumentActivity;
import com.garveto.command.henan._activity._upload._preview.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    TextView tvContent;
    RecyclerView recyclerView;

    MediaAdapter adapter;

    TaskDetail detail;//接收过来的数据

    /**
     * A single LocalMedia is reused for every image preview, and only its path changes per tap.
     */
    LocalMedia mediaItem=new LocalMedia();
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Once files exist, showFiles makes this refer to the detail's own list rather than a copy.
     */
    List<UploadFile> files=new ArrayList<>();

    public static UploadFragment newInstance(TaskDetail detail) {
        UploadFragment uploadFragment = new UploadFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        uploadFragment.setArguments(bundle);

        return uploadFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        detail = (TaskDetail) getArguments().getSerializable("detail");

        // This must run before showFiles, which calls setNewData on the adapter created here.
        setupRecyclerView();

        showFiles(detail);
    }


    private void setupRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MediaAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    public void showFiles(TaskDetail detail) {

        this.detail=detail;

        // getFiles() must be non-null. An empty list hides the grid but leaves the adapter's
        // earlier data untouched.
        if (detail.getFiles().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("暂无素材");
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            // clear() empties the list this field currently references, and after an earlier call
            // that is the previous detail's file list. The field is then pointed at the new
            // detail's list.
            files.clear();
            files=detail.getFiles();
            adapter.setNewData(files);
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // iv_photo is the only child id MediaAdapter registers; any other id reaches the empty
        // default.
        switch (view.getId()) {
            case R.id.iv_photo:
                selectedMedia.clear();
                // The position indexes the current detail's file list, the same list given to the
                // adapter, with no header offset because this adapter has none.
                UploadFile uploadFile=detail.getFiles().get(position);
                mediaItem.setPath(uploadFile.getFilePath());
                selectedMedia.add(mediaItem);
                switch (uploadFile.getFileType()) {//FileTypeEnum：IMAGE图片，DOCUMENT文档，VIDEO视频，AUDIO音频，OTHER其它
                    case "IMAGE":
                        // This requires the cell's context to be a BaseActivity, otherwise the
                        // cast throws ClassCastException.
                        PictureHelper.previewImages((BaseActivity) view.getContext(), selectedMedia, 0);
                        break;
                    case "DOCUMENT":
                        DocumentActivity.start(getActivity(), uploadFile.getFilePath());
                        break;
                    case "VIDEO":
                        VideoActivity.start(getActivity(), uploadFile);
                        break;
                    // AUDIO is handed to VideoActivity with the whole UploadFile, like VIDEO,
                    // while OTHER goes to DocumentActivity with only the path. Any type not listed
                    // opens nothing.
                    case "AUDIO":
                        VideoActivity.start(getActivity(), uploadFile);
                        break;
                    case "OTHER":
                        DocumentActivity.start(getActivity(), uploadFile.getFilePath());
                        break;
                }

                break;
            default:
                break;
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
