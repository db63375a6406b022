package com.cydelor.base;

/**
 * An object to synchronize on.
 */
public class SyncLock {
}
