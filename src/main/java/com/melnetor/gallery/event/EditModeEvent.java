package com.melnetor.gallery.event;

/**
 * Posted when a tile is long-pressed or toggled in edit mode. Both values feed
 * GalleryLayoutEx.setDeleteButtonState(hidden, disabled).
 */
public class EditModeEvent {
	private final boolean editing;
	private final boolean selectedCount;

	/**
	 * @param editing true while the adapter is in SINGLE style (the delete button is hidden)
	 * @param selectedCount true when nothing is selected (the delete button is disabled)
	 */
	public EditModeEvent(boolean editing, boolean selectedCount) {
		this.editing = editing;
		this.selectedCount = selectedCount;
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean getSelectedCount() {
		return selectedCount;
	}
}
