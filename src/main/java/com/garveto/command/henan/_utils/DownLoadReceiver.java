/*
 * Watches one DownloadManager download and starts the package installer once it has finished. Its
 * creator passes the context, manager and download id. Each broadcast received queries that id and
 * logs its status. On success it builds an install intent for the downloaded file.
 */
package com.garveto.command.henan._utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.wrq.library.log.LogUtil;
import com.wrq.library.util.FileUtil;

import java.io.File;

public class DownLoadReceiver extends BroadcastReceiver {
    private Context context;
    private long downloadId;
    private String tag = DownLoadReceiver.class.getSimpleName();
    private DownloadManager downloadManager;


    public DownLoadReceiver(Context context, DownloadManager downloadManager, long downloadId) {
        this.downloadManager = downloadManager;
        this.context = context;
        this.downloadId = downloadId;
    }
    /**
     * If the id is no longer known the cursor is empty and nothing is logged; the cursor is closed
     * either way.
     */
    private void checkDownloadStatus(){
        //检查下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        //筛选下载任务，传入任务ID，可变参数
        query.setFilterById(downloadId);

        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()){

            // Only STATUS_SUCCESSFUL leads to installation; failed, paused, pending and running
            // states are just logged, so a later broadcast is needed before anything installs.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status){
                case DownloadManager.STATUS_FAILED:
                    LogUtil.writeLog(tag,">>>下载失败");
                    break;
                case DownloadManager.STATUS_PAUSED:
                    LogUtil.writeLog(tag,">>>下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    LogUtil.writeLog(tag,">>>下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    LogUtil.writeLog(tag,">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtil.writeLog(tag,">>>下载完成");
                    //下载完成安装APK
                    installApk();
                    break;
            }

        }
        cursor.close();
    }

    protected void installApk() {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        // setFlags replaces any earlier flags, so it comes first and addFlags then keeps both;
        // NEW_TASK is needed because the stored context may not be an activity.
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri=downloadManager.getUriForDownloadedFile(downloadId);
        // From Android N a file URI cannot be passed to another app, so the manager's content URI
        // is used with the read grant. Older versions get a plain file URI from the resolved path.
        // A path that cannot be resolved ends installation silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(install);
        }else{
            String path= FileUtil.getPathFromUri(context,uri);
            if (path==null) return ;

            install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }

    /**
     * The intent's contents are ignored; the status is always re-read for the stored download id.
     */
    @Override public void onReceive(Context context, Intent intent) {
        checkDownloadStatus();

    }
}
