package com.cydelor.advanceditor.photoedit.edit.text;

/** Editing of text items over a photo. */
public interface EditInterface {

    /** Told when a text item is removed or picked for editing. */
    interface Listener {
        void onDeleted(int index);

        void onItemSelected(TextItem item);
    }
}
