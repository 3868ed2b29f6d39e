// Stand-in for zxing-lite 1.x's FrontLightMode (that API is not served by any registry).
package com.king.zxing.camera;

public enum FrontLightMode {
    AUTO
}
