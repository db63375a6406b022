package com.cydelor.advanceditor.editbase.listener;

/** Told of effect state changes (codes 4096..4104) while an effect is applied. */
public interface EditActionListener {
    void onEffectState(int state);
}
