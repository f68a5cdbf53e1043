package com.jaldeza.views.login;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/**
 * The way into the login jobs from the app's start, for their tests: the home screen's profile icon
 * (LoginActivity), the fields of its forms by their labels, and waiting for the service's answers.
 */
class LoginScreens {

    final Launcher launcher = new Launcher();

    /** Starts the app (and the stubs/server backend) as the launcher does. */
    LoginScreens start() throws Exception {
        launcher.launch();
        return this;
    }

    /** The home screen's profile icon, with nobody logged in: the login and sign-up screen. */
    void openLogin() throws Exception {
        waitFor(() -> launcher.find("profile") != null);
        launcher.tap("profile");
        waitFor(() -> launcher.top() instanceof LoginActivity && launcher.find("I am a") != null);
    }

    void logIn(String email, String password) throws Exception {
        openLogin();
        launcher.tap("Login");
        type("Email", email);
        type("Password", password);
        launcher.tap("next");
        waitFor(() -> !(launcher.top() instanceof LoginActivity));
    }

    /** Signs up a new parent, Nora Lopez, up to the request to verify the email. */
    void signUp(String email, String password) throws Exception {
        openLogin();
        launcher.tap("Sign up");
        launcher.tap("next");
        waitFor(() -> launcher.find("Password") != null);
        type("Email", email);
        type("Password", password);
        launcher.tap("next");
        waitFor(() -> launcher.find("First Name") != null);
        type("First Name", "Nora");
        type("Last Name", "Lopez");
        launcher.tap("next");
        waitFor(() -> launcher.top().getFragmentManager().findFragmentByTag("VerifyAccountConfirmationFragment") != null);
    }

    /** The home screen's profile icon with a stored login: the profile, fetched again from the service. */
    void openProfile() throws Exception {
        waitFor(() -> launcher.find("profile") != null);
        launcher.tap("profile");
        waitFor(() -> launcher.top() instanceof LoginActivity && launcher.find("Logout") != null);
    }

    /** Types into the field beside the label. */
    void type(String label, String text) throws Exception {
        assertTrue(label, launcher.type(label, text));
    }

    /** Lets the app's requests and screens run until the condition holds. */
    void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            launcher.settle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out on\n" + launcher.screen());
    }

    static JsonObject profileOnServer(String userId) {
        return json(BackendServer.state().profile(json("{\"userID\":\"" + userId + "\"}")));
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
