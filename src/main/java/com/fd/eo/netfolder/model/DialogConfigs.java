/*
 * Constants for selection type (0 file, 1 directory, 2 both) and selection mode (0 single, 1
 * multi); DEFAULT_DIR joins the separator and storage name into "/sdcard".
 */
package com.fd.eo.netfolder.model;

abstract public class DialogConfigs {
    public final static int FILE_SELECT = 0;
    public final static int DIR_SELECT = 1;
    public final static int FILE_AND_DIR_SELECT = 2;
    public static final int SINGLE_MODE = 0;
    public static final int MULTI_MODE = 1;

    public final static String DIRECTORY_SEPERATOR = "/";
    public final static String STORAGE_DIR = "sdcard";

    public final static String DEFAULT_DIR = DIRECTORY_SEPERATOR + STORAGE_DIR;

}
