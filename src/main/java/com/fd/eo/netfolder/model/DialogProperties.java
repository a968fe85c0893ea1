/*
 * Mutable settings holder defaulting to single-mode file selection rooted at /sdcard, with the
 * extension list left null.
 */
package com.fd.eo.netfolder.model;

import java.io.File;

public class DialogProperties {
    public int selection_mode = DialogConfigs.SINGLE_MODE;

    public int selection_type = DialogConfigs.FILE_SELECT;

    public File root = new File(DialogConfigs.DEFAULT_DIR);

    public String[] extensions = null;

}
