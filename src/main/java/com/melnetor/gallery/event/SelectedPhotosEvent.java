package com.melnetor.gallery.event;

import java.util.List;

/**
 * Carries the paths of the photos removed in edit mode, to be deleted.
 */
public class SelectedPhotosEvent {
	private final List<String> paths;

	public SelectedPhotosEvent(List<String> paths) {
		this.paths = paths;
	}

	public String[] getPaths() {
		return paths == null ? null : paths.toArray(new String[0]);
	}
}
