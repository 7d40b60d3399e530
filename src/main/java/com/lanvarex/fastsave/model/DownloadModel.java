package com.lanvarex.fastsave.model;

/**
 * One saved file in the download folder, listed by its absolute path.
 */
public class DownloadModel {

    public String filePath;

    public DownloadModel(String filePath) {
        this.filePath = filePath;
    }
}
