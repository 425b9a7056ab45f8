/*
 * Attaches suppressed exceptions to a throwable by calling Throwable.addSuppressed through
 * reflection, and creates a ThreadLocalRandomSource as the reporter. The method is looked up once,
 * in the nested cache's static initializer, the first time addSuppressed touches it. Any failure,
 * including the null-parameter checks and reflective call errors, is rethrown without wrapping.
 */
package suppression;

import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import random.RandomSource;
import random.ThreadLocalRandomSource;

/**
 * Helper for platform capabilities; currently suppressed exceptions, reached through reflection.
 */
public abstract class SuppressedExceptionHelper {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // A null method means the lookup found no match, and adding is then skipped silently.
            final Method m = ReflectionCache.addSuppressedMethod;
            if (m != null) {
                m.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself; the outer throw only gives the compiler a statement
            // that ends the path. An exception thrown inside addSuppressed arrives here wrapped in
            // InvocationTargetException and is rethrown in that form.
            throw sneakyThrow(thrown);
        }
    }
    public RandomSource createReporter() {
        return new ThreadLocalRandomSource();
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime, and a checked exception passes
        // through with no throws clause at the call site.
        throw (T) thrown;
    }

    static private final class ReflectionCache {
        public final static ReflectionCache INSTANCE = new ReflectionCache();
        public static final Method getSuppressedMethod;
        public static final Method addSuppressedMethod;
        static {
            getSuppressedMethod = getMethod("getSuppressed");
            Method addMethod = null;
            // Takes the first public method named addSuppressed whose only parameter is Throwable;
            // singleOrNull gives null for zero or several parameters, so other overloads never
            // match.
            for (Method method : Throwable.class.getMethods())
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")
                        && Intrinsics.areEqual(ArraysKt.singleOrNull(method.getParameterTypes()), Throwable.class)) {
                    addMethod = method;
                    break;
                }
            addSuppressedMethod = addMethod;
        }
        /**
         * Matches on name alone and returns the first hit in getMethods order, or null when
         * nothing matches.
         */
        private static Method getMethod(String name) {
            Method method = null;
            for (Method m : Throwable.class.getMethods()) {
                if (m.getName().equals(name)) {
                    method = m;
                    break;
                }
            }
            return method;
        }
    }
}
