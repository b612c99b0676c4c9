/*
 * Tells the caller that a MapManager nearby search has stopped, with or without results.
 */
package cn.norvobex.mm.location;

public interface SearchEndCallback {
    void onSearchEnd();
}
