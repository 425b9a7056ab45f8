/*
 * Integer source with a shared default. getInstance always returns one ThreadLocalRandomSource,
 * and SERIALIZABLE forwards each call to it when the call is made, so it holds no generator state
 * of its own.
 */
package random;

import java.io.Serializable;


public abstract class RandomSource {
    private static final RandomSource instance = new ThreadLocalRandomSource();
    public static final DefaultRandomSource SERIALIZABLE = new DefaultRandomSource((Object) null);

    public static final RandomSource getInstance() {
        return instance;
    }

    public abstract int nextInt();

    public abstract int nextInt(int bound);

    // Delegates every call to the shared platform instance.
    public static final class DefaultRandomSource extends RandomSource implements Serializable {
        private DefaultRandomSource() {
        }

        /**
         * The argument is ignored; it only provides a public constructor distinct from the private
         * no-argument one.
         */
        public DefaultRandomSource(Object marker) {
            this();
        }

        @Override
        public int nextInt() {
            return RandomSource.getInstance().nextInt();
        }

        @Override
        public int nextInt(int until) {
            return RandomSource.getInstance().nextInt(until);
        }
    }
}
