/*
 * Enum with three values, IDLE, GOING_LEFT and GOING_RIGHT, for scroll state.
 */
package cn.norvobex.mm.view;

enum ScrollState {
	IDLE, GOING_LEFT, GOING_RIGHT
}
