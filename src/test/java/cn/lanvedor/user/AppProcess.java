package cn.lanvedor.user;

import belvivo.sdk.log.Logger;

import org.junit.rules.ExternalResource;

import server.StandInServer;

/**
 * Test support for the classes that boot the app's own Application: the stand-in server is started
 * before App is, and what App sets for the whole process, which here goes on to other tests, ends
 * with the class: the crash reporter's handler (it ends the process on an uncaught exception) and
 * the log's debug switch.
 */
public final class AppProcess extends ExternalResource {
    private Thread.UncaughtExceptionHandler crashHandler;

    @Override
    protected void before() {
        StandInServer.shared();
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    protected void after() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        Logger.setDebugMode(true);
    }
}
