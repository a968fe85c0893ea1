/*
 * Callback contract: one method receives an array of selected file path strings.
 */
package com.fd.eo.netfolder.controller;

public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
