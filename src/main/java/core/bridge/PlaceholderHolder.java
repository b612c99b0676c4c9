/*
 * Empty package-private class with no members or behavior.
 */
package core.bridge;

class PlaceholderHolder {
}
