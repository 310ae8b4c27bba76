package com.elnonex.lazyhero;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests whose app code opens ObjectBox: every sandbox shares the one copy
 * of ObjectBox (and its native library) that the test class loader has.
 */
public class ObjectBoxTestRunner extends RobolectricTestRunner {
    public ObjectBoxTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("io.objectbox.")
                .doNotAcquireClass("io.objectbox.BoxStore")
                .build();
    }
}
