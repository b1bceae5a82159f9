/*
 * Edits one of a task's three manuscripts as HTML in a RichEditor and saves it. launchEditor
 * starts it with a type and a TaskDetail; initView picks the matching manuscript and title, and
 * each text change stores the editor's HTML in content. Toolbar clicks change formatting, with
 * size and colour chosen through two dialogs created on first use. Pressing tv_right sends the
 * whole task to the presenter with the edited manuscript replaced, and onSaveSuccess posts the new
 * content on EventBus and closes the screen.
 */
package com.garveto.command.henan._activity._upload._edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.net.response.BaseResponse;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.EventBus;

public class EditorActivity extends BaseActivity<EditorPresenterImpl> implements EditorView,
        RichEditor.OnTextChangeListener, View.OnClickListener {
    /**
     * Assigned by the view binding before initView runs.
     */
    RichEditor editor;
    TextView tvRight;

    FontSizeDialog fontSizeDialog;
    ColorDialog colorDialog;

    /**
     * 1 selects the TV manuscript, 2 the newspaper one and 3 the new-media one; the save step
     * treats any value other than 1 or 2 as new-media.
     */
    int editType;
    TaskDetail taskDetail;
    /**
     * Holds the latest editor HTML; it starts as the chosen manuscript and is replaced on every
     * text change.
     */
    String content;

    /**
     * The extras "type" and "bean" are read back in initView, the bean through
     * getSerializableExtra.
     */
    public static void launchEditor(Context context, int type, TaskDetail bean) {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }

    @Override
    public void initPresenter() {
        presenter = new EditorPresenterImpl();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvRight.setText("完成");
        // A missing type extra defaults to 1, so the TV manuscript is edited.
        editType = getIntent().getIntExtra("type", 1);
        taskDetail = (TaskDetail) getIntent().getSerializableExtra("bean");
        // For example type 2 loads getPaper_manuscript and sets the newspaper title; a type
        // outside 1 to 3 leaves content null.
        if (editType == 1) {
            content = taskDetail.getVideo_manuscript();
            setToolbarTitle("编辑电视文稿");
        } else if (editType == 2) {
            content = taskDetail.getPaper_manuscript();
            setToolbarTitle("编辑报纸文稿");
        } else if (editType == 3) {
            content = taskDetail.getNew_media_manuscript();
            setToolbarTitle("编辑新媒体文稿");
        }
        // The listener is set after setHtml, so content keeps the loaded manuscript until the user
        // edits.
        editor.setHtml(content);
        editor.setOnTextChangeListener(this);
        editor.focusEditor();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSaveSuccess(BaseResponse resp) {
        // The event carries the type and final content so other screens can update the matching
        // manuscript.
        ManuscriptEditEvent event = new ManuscriptEditEvent();
        event.setType(editType);
        event.setContent(content);
        EventBus.getDefault().post(event);
        // A second event, the plain string "DETAIL_FRESH", is posted to any subscribers of String
        // events.
        EventBus.getDefault().post("DETAIL_FRESH");
        hideLoading();
        finish();
        showToast("已保存！");
    }

    @Override
    public void onTextChange(String text) {
        content = text;
    }

    /**
     * isChecked is ignored; each state change of a toggle sends one toggle command for that style
     * to the editor.
     */
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        switch (btn.getId()) {
            case R.id.action_bold:
                editor.setBold();
                break;
            case R.id.action_italic:
                editor.setItalic();
                break;
            case R.id.action_underline:
                editor.setUnderline();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_text_size:
                // Each dialog is built once and reused; its three buttons are wired to this same
                // onClick, which handles their ids below.
                if (fontSizeDialog == null) {
                    fontSizeDialog = new FontSizeDialog(this, R.style.WrapParentDialog);
                    fontSizeDialog.findViewById(R.id.bigger).setOnClickListener(this);
                    fontSizeDialog.findViewById(R.id.std).setOnClickListener(this);
                    fontSizeDialog.findViewById(R.id.smaller).setOnClickListener(this);
                }
                fontSizeDialog.show();
                break;
            case R.id.action_color_txt:
                if (colorDialog == null) {
                    colorDialog = new ColorDialog(this, R.style.WrapParentDialog);
                    colorDialog.findViewById(R.id.black).setOnClickListener(this);
                    colorDialog.findViewById(R.id.red).setOnClickListener(this);
                    colorDialog.findViewById(R.id.blue).setOnClickListener(this);
                }
                colorDialog.show();
                break;
            // The size and colour cases only arrive from dialog buttons, which exist only after
            // the dialog was built, so the dialog field is set here.
            case R.id.bigger:
                // Sizes use the HTML font size scale of 1 to 7, so bigger is 7, standard 4 and
                // smaller 1.
                editor.setFontSize(7);
                fontSizeDialog.dismiss();
                break;
            case R.id.std:
                editor.setFontSize(4);
                fontSizeDialog.dismiss();
                break;
            case R.id.smaller:
                editor.setFontSize(1);
                fontSizeDialog.dismiss();
                break;
            case R.id.black:
                editor.setTextColor(Color.parseColor("#000000"));
                colorDialog.dismiss();
                break;
            case R.id.red:
                editor.setTextColor(Color.parseColor("#D81E06"));
                colorDialog.dismiss();
                break;
            case R.id.blue:
                editor.setTextColor(Color.parseColor("#5569e9"));
                colorDialog.dismiss();
                break;
            case R.id.tv_right:
                // Loading stays shown until onSaveSuccess or the presenter's failure path hides
                // it.
                showLoading();
                // For type 1, content fills the video manuscript slot while the paper and
                // new-media slots resend the values from taskDetail.
                if (editType == 1) {
                    presenter.saveManuscript(taskDetail.getTaskName(), taskDetail.getReporter(),
                            taskDetail.getTargetChannel(), taskDetail.getBeginTime(),
                            taskDetail.getEndTime(), taskDetail.getInterviewPurpose(),
                            taskDetail.getNewsSource(), taskDetail.getTaskType(),
                            taskDetail.getTaskAddress(), taskDetail.getRemarks(),
                            taskDetail.getConcertUsers(), taskDetail.getNew_media_manuscript(),
                            taskDetail.getPaper_manuscript(), content,
                            taskDetail.getState(), taskDetail.getTaskId());
                } else if (editType == 2) {
                    presenter.saveManuscript(taskDetail.getTaskName(), taskDetail.getReporter(),
                            taskDetail.getTargetChannel(), taskDetail.getBeginTime(),
                            taskDetail.getEndTime(), taskDetail.getInterviewPurpose(),
                            taskDetail.getNewsSource(), taskDetail.getTaskType(),
                            taskDetail.getTaskAddress(), taskDetail.getRemarks(),
                            taskDetail.getConcertUsers(), taskDetail.getNew_media_manuscript(),
                            content, taskDetail.getVideo_manuscript(),
                            taskDetail.getState(), taskDetail.getTaskId());
                } else {
                    presenter.saveManuscript(taskDetail.getTaskName(), taskDetail.getReporter(),
                            taskDetail.getTargetChannel(), taskDetail.getBeginTime(),
                            taskDetail.getEndTime(), taskDetail.getInterviewPurpose(),
                            taskDetail.getNewsSource(), taskDetail.getTaskType(),
                            taskDetail.getTaskAddress(), taskDetail.getRemarks(),
                            taskDetail.getConcertUsers(), content, taskDetail.getPaper_manuscript(),
                            taskDetail.getVideo_manuscript(), taskDetail.getState(), taskDetail.getTaskId());
                }
                break;
            default:
                break;
        }
    }
}
