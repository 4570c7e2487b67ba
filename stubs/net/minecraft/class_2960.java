// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_2960, un identificador de recurso (Identifier).
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    // of
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    // Dónde está el recurso en el class path
    String resourcePath() {
        return "assets/" + namespace + "/" + path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
