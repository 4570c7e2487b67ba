// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_5365, el modo gráfico (GraphicsMode).
package net.minecraft;

public enum class_5365 {
    FAST, FANCY, FABULOUS
}
