package com.dalvivan.sunshinefarm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.StandInServer;

/**
 * Robolectric runner for the app's tests and the start: one stand-in server per JVM, shared by
 * every sandbox (its package, and gson whose objects its accessors hand out, are kept out of
 * Robolectric's class loaders), and the app pointed at
 * it through the sunshinefarm.api setting.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        try {
            int port = StandInServer.start(Integer.getInteger("standin.port", 0));
            System.setProperty("sunshinefarm.api", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
