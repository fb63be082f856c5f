// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    // "path" alone is in the minecraft namespace; null when the id is not valid.
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        try {
            return colon < 0 ? method_60655("minecraft", id) : method_60655(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
