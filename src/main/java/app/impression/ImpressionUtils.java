package app.impression;

/**
 * Holds no members, so it offers nothing to call.
 */
public final class ImpressionUtils {
}
