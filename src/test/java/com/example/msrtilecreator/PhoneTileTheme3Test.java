package com.example.msrtilecreator;

/** The phone home in tile theme 3. */
public class PhoneTileTheme3Test extends PhoneTileThemeCase {

    @Override
    int theme() {
        return 3;
    }
}
