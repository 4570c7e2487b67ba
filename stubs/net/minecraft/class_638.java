// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_638, el mundo del cliente (ClientWorld).
package net.minecraft;

public class class_638 {
}
