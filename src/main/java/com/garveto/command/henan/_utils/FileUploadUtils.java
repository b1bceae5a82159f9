/*
 * Builds multipart form bodies from local files and posts them through RmzhApplication.api(),
 * applying RxSchedulers.applySchedulers() and handing the response to the caller's observer. Each
 * file becomes one part whose form field name and filename are both the file name. The part's
 * media type is chosen by substring checks on that name. Three methods post to uploadFiles and get
 * a ListResponse of UploadFile, while uploadImage posts one file to uploadImage and gets a
 * BaseResponse of String. No state is kept between calls.
 */
package com.garveto.command.henan._utils;

import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._activity._upload.UploadFile;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadUtils {

    public static void uploadFile(String path,
                                  BaseObserver<ListResponse<UploadFile>> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File f = new File(path);
        // The test is a substring match anywhere in the name, so "clip.mp4" and "clip.avi" both go
        // out labelled video/mp4, and any other name takes the else branch.
        if (f.getName().contains(".mp4") || f.getName().contains(".avi")) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), f);
            builder.addPart(MultipartBody.Part.createFormData(f.getName(), f.getName(), requestBody));
        } else {
            // A null media type leaves this part with no declared content type.
            RequestBody requestBody = RequestBody.create(null, f);
            builder.addPart(MultipartBody.Part.createFormData(f.getName(), f.getName(), requestBody));
        }

        RmzhApplication.api()
                .uploadFiles(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    public static void uploadMedia(List<LocalMedia> list,
                                   BaseObserver<ListResponse<UploadFile>> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // All files share one request body. An empty list leaves the builder with no parts, and
        // OkHttp's build() then throws IllegalStateException before any request is made.
        for (LocalMedia media : list) {
            // The compressed copy is sent, not the original, so each item needs getCompressPath()
            // set.
            File f = new File(media.getCompressPath());
            if (f.getName().contains(".mp4") || f.getName().contains(".avi")) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), f);
                builder.addPart(MultipartBody.Part.createFormData(f.getName(), f.getName(), requestBody));
            } else if (f.getName().contains(".png") || f.getName().contains(".jpg") || f.getName().contains(".jpeg")) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
                builder.addPart(MultipartBody.Part.createFormData(f.getName(), f.getName(), requestBody));
            } else {
                RequestBody requestBody = RequestBody.create(null, f);
                builder.addPart(MultipartBody.Part.createFormData(f.getName(), f.getName(), requestBody));
            }
        }
        RmzhApplication.api()
                .uploadFiles(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    public static void uploadDocuments(List<String> paths,
                                       BaseObserver<ListResponse<UploadFile>> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        for (String path : paths) {
            File f = new File(path);
            // Every path is labelled application/msword, whatever its extension.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/msword"), f);
            // OkHttp rejects non-ASCII characters in part header values. The name passes through
            // HexEncoder.encodeNonAscii before it reaches them.
            builder.addPart(MultipartBody.Part.createFormData(
                    HexEncoder.encodeNonAscii(f.getName()),
                    HexEncoder.encodeNonAscii(f.getName()),
                    requestBody));
        }
        RmzhApplication.api()
                .uploadFiles(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    public static void uploadImage(LocalMedia media,
                                   BaseObserver<BaseResponse<String>> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File f = new File(media.getCompressPath());
        // Unlike uploadMedia, no extension check is made: the single part is always labelled
        // image/png and is posted to the uploadImage endpoint.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
        builder.addPart(MultipartBody.Part.createFormData(f.getName(), f.getName(), requestBody));
        RmzhApplication.api()
                .uploadImage(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }
}
