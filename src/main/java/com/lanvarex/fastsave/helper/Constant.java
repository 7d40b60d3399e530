package com.lanvarex.fastsave.helper;

/**
 * The folder under external storage that holds the saved images and videos.
 */
public class Constant {

    public static final String DOWNLOADFOLDER = "FastSave";
}
