package com.example.msrtilecreator;

/** The phone home in tile theme 4. */
public class PhoneTileTheme4Test extends PhoneTileThemeCase {

    @Override
    int theme() {
        return 4;
    }
}
