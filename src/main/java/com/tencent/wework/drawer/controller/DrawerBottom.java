package com.tencent.wework.drawer.controller;

/** Marks the screens of the task drawer's bottom part: the floating panel leaves their task where it is. */
public interface DrawerBottom {
}
