/*
 * Fills one list row per UploadFile, using a thumbnail or a fixed icon chosen by the file's type,
 * and registers child clicks on the photo and delete views.
 */
package com.garveto.command.henan._activity._upload;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.R;
import com.wrq.library.util.ImageLoader;

public class UploadAdapter extends BaseQuickAdapter<UploadFile, BaseViewHolder> {

    /**
     * Every row inflates the same item_photo layout.
     */
    public UploadAdapter() {
        super(com.ksyun.media.streamer.demo.R.layout.item_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFile item) {
        // 添加多个子View以及设置子View的Click事件响应
        helper.addOnClickListener(R.id.iv_photo);
        // Both child ids are registered on every bind, so the adapter's child-click callback
        // receives iv_photo or iv_delete for any row.
        helper.addOnClickListener(com.ksyun.media.streamer.demo.R.id.iv_delete);
        // A switch on a String compares with equals, so getFileType must not return null; the five
        // type names must match in case exactly.
        switch (item.getFileType()) {
            case "IMAGE":
                ImageLoader.load(item.getFilePath(), helper.getView(R.id.iv_photo));
                break;
            case "DOCUMENT":
                helper.setBackgroundRes(R.id.iv_photo, com.ksyun.media.streamer.demo.R.drawable.fj_word);
                break;
            case "VIDEO":
                // A video with an empty thumbnail path shows the fj_loss drawable instead of
                // loading an image.
                if (!item.getFileThumb().equals("")) {
                    ImageLoader.load(item.getFileThumb(), helper.getView(R.id.iv_photo));
                } else {
                    helper.setBackgroundRes(R.id.iv_photo, com.ksyun.media.streamer.demo.R.drawable.fj_loss);
                }
                break;
            // AUDIO and any unlisted type leave iv_photo as the row's view currently holds it.
            case "AUDIO":
                break;
            case "OTHER":
                helper.setBackgroundRes(R.id.iv_photo, com.ksyun.media.streamer.demo.R.drawable.fj_txt);
                break;
            default:
                break;
        }

    }
}
