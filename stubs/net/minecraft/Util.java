/* Stand-in for Minecraft's Util: the platform's link opener prints the link instead of launching a browser. */
package net.minecraft;

public final class Util {
    private Util() {}

    public static OS getPlatform() {
        return OS.HOST;
    }

    public enum OS {
        HOST;

        public void openUri(String uri) {
            System.out.println("[link] opened " + uri);
        }
    }
}
