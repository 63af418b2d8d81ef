/* Stand-in for NeoForge: where a payload was received; the host's handlers need nothing from it. */
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
