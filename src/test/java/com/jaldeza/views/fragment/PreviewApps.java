package com.jaldeza.views.fragment;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/**
 * The start of the preview jobs' tests: the app's editor publishes it as a preview app (AppRoot.IsPreviewApp), the
 * user refreshes, and the home screen's floating sheet then offers "Preview your app", which opens the code entry.
 */
final class PreviewApps {

    static void openCodeEntry(Launcher app) throws Exception {
        String root = BackendServer.state().screen("iPad_RootId");
        BackendServer.state().publish("iPad_RootId", root.replace("\"IsPreviewApp\":false", "\"IsPreviewApp\":true"));
        app.menu("refresh");
        app.tap("Refresh");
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
