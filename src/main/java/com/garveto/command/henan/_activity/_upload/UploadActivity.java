/*
 * Lets the user assemble one task's submission: three HTML manuscripts shown in WebViews and a
 * grid of attached files, sent together in one request. The task id and a serialized TaskDetail
 * arrive through the Intent built by launch. initView copies the manuscripts and the existing
 * files out of that detail. Edited manuscripts return as ManuscriptEditEvent over EventBus.
 * Uploads go through the presenter and come back in onFilesLoaded, which appends to the
 * uploadFiles list the adapter shows. A successful submit posts two refresh events and closes the
 * screen.
 */
package com.garveto.command.henan._activity._upload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.streamer.demo.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.helper.picture.PictureHelper;
import com.wrq.library.log.LogUtil;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.util.FileUtil;
import com.garveto.command.henan._activity._task._detail.TaskActionResult;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import com.garveto.command.henan._activity._upload._edit.EditorActivity;
import com.garveto.command.henan._activity._upload._edit.ManuscriptEditEvent;
import com.garveto.command.henan._activity._upload._preview.DocumentActivity;
import com.garveto.command.henan._activity._upload._preview.ManuscriptActivity;
import com.garveto.command.henan._activity._upload._preview.VideoActivity;
import com.garveto.command.henan._utils.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadActivity extends BaseActivity<UploadPresenterImpl> implements UploadView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_text_editor)
    TextView tvTextEditor;
    @BindView(R.id.tv_text_detail)
    TextView tvTextDetail;
    @BindView(R.id.wv_text_detail)
    WebView wvTextDetail;
    @BindView(R.id.tv_paper_editor)
    TextView tvPaperEditor;
    @BindView(R.id.tv_paper_detail)
    TextView tvPaperDetail;
    @BindView(R.id.wv_paper_detail)
    WebView wvPaperDetail;
    @BindView(R.id.tv_media_editor)
    TextView tvMediaEditor;
    @BindView(R.id.tv_media_detail)
    TextView tvMediaDetail;
    @BindView(R.id.wv_media_detail)
    WebView wvMediaDetail;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    /**
     * A single LocalMedia reused for every image preview; its path is overwritten on each tap, and
     * it is the only element of previewMediaList.
     */
    LocalMedia previewMedia = new LocalMedia();
    String taskId;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Cleared before each document pick and then filled with the picker's result, so each upload
     * sends only that pick's paths.
     */
    private ArrayList<String> selectedDocPaths = new ArrayList<>();
    private List<LocalMedia> previewMediaList = new ArrayList<>();

    /**
     * The files that will be submitted, in display order. Adapter positions index straight into
     * this list, so every add or remove must go through it and then refresh the adapter.
     */
    List<UploadFile> uploadFiles = new ArrayList<>();
    TaskDetail taskDetail;
    /**
     * Copies of the manuscript fields, re-read from taskDetail by refreshManuscripts; submitUpload
     * and the preview buttons use these copies.
     */
    String videoManuscript;
    String paperManuscript;
    String mediaManuscript;
    WebViewHelper htmlHelper;
    UploadAdapter uploadAdapter;
    AlertDialog actionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    public void initPresenter() {
        this.presenter = new UploadPresenterImpl();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again without failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.setTitleText("报片");
        // The keys "taskId" and "detailBean" must match the ones launch writes. The detail must be
        // non-null, because both setup steps below dereference it.
        this.taskId = this.getIntent().getStringExtra("taskId");
        this.taskDetail = (TaskDetail) this.getIntent().getSerializableExtra("detailBean");
        htmlHelper = new WebViewHelper();
        htmlHelper.configureWebView(wvTextDetail);
        htmlHelper.configureWebView(wvPaperDetail);
        htmlHelper.configureWebView(wvMediaDetail);

        // Both steps read taskDetail, so they must run after it is taken from the Intent.
        refreshManuscripts();
        setupUploadList();

    }

    @Override
    public void initData() {

    }

    private void submitUpload() {
        if (this.videoManuscript.length() == 0) {
            videoManuscript = "";
        }
        if (this.paperManuscript.length() == 0) {
            paperManuscript = "";
        }
        if (this.mediaManuscript.length() == 0) {
            mediaManuscript = "";
        }
        // File ids are collected in grid order. With files A, B and C shown, the request carries
        // their three fileSetIds in that order, and a removed file is simply absent.
        List<String> fileIds = new ArrayList<>();
        for (UploadFile uploadFile : uploadFiles) {
            fileIds.add(uploadFile.getFileSetId());
        }
        this.showLoading();
        // The presenter receives the manuscripts as media, paper, video, the reverse of the field
        // declaration order, so keep this order when changing the call.
        UploadActivity.this.presenter.submitUpload(this.taskId, this.mediaManuscript, this.paperManuscript, this.videoManuscript, fileIds);
    }

    private void setupUploadList() {
        // Four files per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        uploadAdapter = new UploadAdapter();
        recyclerView.setAdapter(uploadAdapter);
        uploadAdapter.setOnItemChildClickListener(this);
        // Copies the task's files instead of sharing its list, so deleting in the grid never
        // touches taskDetail; the files list must be non-null here.
        for (UploadFile f : taskDetail.getFiles()) {
            uploadFiles.add(f);
        }
        uploadAdapter.setNewData(uploadFiles);
    }

    private void refreshManuscripts() {
        this.videoManuscript = taskDetail.getVideo_manuscript();
        this.paperManuscript = taskDetail.getPaper_manuscript();
        this.mediaManuscript = taskDetail.getNew_media_manuscript();

        // A non-empty manuscript blanks the matching editor label; an empty one leaves the label's
        // current text. length() requires each value to be non-null.
        if (videoManuscript.length() != 0) {
            tvTextEditor.setText("");
        }
        if (paperManuscript.length() != 0) {
            tvPaperEditor.setText("");
        }
        if (mediaManuscript.length() != 0) {
            tvMediaEditor.setText("");
        }
        // Loads the wrapped HTML with a null base URL. This runs again after each edit event, so
        // the WebViews show the latest copies.
        wvTextDetail.loadDataWithBaseURL(null, htmlHelper.wrapHtml(videoManuscript), "text/html", "UTF-8", null);
        wvPaperDetail.loadDataWithBaseURL(null, htmlHelper.wrapHtml(paperManuscript), "text/html", "UTF-8", null);
        wvMediaDetail.loadDataWithBaseURL(null, htmlHelper.wrapHtml(mediaManuscript), "text/html", "UTF-8", null);


    }

    @Override
    public void onSubmitSuccess(TaskActionResult result) {
        this.hideLoading();
        this.showToast("已提交");
        // Posts two plain String events for other subscribers before the screen closes.
        EventBus.getDefault().post("DETAIL_FRESH");
        EventBus.getDefault().post("FRESH");
        this.finish();
    }

    /**
     * The image and video dialog buttons set this before the picker opens, and onActivityResult
     * reads it to choose the upload path. It starts at -1, which matches neither branch.
     */
    private int pickType=-1;// 选择类型，1=照片,2=视频

    /**
     * Accepts only .pdf files, up to 10, with select-all enabled and sorted by name. The result
     * returns through onActivityResult with REQUEST_CODE_DOC.
     */
    public void pickDocuments() {
        selectedDocPaths.clear();
        String[] exts = {".pdf"};
        FilePickerBuilder.getInstance()
                .setMaxCount(10)
                .setSelectedFiles(selectedDocPaths)
                .setActivityTheme(R.style.CustomAlbum)
                .setActivityTitle("请选择上传文件")
                .addFileSupport("PDF", exts, R.drawable.doc_pdf)
                .enableDocSupport(true)
                .enableSelectAll(true)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .pickFile(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code, which is ignored and leaves the lists
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia.clear();
                    // Replaces selectedMedia with the picker's new list object, so the clear above
                    // only empties the old list.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    this.showLoading();
                    // Images upload as the whole selection. A video uploads only the first item,
                    // converted from its path Uri to a file path, which fits the one-video limit
                    // set in the dialog.
                    if(this.pickType==1){
                        UploadActivity.this.presenter.uploadMedia(selectedMedia);
                    }else if(this.pickType==2){
                        UploadActivity.this.presenter.uploadFile(FileUtil.getPathFromUri(this, Uri.parse(selectedMedia.get(0).getPath())));
                    }
                    break;
                case FilePickerConst.REQUEST_CODE_DOC:
                    // The picked paths are appended to the list pickDocuments cleared, so only
                    // this pick is uploaded.
                    selectedDocPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
                    this.showLoading();
                    UploadActivity.this.presenter.uploadDocuments(selectedDocPaths);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Editor and preview buttons pass type 1 for the text/video manuscript, 2 for paper and 3
        // for new media, the same codes receiveMessage uses to pick the field to update.
        switch (view.getId()) {
            case R.id.tv_apply:
                submitUpload();
                break;
            case R.id.tv_text_editor:
                EditorActivity.launchEditor(this, 1, taskDetail);
                break;
            case R.id.tv_text_detail:
                ManuscriptActivity.start(this, this.videoManuscript, 1);
                break;
            case R.id.tv_paper_editor:
                EditorActivity.launchEditor(this, 2, taskDetail);
                break;
            case R.id.tv_paper_detail:
                ManuscriptActivity.start(this, this.paperManuscript, 2);
                break;
            case R.id.tv_media_editor:
                EditorActivity.launchEditor(this, 3, taskDetail);
                break;
            case R.id.tv_media_detail:
                ManuscriptActivity.start(this, this.mediaManuscript, 3);
                break;
            case R.id.tv_upload:
                // The three buttons open the document picker, the image picker (up to 5) or the
                // video picker (1). Each listener dismisses through the actionDialog field, which
                // create assigns before show.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择上传素材");
                builder.setCancelable(true);
                builder.setPositiveButton("选择文件", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickDocuments();
                        actionDialog.dismiss();
                    }
                });
                builder.setNegativeButton("选择图片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedMedia.clear();
                        pickType = 1;
                        PictureHelper.selectImages(UploadActivity.this, 5, selectedMedia);
                        actionDialog.dismiss();
                    }
                });
                builder.setNeutralButton("选择视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedMedia.clear();
                        pickType = 2;
                        PictureHelper.selectVideos(UploadActivity.this, 1, selectedMedia);
                        actionDialog.dismiss();
                    }
                });
                actionDialog = builder.create();
                actionDialog.show();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case com.luck.picture.lib.R.id.iv_photo:
                previewMediaList.clear();
                UploadFile mediaFile = uploadFiles.get(position);
                previewMedia.setPath(mediaFile.getFilePath());
                previewMediaList.add(previewMedia);
                int mediaType = -1;
                // The fileType string maps to a code: IMAGE 0, DOCUMENT 1, OTHER 2, VIDEO 3, AUDIO
                // 4. A VIDEO file gets 3 and opens VideoActivity; any other string leaves -1, and
                // the tap opens nothing.
                switch (mediaFile.getFileType()) {
                    case "IMAGE":
                        mediaType = 0;
                        break;
                    case "DOCUMENT":
                        mediaType = 1;
                        break;
                    case "OTHER":
                        mediaType = 2;
                        break;
                    case "VIDEO":
                        mediaType = 3;
                        break;
                    case "AUDIO":
                        mediaType = 4;
                        break;
                }
                switch (mediaType) {
                    case 0:
                        // Casts the clicked view's context to BaseActivity, so the grid must live
                        // in a BaseActivity such as this one.
                        PictureHelper.previewImages((BaseActivity) view.getContext(), previewMediaList, 0);
                        break;
                    case 1:
                    case 2:
                        DocumentActivity.start(this, mediaFile.getFilePath());
                        break;
                    case 3:
                    case 4:
                        VideoActivity.start(this, mediaFile);
                        break;


                }
                break;
            case R.id.iv_delete:
                // Removes the file only from the local list; no request is sent, and the file just
                // drops out of the next submit.
                uploadFiles.remove(position);
                uploadAdapter.notifyDataSetChanged();
                LogUtil.log(JsonUtil.toJson2(uploadFiles));
                break;
        }
    }

    /**
     * Puts the id and the serialized detail under the keys initView reads, so the detail must be
     * serializable all the way down.
     */
    public static void launch(Context context, String taskId, TaskDetail taskDetail) {
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("detailBean", taskDetail);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(ManuscriptEditEvent manuscriptEditEvent) {
        // Types 1, 2 and 3 update the video, paper and new-media manuscripts. Any other type
        // changes nothing, but the views are still redrawn.
        if (manuscriptEditEvent.getType() == 1) {
            taskDetail.setVideo_manuscript(manuscriptEditEvent.getContent());
        } else if (manuscriptEditEvent.getType() == 2) {
            taskDetail.setPaper_manuscript(manuscriptEditEvent.getContent());
        } else if (manuscriptEditEvent.getType() == 3) {
            taskDetail.setNew_media_manuscript(manuscriptEditEvent.getContent());
        }
        refreshManuscripts();
    }

    @Override
    public void onFilesLoaded(List<UploadFile> files) {
        this.hideLoading();
        LogUtil.writeLog("----------",files.toString());
        // New files are appended after the existing ones: with A and B shown and C returned, the
        // grid becomes A, B, C.
        for (UploadFile uploadFile : files) {
            uploadFiles.add(uploadFile);
        }
        uploadAdapter.setNewData(uploadFiles);
        uploadAdapter.notifyDataSetChanged();

    }
}
