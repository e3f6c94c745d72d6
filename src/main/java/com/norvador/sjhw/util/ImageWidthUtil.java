/*
 * Maps CommonInit.screenWidth to a fixed width bucket.
 */
package com.norvador.sjhw.util;

import com.solnorio.android.common.CommonInit;

public class ImageWidthUtil {

    // 屏宽按750、1125、1500三档向上取整，更宽的屏幕直接使用屏宽
    public static int getBucketWidth() {
        int bucketWidth = CommonInit.screenWidth;
        // For example, 720 becomes 750, 1080 becomes 1125, and 1600 is returned unchanged.
        if (bucketWidth <= 750) {
            bucketWidth = 750;
        } else if (bucketWidth <= 1125) {
            bucketWidth = 1125;
        } else if (bucketWidth <= 1500) {
            bucketWidth = 1500;
        }
        return bucketWidth;
    }
}
