/*
 * Single-method task interface that each *AdLoader class here implements.
 */
package com.torrobex.sdk;

public interface AdTask {
    public void execute();
}
