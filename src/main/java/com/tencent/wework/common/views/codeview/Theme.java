package com.tencent.wework.common.views.codeview;

/**
 * A colour theme of the code view, known by its name.
 */
public class Theme {
    public static final Theme DEFAULT = new Theme("default");

    private final String name;

    public Theme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
