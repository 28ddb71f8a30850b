package unnamed;

import java.io.Serializable;

/**
 * Value key of three nullable parts. Equality and hashing cover all three.
 */
public final class TripleKey implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleKey(String first, String second, Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TripleKey)) return false;

        TripleKey that = (TripleKey) other;

        // Each part is compared null-safely, and two nulls count as equal.
        if (!CommonUtils.areEqual(this.first, that.first)) return false;
        if (!CommonUtils.areEqual(this.second, that.second)) return false;
        if (!CommonUtils.areEqual(this.third, that.third)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.first == null ? 0 : this.first.hashCode();
        result = result * 31;

        int secondHash = this.second == null ? 0 : this.second.hashCode();
        result = (result + secondHash) * 31;

        int thirdHash = this.third == null ? 0 : this.third.hashCode();
        result = result + thirdHash;

        return result;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
