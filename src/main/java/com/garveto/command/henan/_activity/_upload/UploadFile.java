package com.garveto.command.henan._activity._upload;

import java.io.Serializable;

/**
 * A file kept by the server for a task. fileType is one of IMAGE, DOCUMENT, VIDEO, AUDIO, OTHER.
 */
public class UploadFile implements Serializable {

    private String fileSetId;
    private String filePath;
    private String fileType;
    private String fileThumb;
    private String fileName;

    public String getFileSetId() {
        return fileSetId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileThumb() {
        return fileThumb;
    }

    public String getFileName() {
        return fileName;
    }
}
