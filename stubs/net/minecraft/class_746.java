// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_746, el jugador del cliente (ClientPlayerEntity).
package net.minecraft;

public class class_746 {
    // sendMessage: el chat se imprime como línea [CHAT]
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[CHAT] " + class_327.visible(message.getString()));
    }
}
