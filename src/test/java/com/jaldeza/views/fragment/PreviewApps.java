package com.jaldeza.views.fragment;

import stubs.launcher.Launcher;

/**
 * The start of the preview jobs' tests: the app is a preview app (AppRoot.IsPreviewApp), so the home screen's floating
 * sheet offers "Preview your app", which opens the code entry.
 */
final class PreviewApps {

    static void openCodeEntry(Launcher app) throws Exception {
        app.tap("floatingButton");
        app.tap("Preview your app");
    }

    /** Types a code into the emptied code field and taps Preview. */
    static void preview(Launcher app, String code) throws Exception {
        if (app.find("editFieldDeleteIcon") != null) app.tap("editFieldDeleteIcon");
        app.type("appCodeEditBoxField", code);
        app.tap("previewButtonImageBg");
    }
}
