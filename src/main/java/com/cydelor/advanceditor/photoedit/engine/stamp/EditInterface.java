package com.cydelor.advanceditor.photoedit.engine.stamp;

/** Editing of the stamps placed over a photo. */
public interface EditInterface {

    /** Told what happens to the placed stamps; positions are placement indices. */
    interface Listener {
        void onDelete(int position);

        void onCopy(int position);

        void onEdit(int id);

        void onSelected(int id);

        /** The last stamp was removed. */
        void onEmpty();

        void onBringToFront(StampResource resource);
    }
}
