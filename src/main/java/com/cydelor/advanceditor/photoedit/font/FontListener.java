package com.cydelor.advanceditor.photoedit.font;

import com.cydelor.advanceditor.photoedit.edit.text.EditInterface;

/** Listener of the text panels' items. */
public interface FontListener extends EditInterface.Listener {
}
