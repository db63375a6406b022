package com.melnetor.gallery.event;

/**
 * Posted by the camera tile: the gallery opens the camera.
 */
public class ReloadEvent {
}
