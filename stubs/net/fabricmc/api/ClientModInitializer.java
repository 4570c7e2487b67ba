// SUSTITUTO (stand-in) de Fabric Loader: el punto de entrada "client" de un mod.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
