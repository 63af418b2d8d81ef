package games.brennan.dungeontrain.client.links;

/** Marks a screen that shows official links: it is laid out again when {@link OfficialLinks} arrive. */
public interface RefreshOnLinks {
}
