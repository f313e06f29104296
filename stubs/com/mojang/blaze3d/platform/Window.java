// Stands in for Minecraft's Window: a real GLFW window, opened on GLFW's null platform so that no display is needed.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class Window {
    private final long window;

    public Window() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW failed to initialise");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = GLFW.glfwCreateWindow(854, 480, "Minecraft* 1.21.1", 0L, 0L);
    }

    public long getWindow() {
        return window;
    }

    public void setTitle(String title) {
        GLFW.glfwSetWindowTitle(window, title);
    }
}
