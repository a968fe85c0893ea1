/*
 * Single no-argument callback for reporting a check box click.
 */
package com.fd.eo.netfolder.controller;

public interface NotifyItemChecked {
    void notifyCheckBoxIsClicked();
}
