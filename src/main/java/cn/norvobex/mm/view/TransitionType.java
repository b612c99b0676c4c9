/*
 * Enum listing twelve named transition styles, from Standard to Accordion.
 */
package cn.norvobex.mm.view;

public  enum TransitionType {

	Standard,
	Tablet,
	CubeIn, 
	CubeOut, 
	FlipVertical, 
	FlipHorizontal,
	Stack,
	ZoomIn,
	ZoomOut,
	RotateUp,
	RotateDown,
	Accordion
}
