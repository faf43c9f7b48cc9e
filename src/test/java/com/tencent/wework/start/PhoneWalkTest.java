package com.tencent.wework.start;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * A walk from the start by touch on a phone of 360x740 dp (phone-walk.txt): it fails on a screen
 * or control that is 0 px, off the screen or cut, covered, blank or not reached by a touch.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest extends StartApp {

    @Test
    @Override
    public void run() throws Exception {
        strict = true;
        walk(Files.readAllLines(new File("src/test/resources/phone-walk.txt").toPath()));
    }
}
