package com.tencent.wework.multitalk.viewmodel.recycle;

/**
 * How the member videos of a call are laid out: the meeting grid or one horizontal row.
 */
public enum LayoutStyle {
    MEETING,
    LINEAR_H
}
