// Stands in for the X5 browser kernel's WebSettings (com.tencent.smtt.sdk), which is not to be
// had: the text sizes a web page can be shown in, smallest first.
package com.tencent.smtt.sdk;

public class WebSettings {

    public enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);

        final int value;

        TextSize(int size) {
            value = size;
        }
    }
}
