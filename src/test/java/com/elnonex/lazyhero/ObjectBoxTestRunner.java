package com.elnonex.lazyhero;

import java.util.Arrays;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests whose app code opens ObjectBox: every sandbox shares the one copy
 * of ObjectBox (and its native library) that the test class loader has. Where the registry serves
 * no native library for the machine (Arm), ObjectBox runs on InMemoryObjectBox instead.
 */
public class ObjectBoxTestRunner extends RobolectricTestRunner {
    static final boolean NATIVE_LIBRARY = nativeLibraryLoads();

    public ObjectBoxTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static boolean nativeLibraryLoads() {
        try {
            Class.forName("io.objectbox.internal.NativeLibraryLoader");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        if (!NATIVE_LIBRARY) {
            return builder.addInstrumentedPackage("io.objectbox.").build();
        }
        return builder
                .doNotAcquirePackage("io.objectbox.")
                .doNotAcquireClass("io.objectbox.BoxStore")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        if (NATIVE_LIBRARY) {
            return shadows;
        }
        Class<?>[] all = Arrays.copyOf(shadows, shadows.length + InMemoryObjectBox.SHADOWS.length);
        System.arraycopy(InMemoryObjectBox.SHADOWS, 0, all, shadows.length, InMemoryObjectBox.SHADOWS.length);
        return all;
    }
}
