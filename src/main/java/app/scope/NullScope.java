/*
 * Placeholder scope with no fields, a fixed hash of 0 and a fixed string form.
 */
package app.scope;

import java.util.Objects;

import app.collections.j;

// Carries no data of its own, so any two instances compare equal.
public final class NullScope {

    public NullScope() {
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once, and any object that is not a NullScope, null
        // included, returns false.
        if (this != obj) {
            if (!(obj instanceof NullScope)) {
                return false;
            }
            Objects.requireNonNull((NullScope) obj);
            if (!j.a(null, null) || !j.a(null, null)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "Scope['null']";
    }
}
