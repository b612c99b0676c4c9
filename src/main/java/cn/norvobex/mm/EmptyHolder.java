/*
 * Declares an empty final class with no declared members.
 */
package cn.norvobex.mm;

public final class EmptyHolder {
}
