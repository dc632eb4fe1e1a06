/*
 * File chooser filter that accepts directories, so the user can browse, and files ending in .kgr.
 * Its description comes from the i18n key lblFileFilter.
 */
package net.sf.talratro.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class TalratroFileFilter extends FileFilter {

    private final Controller c;

    TalratroFileFilter(Controller controller) {
        this.c = controller;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || isTalratroFile(file)) {
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return c.getI18n().getValue("lblFileFilter");
    }

    private boolean isTalratroFile(File file) {
        // At least one character must precede ".kgr" and the match is case-sensitive, so "a.KGR"
        // and ".kgr" are rejected.
        return file.getName().matches(".+\\.kgr");
    }

}
