/*
 * Binds UploadFile items to grid cells that each show one image or type icon. convert makes the
 * image view a child-click target and resets its previous content. It then picks by file type
 * between loading the file path, loading a video thumbnail, or setting a drawable background.
 * Finally it sets margins from the cell's position, which requires the list to use a
 * GridLayoutManager.
 */
package com.garveto.command.henan._fragment._upload;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.R;
import com.wrq.library.utils.DensityUtil;
import com.wrq.library.util.ImageLoader;
import com.garveto.command.henan._activity._upload.UploadFile;

public class MediaAdapter extends BaseQuickAdapter<UploadFile, BaseViewHolder> {

    public MediaAdapter() {
        super(R.layout.item_media);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFile item) {

        // The registered child click is delivered to the adapter's OnItemChildClickListener, which
        // UploadFragment sets to itself.
        helper.addOnClickListener(R.id.iv_photo);

        // A recycled view is cleared of the file bound before, so AUDIO and any type not listed
        // here show an empty image view.
        Glide.with(helper.itemView).clear((ImageView) helper.getView(R.id.iv_photo));
        // The background is reset because icons set for DOCUMENT, VIDEO or OTHER would otherwise
        // stay on a recycled cell that now holds an image.
        helper.setBackgroundRes(R.id.iv_photo, 0);
        switch (item.getFileType()) {//FileTypeEnum：IMAGE图片，DOCUMENT文档，VIDEO视频，AUDIO音频，OTHER其它
            case "IMAGE":
                ImageLoader.load(item.getFilePath(), helper.getView(R.id.iv_photo));
                break;
            case "DOCUMENT":
                helper.setBackgroundRes(R.id.iv_photo, R.drawable.media_document);
                break;
            case "VIDEO":
                // getFileThumb() must be non-null; an empty thumbnail path falls back to the video
                // icon.
                if(!item.getFileThumb().equals("")){
                    ImageLoader.load(item.getFileThumb(), helper.getView(R.id.iv_photo));
                } else {
                    helper.setBackgroundRes(R.id.iv_photo, R.drawable.media_video);
                }
                break;
            case "AUDIO":
                 /*
                 未设置专属图标
                  */
                break;
            case "OTHER":
                helper.setBackgroundRes(R.id.iv_photo, R.drawable.media_other);
                break;
        }

        // This cast holds only under a GridLayoutManager; RecyclerView.LayoutParams from another
        // manager would throw ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Positions 0, 4 and 8 get margins of 8dp left and 4dp right, while all other positions
        // get 4dp left and 8dp right, each with an 8dp top margin. For example, position 5 gets
        // 4dp left and 8dp right.
        if (helper.getLayoutPosition() % 4 == 0) {
            params.setMargins(DensityUtil.dpToPx(8f), DensityUtil.dpToPx(8f), DensityUtil.dpToPx(4f), 0);
        } else {
            params.setMargins(DensityUtil.dpToPx(4f), DensityUtil.dpToPx(8f), DensityUtil.dpToPx(8f), 0);
        }
        helper.itemView.setLayoutParams(params);

    }
}
