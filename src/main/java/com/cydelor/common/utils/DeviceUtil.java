package com.cydelor.common.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {

    /**
     * CPU family of the primary ABI (0x1000 ARM, 0x2000 x86, 0 other), plus 0x10 when it is
     * armeabi-v7a or arm64-v8a: 4112 (0x1010) is an ARM CPU with NEON.
     */
    public static int getCpuType(Context context) {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm")) {
            return 0x1000 | (abi.equals("armeabi-v7a") || abi.equals("arm64-v8a") ? 0x10 : 0);
        }
        return abi.startsWith("x86") ? 0x2000 : 0;
    }

    /**
     * At least two cores.
     */
    public static boolean isCpuSupported(Context context) {
        return Runtime.getRuntime().availableProcessors() >= 2;
    }
}
