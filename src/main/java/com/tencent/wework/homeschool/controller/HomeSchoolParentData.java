package com.tencent.wework.homeschool.controller;

/**
 * A row of the home-school parent list; its view type says which row layout it takes: the invite
 * row, the row that switches tabs, or a row of the filter result.
 */
public class HomeSchoolParentData {
    public enum ViewType {
        INVITE,
        SWITCHTAB,
        FILTERRESULT
    }
}
