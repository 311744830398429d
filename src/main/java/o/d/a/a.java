/*
 * Declares an empty final subclass, passing itself and TranscodeType as j's type arguments.
 */
package o.d.a;

public final class a<TranscodeType> extends j<a<TranscodeType>, TranscodeType> {
}
