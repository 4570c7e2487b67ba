// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_4066, el modo de partículas (ParticlesMode).
package net.minecraft;

public enum class_4066 {
    ALL, DECREASED, MINIMAL
}
