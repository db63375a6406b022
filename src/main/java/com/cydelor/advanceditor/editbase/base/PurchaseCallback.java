package com.cydelor.advanceditor.editbase.base;

/** Handed along with a shop request; the panels pass it through without members of their own. */
public interface PurchaseCallback {
}
