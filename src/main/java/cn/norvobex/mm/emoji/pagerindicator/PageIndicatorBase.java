/*
 * Empty package-private class with no fields or methods, so it holds no state.
 */
package cn.norvobex.mm.emoji.pagerindicator;

class PageIndicatorBase {
}
