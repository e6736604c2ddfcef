package vet.inpulse.android.multislider;

/**
 * This class consists exclusively of static methods that check requirements on objects.
 */
public class Util {

    /**
     * The private constructor blocks instantiation from outside, since only static helpers are
     * offered.
     */
    private Util() { }

    /**
     * Require that an object be not null, or throw a {@link NullPointerException}
     *
     * @param obj the object to be checked for nullity
     *
     * @return the same object
     *
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj) {
        // The argument is returned unchanged, so a check can sit inside an assignment.
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * Require that an object be not null, or throw a {@link NullPointerException}
     * with the provided exception message.
     *
     * @param obj the object to be checked for nullity
     * @param message error message to pass with the NullPointerException
     *
     * @return the same object
     *
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj, String message) {
        // The message is passed through unchanged and may be null.
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }
}
