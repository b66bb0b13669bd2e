/*
 * Static helpers only; the private constructor prevents instances.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and type helpers for the value viewers and the result models.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * Copies the whole input into the output; neither stream is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // transferTo reads until end of stream, so the call blocks until the input is exhausted.
        in.transferTo(out);
    }

    /**
     * The wrapper class of a primitive type (void gives Void); other classes are returned as they
     * are.
     */
    public static Class toWrapperClass(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        // MethodType.wrap maps a primitive return type to its wrapper, for example int.class to
        // Integer.class and void.class to Void.class.
        return java.lang.invoke.MethodType.methodType(type).wrap().returnType();
    }
}
