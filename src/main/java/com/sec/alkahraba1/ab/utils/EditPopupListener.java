/*
 * A callback pair for edit flows: OnUpdate carries the new text, and OnCancel carries nothing.
 */
package com.sec.alkahraba1.ab.utils;

public interface EditPopupListener {
    public void OnUpdate(String UpdatedText);
    public void OnCancel();
}
