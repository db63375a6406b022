package com.melnetor.gallery.event;

/**
 * Posted after the grid list is rebuilt; empty shows the no-data view.
 */
public class EmptyStateEvent {
	public final boolean empty;

	public EmptyStateEvent(boolean empty) {
		this.empty = empty;
	}
}
