/*
 * Declares a package-private class that has no fields or methods.
 */
package cn.norvobex.mm.near.view;

class EmptyMarker {
}
