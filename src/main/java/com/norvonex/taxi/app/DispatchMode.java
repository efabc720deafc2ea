/*
 * Three dispatch modes; their ordinals run 0 to 2 in the order declared.
 */
package com.norvonex.taxi.app;

public enum DispatchMode {
	普通电调, 专用电调, 混合电调
}
