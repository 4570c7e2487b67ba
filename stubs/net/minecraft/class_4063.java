// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_4063, el modo de nubes (CloudRenderMode).
package net.minecraft;

public enum class_4063 {
    OFF, FAST, FANCY
}
