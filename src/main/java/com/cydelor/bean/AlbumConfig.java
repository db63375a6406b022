package com.cydelor.bean;

/**
 * Options of an album screen, kept by AlbumCache for the screens that share them.
 */
public class AlbumConfig {
}
