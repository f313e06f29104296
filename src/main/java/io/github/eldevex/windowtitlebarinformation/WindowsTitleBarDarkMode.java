/*
 * Sets the DWM immersive dark mode attribute on the native window behind a GLFW handle, loading
 * dwmapi through JNA on first use. Any error during loading or calling sets unavailable, and every
 * later call then returns at once. On systems other than Windows nothing happens.
 */
package io.github.eldevex.windowtitlebarinformation;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

import org.lwjgl.glfw.GLFWNativeWin32;

final class WindowsTitleBarDarkMode {
    private static final int DWMWA_USE_IMMERSIVE_DARK_MODE = 20;
    private static final int DWMWA_USE_IMMERSIVE_DARK_MODE_OLD = 19;
    /**
     * Evaluated once when the class initializes.
     */
    private static final boolean IS_WINDOWS = System.getProperty("os.name", "").toLowerCase().contains("win");

    private static DwmApi dwmApi;
    private static boolean nativeLoadAttempted;
    private static boolean unavailable;

    private WindowsTitleBarDarkMode() {
    }

    static void setDarkMode(long glfwWindowHandle, boolean enabled) {
        if (!IS_WINDOWS || unavailable || glfwWindowHandle == 0L) {
            return;
        }

        try {
            DwmApi api = getDwmApi();
            if (api == null) {
                return;
            }

            // DWM needs the Win32 HWND, not the GLFW handle. Zero means no native window was
            // found.
            long hwnd = GLFWNativeWin32.glfwGetWin32Window(glfwWindowHandle);
            if (hwnd == 0L) {
                return;
            }

            IntByReference value = new IntByReference(enabled ? 1 : 0);
            // The attribute value is a 4-byte int, 1 or 0. A nonzero result is a failure code,
            // which triggers a retry with the older attribute id.
            int result = api.DwmSetWindowAttribute(Pointer.createConstant(hwnd), DWMWA_USE_IMMERSIVE_DARK_MODE, value, Integer.BYTES);
            if (result != 0) {
                api.DwmSetWindowAttribute(Pointer.createConstant(hwnd), DWMWA_USE_IMMERSIVE_DARK_MODE_OLD, value, Integer.BYTES);
            }
        } catch (Throwable ignored) {
            unavailable = true;
        }
    }

    /**
     * Only the first call tries to load the library. If that fails, the field stays null and later
     * calls get null without retrying.
     */
    private static DwmApi getDwmApi() {
        if (!nativeLoadAttempted) {
            nativeLoadAttempted = true;
            try {
                dwmApi = Native.load("dwmapi", DwmApi.class);
            } catch (Throwable ignored) {
                unavailable = true;
            }
        }
        return dwmApi;
    }

    /**
     * JNA binds this method by name to the dwmapi export, and StdCallLibrary selects the stdcall
     * convention.
     */
    private interface DwmApi extends StdCallLibrary {
        int DwmSetWindowAttribute(Pointer hwnd, int attribute, IntByReference value, int size);
    }
}
