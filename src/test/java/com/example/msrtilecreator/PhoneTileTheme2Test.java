package com.example.msrtilecreator;

/** The phone home in tile theme 2. */
public class PhoneTileTheme2Test extends PhoneTileThemeCase {

    @Override
    int theme() {
        return 2;
    }
}
