package com.syritix;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test under Robolectric as a fresh start of the program (a sandbox of its own, so no static state of the
 * app is carried from one test to the next), with the server stand-in (package stubserver) shared by the JVM.
 */
public class StubServerRunner extends RobolectricTestRunner {

    /**
     * Each test class builds its own runner, so this runs once per class. The host goes into a
     * JVM-wide system property, which the code inside every test's sandbox can read.
     */
    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("syritix.host", stubserver.StubServer.start());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under stubserver. are left to the runner's own loader rather than each sandbox,
        // so all tests in the JVM share one server and its state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }
}
