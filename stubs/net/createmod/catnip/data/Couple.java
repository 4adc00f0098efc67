// Stand-in for Catnip's Couple (net.createmod.catnip.data.Couple): a mutable ordered pair of two values
// of one type, equal when both values are equal.
package net.createmod.catnip.data;

import java.util.Objects;

public final class Couple<T> {
    private T first;
    private T second;

    private Couple(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public static <T> Couple<T> create(T first, T second) {
        return new Couple<>(first, second);
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }

    public void setFirst(T first) {
        this.first = first;
    }

    public void setSecond(T second) {
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Couple<?> c && Objects.equals(first, c.first) && Objects.equals(second, c.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
